/*
 * Keeps one SQLite database per user, holding a CHAT_LIST table with one row per friend plus one
 * message table per conversation whose name the caller supplies. init must run before any other
 * call: it derives the database name from the uid, builds the SQLiteOpenHelper that every method
 * reads through mSQLiteHelper, and creates CHAT_LIST. Message tables are created on demand by
 * insertChatMsg. Most public methods are synchronized on the singleton, and three of the
 * message-table methods also take lock. The database methods catch their exceptions and signal
 * failure through return values such as -1, 0, null or an empty list.
 */
package com.velrilia.cyvalio.bdutil;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteFullException;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.ChatMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>描述：数据库管理类</p>
 */
public class DBHelper {

    /**
     * Created eagerly when the class is loaded; nothing in the class sets it back to null.
     */
    private static DBHelper instance = new DBHelper();

    public static DBHelper getInstance() {

        if (instance == null)
            instance = new DBHelper();

        return instance;
    }

    /**
     * Private so getInstance is the only way to reach the shared object; it does no work, so the
     * object cannot be used until init has run.
     */
    private DBHelper() {
    }

    /**
     * Passed to SQLiteOpenHelper, but onCreate and onUpgrade are empty, so changing it alters no
     * schema; tables come only from createTable.
     */
    private static final int DB_VERSION = 2;
    /**
     * Read by the SQLiteHelper constructor, so it must be assigned before that helper is built.
     */
    private String mDataBaseName;
    private SQLiteHelper mSQLiteHelper;
    /**
     * Guards updateChatMsgUnReadState, selectChatMsgByTableName and selectChatMsgCount; the first
     * two also hold the instance monitor, while selectChatMsgCount holds only this lock.
     */
    private Object lock = new Object();

    /**
     * Calling init again with another uid replaces mSQLiteHelper with a helper for that user's
     * file, and later calls use the new file.
     */
    public void init(String uid) {

        mDataBaseName = getDataBaseName(uid);
        // Must follow the line above, because the helper's constructor passes mDataBaseName to
        // SQLiteOpenHelper.
        mSQLiteHelper = new SQLiteHelper(MyApplication.getInstance());
        // friend_id is the primary key, so a second insert for the same friend fails;
        // updateChatListByChatListBean relies on that failure to fall back to an update.
        createTable("CHAT_LIST", " (msg_id INTEGER DEFAULT 0, send_uid INTEGER DEFAULT 0, receive_uid INTEGER DEFAULT 0, last_msg TEXT, type TEXT, msgType TEXT, time_stamp INTEGER DEFAULT 0, update_at TEXT, unread_num INTEGER DEFAULT 0, top INTEGER DEFAULT 0, remark TEXT DEFAULT NULL, friend_name TEXT, head_url TEXT, friend_id INTEGER PRIMARY KEY);");

        updateAllLostMsgStateToUnget();
    }

    private String getDataBaseName(String uid) {
        // Example: uid "123" gives "velrilia123.db". A null uid gives "velrilianull.db".
        return "velrilia" + uid + ".db";
    }

    /**
     * Non-static so its constructor can read the outer mDataBaseName; the callbacks are empty
     * because every table is made with CREATE TABLE IF NOT EXISTS through createTable.
     */
    private class SQLiteHelper extends SQLiteOpenHelper {

        public SQLiteHelper(Context context) {
            super(context, mDataBaseName, null, DB_VERSION);
        }

        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        }
    }

    /**
     * 创建table表
     *
     * @param table  表名
     * @param sqlStr
     * @return
     */
    public synchronized int createTable(String table, String sqlStr) {
        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            // sqlStr is appended right after the table name, so it must start with the column
            // list: table "T" and " (a INTEGER);" give "CREATE TABLE IF NOT EXISTS T (a
            // INTEGER);".
            String sql = "CREATE TABLE IF NOT EXISTS " + table + sqlStr;
            db.execSQL(sql);

        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }

        // Returns 1 whether the table was created or already existed, and -1 on any exception.
        return 1;
    }

    /**
     * 插入一条消息记录
     *
     * @param msgBean
     * @param tableName
     * @return 得到行ID，失败为-1
     */
    public synchronized long insertChatMsg(ChatMsgBean msgBean, String tableName) {

        // An empty or null table name returns -1 before the database is opened.
        if (TextUtils.isEmpty(tableName)) {
            return -1;
        }

        SQLiteDatabase db = null;
        try {
            db = mSQLiteHelper.getWritableDatabase();

            // Creates the conversation's table on its first message; msg_id is INTEGER PRIMARY
            // KEY, so it becomes the rowid and a repeated msg_id makes the insert fail.
            createTable(tableName, " (group_id INTEGER DEFAULT 0,send_uid INTEGER DEFAULT 0,receive_uid INTEGER DEFAULT 0,msg TEXT, type TEXT, msgType TEXT, issend INTEGER DEFAULT 0, sendertype TEXT, fileUrl TEXT, is_read_voice INTEGER DEFAULT 0,voice_length INTEGER DEFAULT 0,time_stamp TEXT, remark TEXT DEFAULT NULL, remark_2 TEXT DEFAULT NULL, remark_3 TEXT DEFAULT NULL, localFilePath TEXT DEFAULT NULL, msg_id INTEGER PRIMARY KEY);");

            ContentValues values = new ContentValues();
            values.put("send_uid", msgBean.getSend_uid());
            values.put("receive_uid", msgBean.getReceive_uid());
            values.put("msg", msgBean.getMsg());
            values.put("type", msgBean.getType());
            values.put("msgType", msgBean.getMsgType());

            // issend is not written, so new rows take its default of 0.
            values.put("sendertype", msgBean.getSendertype());
            values.put("fileUrl", msgBean.getFileUrl());
            values.put("is_read_voice", msgBean.getIs_read_voice());
            values.put("voice_length", msgBean.getVoice_length());
            values.put("time_stamp", msgBean.getTime_stamp());

            values.put("remark", msgBean.getRemark());
            values.put("msg_id", msgBean.getMsg_id());
            values.put("group_id", msgBean.getGroup_id());
            values.put("localFilePath", msgBean.getLocalFilePath());
            values.put("remark_2", msgBean.getRemark_2());
            values.put("remark_3", msgBean.getRemark_3());

            // Returns the new rowid, which equals msg_id, or -1 when the row is rejected, for
            // example on a duplicate msg_id.
            return db.insert(tableName, null, values);
        } catch (SQLiteFullException e) {
            // On a full disk, frees space by removing the conversation whose CHAT_LIST row has the
            // smallest time_stamp; the message itself is not retried and the method still returns
            // -1.
            LogUtil.e("数据库空间不足！");
            Cursor cursor_tablename = null;
            try {
                String sql_query_name = "SELECT * FROM CHAT_LIST ORDER BY time_stamp";
                cursor_tablename = db.rawQuery(sql_query_name, null);
                cursor_tablename.moveToFirst();
                if (!cursor_tablename.isAfterLast()) {
                    // The oldest conversation's friend_id is used directly as the table to drop,
                    // so this cleanup works only for message tables named by friend id.
                    String tName = cursor_tablename.getString(cursor_tablename.getColumnIndex("friend_id"));
                    String sql_drop_table = "DROP TABLE " + tName;
                    // The CHAT_LIST row goes first; deleteChatList is synchronized on the same
                    // instance, which this thread already holds, so the call does not block.
                    deleteChatList(tName);
                    db.execSQL(sql_drop_table);
                }
            } catch (Exception e_2) {
                LogUtil.e("删除表 异常！");
                e_2.printStackTrace();
            }
            // Closed after the inner try so the cursor is released whether or not the drop
            // succeeded.
            if (null != cursor_tablename)
                cursor_tablename.close();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * 更新消息为已听的状态
     *
     * @return
     */
    public synchronized long updateChatMsgUnReadState(int msg_id, String tableName) {
        // An empty or null table name returns 0 without touching the database.
        if (TextUtils.isEmpty(tableName)) {
            return 0;
        }

        synchronized (lock) {
            Cursor cursor = null;
            try {

                SQLiteDatabase db = mSQLiteHelper.getReadableDatabase();
                // 执行update
                ContentValues values = new ContentValues();
                // Marks every row with msg_id at or below the given id, not only one: msg_id 50
                // sets is_read_voice to 2 on messages 1 through 50.
                values.put("is_read_voice", 2);

                db.update(tableName, values, "msg_id <= ?", new String[]{String.valueOf(msg_id)});

                // Success and failure both return 0, so the result does not tell the caller
                // whether rows changed.
                return 0;

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor)
                    cursor.close();
            }

            return 0;
        }
    }

    /**
     * 查询消息列表
     *
     * @param tableName
     * @param start
     * @param count
     * @return
     */
    public synchronized ArrayList<ChatMsgBean> selectChatMsgByTableName(String tableName, int start, int count) {
        synchronized (lock) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = mSQLiteHelper.getReadableDatabase();
                // LIMIT ?,? is offset then count: start 20 and count 10 return the 21st to 30th
                // rows in ascending msg_id order.
                String[] selectionArgs = {String.valueOf(start), String.valueOf(count)};
                // Table names cannot be bound as parameters, so tableName goes into the SQL text
                // and only the limits are bound.
                cursor = db.rawQuery("SELECT * FROM " + tableName + " ORDER BY msg_id ASC LIMIT ?,?",
                        selectionArgs);
                ArrayList<ChatMsgBean> msgArr = new ArrayList<>();
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ChatMsgBean msgBean = new ChatMsgBean();
                    // send_uid and receive_uid are INTEGER columns read back as strings for the
                    // bean.
                    msgBean.setSend_uid(cursor.getString(cursor.getColumnIndex("send_uid")));
                    msgBean.setReceive_uid(cursor.getString(cursor.getColumnIndex("receive_uid")));
                    msgBean.setGroup_id(cursor.getInt(cursor.getColumnIndex("group_id")));
                    msgBean.setMsg(cursor.getString(cursor.getColumnIndex("msg")));
                    msgBean.setType(cursor.getString(cursor.getColumnIndex("type")));
                    msgBean.setMsgType(cursor.getString(cursor.getColumnIndex("msgType")));
                    int issend = cursor.getInt(cursor.getColumnIndex("issend"));
                    msgBean.setIssend(issend);
                    msgBean.setSendertype(cursor.getString(cursor.getColumnIndex("sendertype")));
                    msgBean.setFileUrl(cursor.getString(cursor.getColumnIndex("fileUrl")));
                    msgBean.setIs_read_voice(cursor.getInt(cursor.getColumnIndex("is_read_voice")));
                    msgBean.setVoice_length(cursor.getInt(cursor.getColumnIndex("voice_length")));
                    msgBean.setTime_stamp(cursor.getString(cursor.getColumnIndex("time_stamp")));
                    msgBean.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                    msgBean.setMsg_id(cursor.getInt(cursor.getColumnIndex("msg_id")));

                    msgBean.setLocalFilePath(cursor.getString(cursor.getColumnIndex("localFilePath")));
                    msgBean.setRemark_2(cursor.getString(cursor.getColumnIndex("remark_2")));
                    msgBean.setRemark_3(cursor.getString(cursor.getColumnIndex("remark_3")));

                    msgArr.add(msgBean);

                    cursor.moveToNext();
                }
                return msgArr;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != cursor)
                    cursor.close();
            }

            // Returns null on any exception, such as a table that does not exist yet, whereas an
            // empty table gives an empty list.
            return null;
        }
    }

    /**
     * 查询数量
     *
     * @param tableName
     * @return
     */
    public int selectChatMsgCount(String tableName) {
        if (TextUtils.isEmpty(tableName))
            return 0;

        // Takes only lock, not the instance monitor, so it can run at the same time as
        // synchronized methods that do not take lock.
        synchronized (lock) {
            Cursor cursor = null;
            try {
                SQLiteDatabase db = mSQLiteHelper.getReadableDatabase();
                cursor = db.rawQuery("SELECT COUNT(*) FROM " + tableName, null);
                cursor.moveToFirst();
                // COUNT(*) always returns exactly one row, so moving to the first row is enough.
                return cursor.getInt(0);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null)
                    cursor.close();
            }
            // Failure returns 0, the same as an empty table.
            return 0;
        }
    }

    /**
     * 更新会话列表
     *
     * @param cBean
     * @param bInsert 是否插入数据库
     * @return
     */
    public synchronized long updateChatListByChatListBean(ChatListBean cBean, boolean bInsert) {
        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();

            ContentValues values = new ContentValues();
            // Fails with a caught exception and returns -1 when getTo_user() is null.
            String friend_id = String.valueOf(cBean.getTo_user().getId());

            values.put("msg_id", cBean.getId());
            values.put("last_msg", cBean.getLast_message());
            // The stored time_stamp is updated_at converted by DateUtils.stringToLong;
            // queryChatList sorts by it and insertChatMsg picks the oldest conversation by it.
            values.put("time_stamp", DateUtils.stringToLong(cBean.getUpdated_at()));
            values.put("update_at", cBean.getUpdated_at());
            values.put("msgType", cBean.getLast_msgtype());
            values.put("type", cBean.getSession_type());
            values.put("send_uid", cBean.getUid());
            values.put("receive_uid", cBean.getTo_id());
            values.put("unread_num", cBean.getUnread());

            values.put("friend_id", friend_id);
            values.put("head_url", cBean.getTo_user().getAvatar());
            values.put("friend_name", cBean.getTo_user().getNickname());

            if (bInsert) {
                // insert returns -1 when friend_id already exists, and the update that follows
                // returns a row count such as 1, not a rowid.
                long rowsId = db.insert("CHAT_LIST", null, values);
                if (-1 == rowsId) {
                    rowsId = db.update("CHAT_LIST", values, "friend_id = ?", new String[]{friend_id});
                }
                return rowsId;
            } else {
                // Returns the number of rows updated, which is 0 when the friend has no row yet.
                return db.update("CHAT_LIST", values, "friend_id = ?", new String[]{friend_id});
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 清楚未读消息数量
     *
     * @param friend_id
     * @return
     */
    public synchronized long clearUnreadNum(String friend_id) {
        try {
            // An empty or null id returns -1.
            if (TextUtils.isEmpty(friend_id))
                return -1;

            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();

            ContentValues values = new ContentValues();

            values.put("unread_num", 0);
            // remark is cleared to an empty string, not to NULL.
            values.put("remark", "");

            // Returns the number of rows changed, 0 when the friend has no row.
            return db.update("CHAT_LIST", values, "friend_id = ?", new String[]{friend_id});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * 查询会话列表
     *
     * @return
     */
    public synchronized List<ChatListBean> queryChatList() {
        Cursor cursor = null;
        try {
            List<ChatListBean> clArr = new ArrayList<>();
            try {
                SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();

                // Newest first: the conversation with the largest time_stamp comes first.
                cursor = db.rawQuery("SELECT * FROM CHAT_LIST ORDER BY time_stamp DESC", new String[]{});
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    ChatListBean clBean = new ChatListBean();
                    clBean.setLast_message(cursor.getString(cursor.getColumnIndex("last_msg")));
                    clBean.setSession_type(cursor.getString(cursor.getColumnIndex("type")));
                    clBean.setLast_msgtype(cursor.getString(cursor.getColumnIndex("msgType")));
                    clBean.setTo_id(cursor.getInt(cursor.getColumnIndex("receive_uid")));
                    clBean.setUid(cursor.getInt(cursor.getColumnIndex("send_uid")));
                    clBean.setUpdated_at(cursor.getString(cursor.getColumnIndex("update_at")));
                    clBean.setTime_stamp(cursor.getLong(cursor.getColumnIndex("time_stamp")));
                    clBean.setUnread(cursor.getInt(cursor.getColumnIndex("unread_num")));
                    clBean.setId(cursor.getInt(cursor.getColumnIndex("msg_id")));

                    ChatListBean.ToUserBean toUserBean = new ChatListBean.ToUserBean();
                    toUserBean.setId(cursor.getString(cursor.getColumnIndex("friend_id")));
                    toUserBean.setNickname(cursor.getString(cursor.getColumnIndex("friend_name")));
                    // Phone and sign are not stored in CHAT_LIST, so they are filled with empty
                    // strings.
                    toUserBean.setPhone("");
                    toUserBean.setAvatar(cursor.getString(cursor.getColumnIndex("head_url")));
                    toUserBean.setSign("");
                    clBean.setTo_user(toUserBean);

                    clArr.add(clBean);

                    cursor.moveToNext();
                }

                return clArr;
            } catch (Exception e) {
                LogUtil.e("chat_db", "查询chatlist失败 e=" + e);
                // Failure gives an empty list, not null, unlike selectChatMsgByTableName.
                return new ArrayList<>();
            }
        } finally {
            // The outer finally closes the cursor on both the success and failure returns.
            if (cursor != null) {
                cursor.close();
            }
        }


    }

    /**
     * 取CHAT_LIST表中最大ID
     * 返回：ID
     */
    public synchronized int getChatListMaxId() {
        Cursor cursor = null;
        int maxKey = 0;
        try {

            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            // The first row of a descending sort holds the largest msg_id; an empty table makes
            // getInt throw, which is caught and leaves 0.
            String sql = "SELECT msg_id FROM CHAT_LIST ORDER BY msg_id DESC";
            cursor = db.rawQuery(sql, new String[0]);

            cursor.moveToFirst();

            maxKey = cursor.getInt(cursor.getColumnIndex("msg_id"));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }

        return maxKey;
    }

    /**
     * 删除会话列表
     */
    public synchronized int deleteChatList(String friend_id) {
        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            // Returns the number of rows deleted, 0 when no row matches and -1 on an exception.
            return db.delete("CHAT_LIST", "friend_id = ?", new String[]{friend_id});
        } catch (Exception e) {
            LogUtil.e("chat_db", "删除chatlist失败 e=" + e);
        }
        return -1;
    }

    /**
     * 取某一消息表中数据的最大ID
     *
     * @param tBName
     * @return
     */
    public synchronized int getChatMsgMaxId(String tBName) {
        Cursor cursor = null;
        int maxId = 0;

        try {
            SQLiteDatabase db = mSQLiteHelper.getWritableDatabase();
            String sql = "SELECT msg_id FROM " + tBName + " ORDER BY msg_id DESC";
            cursor = db.rawQuery(sql, new String[0]);

            cursor.moveToFirst();

            // With no rows, or no such table, the exception is caught and maxId stays 0.
            maxId = cursor.getInt(cursor.getColumnIndex("msg_id"));

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }

        // Clamps negative ids so the result is never below 0.
        if(maxId < 0){
            maxId = 0;
        }

        return maxId;
    }

    /**
     * 目前不做任何处理，始终返回-1
     *
     * @return
     */
    private long updateAllLostMsgStateToUnget() {

        return -1;
    }

}
