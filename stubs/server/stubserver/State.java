package stubserver;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The server's data, all in memory. {@link #load} fills it from seed.json (beside this class on
 * the classpath); everything after that is changed only by the requests. Times are epoch ms;
 * seed rows give "days_ago" instead of a date, so "today" and "yesterday" hold on any day.
 */
final class State {

    static final long DAY = 24L * 3600 * 1000;

    static class Version {
        int version_number;
        String version_name;
        String update_content;
        String apk;              // file name under download/
    }

    static class User {
        int id;
        String kind = "user";    // user / kefu / publisher / official / system
        String phone = "";
        String account = "";
        String password = "";
        String openid = "";
        String nickname = "";
        String avatar = "";
        String tg_code = "";
        int invited_by;
        String balance = "0.00";
        String total_withdrawal = "0.00";
        int gold_coin;
        int daniel;
        int daniel_days_ago;
        long daniel_at;
        int role;                // 1 总监 2 总经理
        int sex;
        String sign = "";
        String alipay = "";
        String payname = "";
        int days_ago;
        long created;
        long updated;
    }

    static class Task {
        int id;
        String name;
        String logo;
        int gid;                 // publisher's user id
        String price;
        int type;                // 1..9
        String product_name;
        int timetype;            // 1..6 settlement period
        String task_specification = "";
        String transaction_reminder = "";
        int state = 1;           // 1 open, else closed
        int official;            // 1 official task (hall type 2)
        List<String> matters = new ArrayList<>();
        List<Map<String, Object>> steps = new ArrayList<>();
        int screenshot;          // 1 needs screenshots
        List<String> formdata = new ArrayList<>();
        int is_time_limit;
        int time_limit;          // minutes
        int num;
        int spare_num;
    }

    /** A user's take of a task. state: 1 claimed, 2 under review, 3 approved, 4 rejected, 5 timed out. */
    static class Record {
        int id;
        int uid;
        int task_id;
        int state;
        String data = "";
        String images = "[]";
        String remark = "";
        int days_ago;
        long received;
        long submitted;
        long audited;
    }

    static class Article {
        int id;
        String title;
        String logo = "";
        String content = "";
        List<String> cover_img = new ArrayList<>();
        int daniel;
        int label_type;
        int is_top;
        int open_num;
        int like_num;
        int days_ago;
        long created;
    }

    /** Account (money) detail row: amount_type 1 income, 2 expense. */
    static class Detail {
        int uid;
        int amount_type;
        String amount;
        String remark;
        int days_ago;
        long created;
    }

    /** Coin detail row of the reward ads: type 1 earned, 2 spent. */
    static class AdDetail {
        int uid;
        int type;
        int amount;
        String describe;
        int days_ago;
        long created;
    }

    /** state "0" processing, "1" paid, "3" failed (money returned). */
    static class Withdrawal {
        int id;
        int uid;
        String money;
        String type;             // alipay / wechat
        String alipay = "";
        String payname = "";
        String state = "0";
        String remark = "";
        int days_ago;
        long created;
        long updated;
    }

    /** is_read: 1 unread, 2 read by the receiver. */
    static class Msg {
        int id;
        int from;
        int to;
        String msgtype = "text";
        String data;
        int is_read = 1;
        int days_ago;
        long created;
    }

    /** One side of a conversation as that user's list shows it. */
    static class Session {
        int id;
        int uid;
        int to;
        long created;
    }

    static class Complaint {
        int uid;
        int his_id;
        String content;
        long created;
    }

    static class Fav {
        int uid;
        int article;
    }

    static class Seed {
        Version version;
        Version magic_push;
        int audit_state;
        int kefu;
        String upload_bucket;
        List<Integer> ad_rewards = new ArrayList<>();
        Map<String, String> exchange = new LinkedHashMap<>();
        List<User> users = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();
        List<Record> records = new ArrayList<>();
        List<Article> articles = new ArrayList<>();
        List<Detail> details = new ArrayList<>();
        List<AdDetail> ad_details = new ArrayList<>();
        List<Withdrawal> withdrawals = new ArrayList<>();
        List<Msg> messages = new ArrayList<>();
        List<Fav> favorites = new ArrayList<>();
    }

    static class Code {
        String code;
        long time;
    }

    static class StoredFile {
        byte[] bytes;
        String type;
    }

    // ---- the data ----
    Seed seed;
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Task> tasks = new LinkedHashMap<>();
    final List<Record> records = new ArrayList<>();
    final List<Article> articles = new ArrayList<>();
    final List<Detail> details = new ArrayList<>();
    final List<AdDetail> adDetails = new ArrayList<>();
    final List<Withdrawal> withdrawals = new ArrayList<>();
    final List<Msg> messages = new ArrayList<>();
    final List<Session> sessions = new ArrayList<>();
    final List<Complaint> complaints = new ArrayList<>();
    final Map<Integer, Set<Integer>> favorites = new HashMap<>();
    final Map<String, Integer> tokens = new HashMap<>();      // any token (app / Mlbx) → user id
    final Map<String, Code> codes = new HashMap<>();          // phone → last SMS code
    final Map<String, String> wxBinds = new HashMap<>();      // wx_bind → WeChat openid
    final Map<String, StoredFile> files = new HashMap<>();    // upload key → bytes
    int nextId = 1000;

    static State load(String baseUrl) {
        Seed seed;
        try (InputStream in = State.class.getResourceAsStream("seed.json")) {
            seed = new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class);
        } catch (Exception e) {
            throw new IllegalStateException("stubserver/seed.json unreadable", e);
        }
        State s = new State();
        s.seed = seed;
        long now = System.currentTimeMillis();
        for (User u : seed.users) {
            u.created = u.updated = now - u.days_ago * DAY;
            if (u.daniel == 1) u.daniel_at = now - u.daniel_days_ago * DAY;
            u.avatar = abs(baseUrl, u.avatar);
            s.users.put(u.id, u);
        }
        for (Task t : seed.tasks) {
            t.logo = abs(baseUrl, t.logo);
            for (Map<String, Object> step : t.steps) {
                Object imgs = step.get("imglist");
                if (imgs instanceof List) {
                    List<String> full = new ArrayList<>();
                    for (Object o : (List<?>) imgs) full.add(abs(baseUrl, String.valueOf(o)));
                    step.put("imglist", full);
                }
            }
            s.tasks.put(t.id, t);
        }
        for (Record r : seed.records) {
            r.id = s.nextId++;
            r.received = now - r.days_ago * DAY;
            if (r.state >= 2) r.submitted = r.received + 600000;
            if (r.state >= 3) r.audited = r.submitted + 600000;
            s.records.add(r);
        }
        for (Article a : seed.articles) {
            a.created = now - a.days_ago * DAY - a.id * 60000L;
            a.logo = abs(baseUrl, a.logo);
            List<String> full = new ArrayList<>();
            for (String c : a.cover_img) full.add(abs(baseUrl, c));
            a.cover_img = full;
            s.articles.add(a);
        }
        for (Detail d : seed.details) {
            d.created = now - d.days_ago * DAY;
            s.details.add(d);
        }
        for (AdDetail d : seed.ad_details) {
            d.created = now - d.days_ago * DAY;
            s.adDetails.add(d);
        }
        for (Withdrawal w : seed.withdrawals) {
            w.id = s.nextId++;
            w.created = w.updated = now - w.days_ago * DAY;
            s.withdrawals.add(w);
        }
        for (Msg m : seed.messages) {
            m.id = s.nextId++;
            m.created = now - m.days_ago * DAY;
            s.messages.add(m);
            s.session(m.from, m.to, m.created);
            s.session(m.to, m.from, m.created);
        }
        for (Fav f : seed.favorites) {
            s.favorites.computeIfAbsent(f.uid, k -> new LinkedHashSet<>()).add(f.article);
        }
        return s;
    }

    /** A seed path like "img/a.png" becomes a URL on this server; full URLs stay. */
    static String abs(String baseUrl, String path) {
        if (path == null || path.isEmpty() || path.startsWith("http")) return path;
        return baseUrl + path;
    }

    // ---- lookups ----

    User userByPhone(String phone) {
        for (User u : users.values()) if (!u.phone.isEmpty() && u.phone.equals(phone)) return u;
        return null;
    }

    Record record(int uid, int taskId) {
        for (Record r : records) if (r.uid == uid && r.task_id == taskId) return timeout(r);
        return null;
    }

    List<Record> recordsOf(int uid) {
        List<Record> out = new ArrayList<>();
        for (int i = records.size() - 1; i >= 0; i--) {
            if (records.get(i).uid == uid) out.add(timeout(records.get(i)));
        }
        return out;
    }

    /** A claimed time-limited task not handed in within its minutes times out (state 5). */
    Record timeout(Record r) {
        Task t = tasks.get(r.task_id);
        if (r.state == 1 && t != null && t.is_time_limit == 1
                && System.currentTimeMillis() > r.received + t.time_limit * 60000L) {
            r.state = 5;
        }
        return r;
    }

    Session session(int uid, int to, long time) {
        for (Session s : sessions) if (s.uid == uid && s.to == to) return s;
        Session s = new Session();
        s.id = nextId++;
        s.uid = uid;
        s.to = to;
        s.created = time;
        sessions.add(s);
        return s;
    }

    /** Messages between two users, oldest first. */
    List<Msg> chat(int a, int b) {
        List<Msg> out = new ArrayList<>();
        for (Msg m : messages) {
            if ((m.from == a && m.to == b) || (m.from == b && m.to == a)) out.add(m);
        }
        return out;
    }

    /** Direct invitees, newest first. */
    List<User> friends(int uid) {
        List<User> out = new ArrayList<>();
        for (User u : users.values()) if (u.invited_by == uid && u.id != uid) out.add(0, u);
        return out;
    }

    /** Everyone below the user, at any depth. */
    List<User> team(int uid) {
        List<User> out = new ArrayList<>();
        List<User> level = friends(uid);
        while (!level.isEmpty() && out.size() < users.size()) {
            out.addAll(level);
            List<User> next = new ArrayList<>();
            for (User u : level) next.addAll(friends(u.id));
            level = next;
        }
        return out;
    }

    // ---- time ----

    static String time(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static String day(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(ms));
    }

    /** 0 today, 1 yesterday. */
    static boolean onDay(long ms, int daysAgo) {
        return day(ms).equals(day(System.currentTimeMillis() - daysAgo * DAY));
    }
}
