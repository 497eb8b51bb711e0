package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import stubserver.State.Msg;
import stubserver.State.Record;
import stubserver.State.Task;
import stubserver.State.User;
import stubserver.State.Withdrawal;

/**
 * Stand-in for the app's server (MyConstants.BASE_SERVER_IP = http://127.0.0.1:18480/), on
 * okhttp's MockWebServer. One instance per class loader; {@link #get()} starts it once.
 * Its data lives in memory, seeded from stubserver/seed.json; {@link #reset()} reloads the seed.
 * Besides the reads tests assert on, it has the few back-office actions a real server's staff
 * would do (publish, close or review a task, settle a withdrawal, reply as another account, publish a version).
 */
public final class StubServer {

    public static final int PORT = 18480;

    private static StubServer instance;
    /** MockWebServer logs every request at INFO; kept here so the level holds. */
    private static final Logger LOG = Logger.getLogger(MockWebServer.class.getName());

    private final MockWebServer server = new MockWebServer();
    private final StubDispatcher dispatcher = new StubDispatcher(this);
    State state;

    private StubServer() {
    }

    /** The running server; the first call starts it on 127.0.0.1:18480. */
    public static synchronized StubServer get() {
        if (instance == null) {
            LOG.setLevel(Level.WARNING);
            StubServer s = new StubServer();
            s.state = State.load(s.url());
            s.server.setDispatcher(s.dispatcher);
            try {
                s.server.start(InetAddress.getByName("127.0.0.1"), PORT);
            } catch (IOException e) {
                throw new IllegalStateException("stub server can't listen on " + PORT, e);
            }
            instance = s;
        }
        return instance;
    }

    public String url() {
        return "http://127.0.0.1:" + PORT + "/";
    }

    /** Back to the seed: users, tasks, records, messages, tokens, codes, uploads. Open chat sockets are closed. */
    public void reset() {
        dispatcher.closeAll();
        dispatcher.uploadDown = false;
        synchronized (this) {
            state = State.load(url());
        }
    }

    // ==================== reads ====================

    /** The last request the server took. */
    public RecordedRequest lastRequest() {
        return dispatcher.last;
    }

    /** The next connection breaks before any answer, as on a failing network. */
    public void dropNext() {
        dispatcher.dropNext = true;
    }

    /** While down, every upload connection breaks before any answer, as when the upload host is unreachable. */
    public void setUploadDown(boolean down) {
        dispatcher.uploadDown = down;
    }

    /** The last SMS code issued for the phone (a real server would have texted it), or null. */
    public synchronized String codeFor(String phone) {
        State.Code c = state.codes.get(phone);
        return c == null ? null : c.code;
    }

    /** The user as api/user/profile answers it (what the app keeps as account_info), or null. */
    public synchronized JsonObject user(String phone) {
        User u = state.userByPhone(phone);
        return u == null ? null : json(dispatcher.userinfo(state, u)).getAsJsonObject();
    }

    /** A new login token for the user, as a login would issue (to start a test logged in). */
    public synchronized String login(String phone) {
        User u = state.userByPhone(phone);
        if (u == null) throw new IllegalArgumentException("no user " + phone);
        return dispatcher.token(state, u);
    }

    /** The user's take of a task (status 1 claimed … 5 timed out, data, images, refuse_msg), or null. */
    public synchronized JsonObject record(String phone, int taskId) {
        User u = state.userByPhone(phone);
        Record r = u == null ? null : state.record(u.id, taskId);
        return r == null ? null : json(dispatcher.mlbxRecord(state, r)).getAsJsonObject();
    }

    /** Spare count of a task. */
    public synchronized int spareNum(int taskId) {
        return state.tasks.get(taskId).spare_num;
    }

    /** The user's withdrawals, newest first (id, money, type, state, remark). */
    public synchronized JsonArray withdrawals(String phone) {
        User u = state.userByPhone(phone);
        JsonArray out = new JsonArray();
        for (int i = state.withdrawals.size() - 1; i >= 0; i--) {
            Withdrawal w = state.withdrawals.get(i);
            if (u != null && w.uid == u.id) out.add(json(dispatcher.withdrawal(w)));
        }
        return out;
    }

    /** The messages between two users, oldest first, as api/chat/getNewMessageList gives them. */
    public synchronized JsonArray messages(int uidA, int uidB) {
        JsonArray out = new JsonArray();
        for (Msg m : state.chat(uidA, uidB)) out.add(json(dispatcher.msg(m)));
        return out;
    }

    /** The peers in the user's chat list (api/chat/getNewSession), in the order the sessions began. */
    public synchronized List<Integer> sessions(int uid) {
        List<Integer> out = new ArrayList<>();
        for (State.Session x : state.sessions) if (x.uid == uid) out.add(x.to);
        return out;
    }

    /** What the user reported about another (api/chat/complaint), oldest first. */
    public synchronized List<String> complaints(int uid, int hisId) {
        List<String> out = new ArrayList<>();
        for (State.Complaint c : state.complaints) if (c.uid == uid && c.his_id == hisId) out.add(c.content);
        return out;
    }

    /** The bytes uploaded under a Qiniu key, or null. */
    public synchronized byte[] file(String key) {
        State.StoredFile f = state.files.get(key);
        return f == null ? null : f.bytes;
    }

    /** Whether the user has a chat socket open. */
    public boolean online(int uid) {
        return dispatcher.online(uid);
    }

    /** How many heartbeats the chat sockets have taken. */
    public int heartbeats() {
        return dispatcher.heartbeats.get();
    }

    // ==================== back office ====================

    /** Publishes a version; a version_number above the app's (180) makes the app update. */
    public synchronized void setVersion(int versionNumber, String versionName) {
        state.seed.version.version_number = versionNumber;
        state.seed.version.version_name = versionName;
        state.seed.version.apk = "velriLia" + versionName + ".apk";
    }

    /** The publisher (user 2) puts up a new open task of the type (1..9); returns its id. */
    public synchronized int publishTask(String name, String price, int type) {
        Task t = new Task();
        t.id = state.nextId++;
        t.name = name;
        t.logo = url() + "img/task" + t.id + ".png";
        t.gid = 2;
        t.price = price;
        t.type = type;
        t.product_name = name;
        t.timetype = 1;
        t.num = t.spare_num = 100;
        state.tasks.put(t.id, t);
        return t.id;
    }

    /** The publisher closes a task: it leaves the task lists and can no longer be claimed. */
    public synchronized void closeTask(int taskId) {
        state.tasks.get(taskId).state = 0;
    }

    /** A new user signs up with the phone and an invite code, as api/login does for a new phone. */
    public synchronized void signUp(String phone, String inviteCode) {
        dispatcher.signUp(state, phone, inviteCode);
    }

    /** 1 shows the account login. */
    public synchronized void setAuditState(int auditState) {
        state.seed.audit_state = auditState;
    }

    /** The publisher reviews a submitted task: pass credits the price; reject sends it back with the remark. */
    public synchronized void reviewTask(String phone, int taskId, boolean pass, String remark) {
        User u = state.userByPhone(phone);
        Record r = u == null ? null : state.record(u.id, taskId);
        if (r == null || r.state != 2) throw new IllegalStateException("no task " + taskId + " under review for " + phone);
        Task t = state.tasks.get(taskId);
        r.audited = System.currentTimeMillis();
        if (pass) {
            r.state = 3;
            u.balance = StubDispatcher.str(StubDispatcher.money(u.balance).add(StubDispatcher.money(t.price)));
            dispatcher.detail(state, u, 1, t.price, "完成任务《" + t.name + "》奖励");
            notice(u.id, "任务审核通过", "您提交的任务《" + t.name + "》已通过审核，奖励" + t.price + "元已到账");
        } else {
            r.state = 4;
            r.remark = remark == null ? "" : remark;
            notice(u.id, "任务审核未通过", "您提交的任务《" + t.name + "》未通过审核：" + r.remark);
        }
    }

    /** Pays out a withdrawal, or fails it and returns the money to the balance. */
    public synchronized void settleWithdrawal(int withdrawalId, boolean paid, String remark) {
        for (Withdrawal w : state.withdrawals) {
            if (w.id != withdrawalId) continue;
            if (!"0".equals(w.state)) throw new IllegalStateException("withdrawal " + withdrawalId + " already settled");
            User u = state.users.get(w.uid);
            w.updated = System.currentTimeMillis();
            if (paid) {
                w.state = "1";
                notice(u.id, "提现到账", "您申请的" + w.money + "元提现已到账");
            } else {
                w.state = "3";
                w.remark = remark == null ? "" : remark;
                u.balance = StubDispatcher.str(StubDispatcher.money(u.balance).add(StubDispatcher.money(w.money)));
                u.total_withdrawal = StubDispatcher.str(StubDispatcher.money(u.total_withdrawal).subtract(StubDispatcher.money(w.money)));
                dispatcher.detail(state, u, 1, w.money, "提现失败退回");
                notice(u.id, "提现失败", w.remark);
            }
            return;
        }
        throw new IllegalArgumentException("no withdrawal " + withdrawalId);
    }

    /** Another account (e.g. customer service) sends a text message; it is stored and pushed like api/chat/send. */
    public synchronized JsonObject say(int fromUid, int toUid, String text) {
        return json(dispatcher.msg(dispatcher.send(state, fromUid, toUid, "text", text))).getAsJsonObject();
    }

    /** The user opens the chat with the peer: the peer's messages become read, and the peer is told over its socket. */
    public synchronized void read(int uid, int peerUid) {
        dispatcher.read(state, uid, peerUid, 0, Integer.MAX_VALUE);
    }

    /** The server goes away from the user's chat sockets (as on a restart); the app has to reconnect. */
    public void drop(int uid) {
        dispatcher.close(uid);
    }

    /** A global_notification pushed to every open chat socket. */
    public synchronized void notice(String title, String content) {
        dispatcher.pushAll(notification(title, content));
    }

    private void notice(int uid, String title, String content) {
        dispatcher.push(uid, notification(title, content));
    }

    private String notification(String title, String content) {
        Map<String, Object> data = StubDispatcher.map("title", title, "content", content);
        return dispatcher.gson.toJson(StubDispatcher.map("msgtype", "global_notification", "data", dispatcher.gson.toJson(data)));
    }

    private JsonElement json(Object o) {
        return dispatcher.gson.toJsonTree(o);
    }
}
