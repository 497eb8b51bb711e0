/*
 * Models one conversation list entry in two forms: the fields and the nested ToUserBean follow the
 * server's JSON keys, and the static constants name a local table and its columns. The two naming
 * schemes differ, for example last_message against last_msg and to_id against friend_id, so
 * copying between a bean and a table row must map each field by hand. There is no logic; each
 * getter returns what its setter last stored, and unset numbers read 0.
 */
package com.velrilia.cyvalio.bean;

import java.io.Serializable;

/**
 * Description: 会话列表实体类
 */

public class ChatListBean extends BaseBean implements Serializable {
    /**
     * id : 111
     * uid : 11
     * to_id : 111
     * room_id : 666
     * session_type : channel
     * sort : 0
     * count_msg : 12079
     * unread : 0
     * time_stamp : 1546664307
     * last_message : {"attach":["123"]}
     * last_msgtype : text
     * created_at : 2018-10-11 02:42:53
     * updated_at : 2019-01-05 11:31:47
     */

    private int id;
    /**
     * uid and to_id are ints here, while ToUserBean.id is a String, so matching to_id against
     * to_user's id needs a conversion, e.g. 111 versus "111".
     */
    private int uid;
    private int to_id;
    /**
     * to_avatar is not among the sample keys above; when a response omits it the field stays null.
     */
    private String to_avatar;
    private int room_id;
    private String session_type;
    private int sort;
    private int count_msg;
    /**
     * unread and count_msg read 0 when absent, so 0 cannot tell a missing key from a real zero.
     */
    private int unread;
    /**
     * The sample shows an object for last_message, but the field is a String; any attachments
     * inside must be parsed from that text by the caller.
     */
    private String last_message;
    private String last_msgtype;
    private String created_at;
    private String updated_at;
    /**
     * to_user is null unless set, so callers must check it before reading nickname or avatar
     * through it.
     */
    private ToUserBean to_user;
    /**
     * time_stamp is a long here, while ChatMsgBean keeps its time_stamp as a String.
     */
    private long time_stamp;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public int getTo_id() {
        return to_id;
    }

    public void setTo_id(int to_id) {
        this.to_id = to_id;
    }

    public String getTo_avatar() {
        return to_avatar;
    }

    public void setTo_avatar(String to_avatar) {
        this.to_avatar = to_avatar;
    }

    public int getRoom_id() {
        return room_id;
    }

    public void setRoom_id(int room_id) {
        this.room_id = room_id;
    }

    public String getSession_type() {
        return session_type;
    }

    public void setSession_type(String session_type) {
        this.session_type = session_type;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public int getCount_msg() {
        return count_msg;
    }

    public void setCount_msg(int count_msg) {
        this.count_msg = count_msg;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public String getLast_message() {
        return last_message;
    }

    public void setLast_message(String last_message) {
        this.last_message = last_message;
    }

    public String getLast_msgtype() {
        return last_msgtype;
    }

    public void setLast_msgtype(String last_msgtype) {
        this.last_msgtype = last_msgtype;
    }

    public String getCreated_at() {
        return created_at;
    }

    public void setCreated_at(String created_at) {
        this.created_at = created_at;
    }

    public String getUpdated_at() {
        return updated_at;
    }

    public void setUpdated_at(String updated_at) {
        this.updated_at = updated_at;
    }

    public ToUserBean getTo_user() {
        return to_user;
    }

    public void setTo_user(ToUserBean to_user) {
        this.to_user = to_user;
    }

    public long getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(long time_stamp) {
        this.time_stamp = time_stamp;
    }

    public static class ToUserBean {
        /**
         * id : 6
         * sex : 2
         * sign :
         */

        private String id;
        private String nickname;
        private String phone;
        private String avatar;
        private int sex;
        private String sign;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }
    }

    /**
     * Table and column names for the local conversation list; each column constant equals the
     * matching column name in CREATE_CHAT_LIST_TB_SQL.
     */
    public static final String TABLE_NAME_CHAT = "CHAT_LIST";
    public static final String MSG_ID = "msg_id";
    public static final String SEND_UID = "send_uid";
    public static final String RECIIVE_UID = "receive_uid";
    public static final String LAST_MSG = "last_msg";
    public static final String TYPE = "type";
    public static final String MSGTYPE = "msgType";

    public static final String TIME_STAMP = "time_stamp";
    public static final String UPDATE_AT = "update_at";
    public static final String UNREAD_NUM = "unread_num";
    public static final String TOP = "top";

    public static final String REMARK = "remark";
    public static final String FRIEND_NAME = "friend_name";
    public static final String HEAD_URL = "head_url";
    public static final String FRIEND_ID = "friend_id";


    /**
     * Only the parenthesised column list, starting with a space, so a caller must put the
     * statement head and table name before it. friend_id is the INTEGER PRIMARY KEY, so the table
     * holds one row per friend_id; columns left out of an insert take their defaults, 0 for the
     * counters and NULL for remark.
     */
    public static final String CREATE_CHAT_LIST_TB_SQL = " (msg_id INTEGER DEFAULT 0, send_uid INTEGER DEFAULT 0, receive_uid INTEGER DEFAULT 0, last_msg TEXT, type TEXT, msgType TEXT, time_stamp INTEGER DEFAULT 0, update_at TEXT, unread_num INTEGER DEFAULT 0, top INTEGER DEFAULT 0, remark TEXT DEFAULT NULL, friend_name TEXT, head_url TEXT, friend_id INTEGER PRIMARY KEY);";
}
