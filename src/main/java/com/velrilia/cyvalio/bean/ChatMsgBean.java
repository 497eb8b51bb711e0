/*
 * Describes one chat message, used both as an item for the chad library's multi-type list adapter
 * and as a row of a local message table whose column names the constants hold. getItemType picks
 * one of four view types from two tests: whether send_uid equals the id MyUtil.getMyUid returns
 * for the application instance, and whether msgType is exactly "text". Field names mostly match
 * the column constants, so most of a row maps onto a bean name for name.
 */
package com.velrilia.cyvalio.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.bdutil.MyUtil;

import java.io.Serializable;

public class ChatMsgBean extends BaseBean implements MultiItemEntity, Serializable {

    /**
     * msg_id is the INTEGER PRIMARY KEY in CREATE_CHAT_MSG_TB_SQL, so each stored message needs a
     * distinct value.
     */
    private int msg_id;
    /**
     * send_uid is a String though its column is INTEGER; getItemType compares it to the current
     * user id by exact text, so "11" and "011" count as different senders.
     */
    private String send_uid;
    private String receive_uid;
    private String msg;
    private String type;
    private String msgType;
    private int issend;
    private String sendertype;
    private String fileUrl;
    private int is_read_voice;
    private int voice_length;
    private int group_id;
    /**
     * time_stamp is a String here and stored in a TEXT column, unlike the long in ChatListBean.
     */
    private String time_stamp;
    private String remark;
    /**
     * photoWidth and photoHeight have no column in CREATE_CHAT_MSG_TB_SQL, so they live only in
     * the object and read 0 unless set.
     */
    private int photoWidth;
    private int photoHeight;
    private String localFilePath;
    private String remark_2;
    private String remark_3;//重发的数据id2

    public int getMsg_id() {
        return msg_id;
    }

    public void setMsg_id(int msg_id) {
        this.msg_id = msg_id;
    }

    public String getSend_uid() {
        return send_uid;
    }

    public void setSend_uid(String send_uid) {
        this.send_uid = send_uid;
    }

    public String getReceive_uid() {
        return receive_uid;
    }

    public void setReceive_uid(String receive_uid) {
        this.receive_uid = receive_uid;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMsgType() {
        return msgType;
    }

    public void setMsgType(String msgType) {
        this.msgType = msgType;
    }

    public int getIssend() {
        return issend;
    }

    public void setIssend(int issend) {
        this.issend = issend;
    }

    public String getSendertype() {
        return sendertype;
    }

    public void setSendertype(String sendertype) {
        this.sendertype = sendertype;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getIs_read_voice() {
        return is_read_voice;
    }

    public void setIs_read_voice(int is_read_voice) {
        this.is_read_voice = is_read_voice;
    }

    public int getVoice_length() {
        return voice_length;
    }

    public void setVoice_length(int voice_length) {
        this.voice_length = voice_length;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public String getTime_stamp() {
        return time_stamp;
    }

    public void setTime_stamp(String time_stamp) {
        this.time_stamp = time_stamp;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public void setPhotoHeight(int photoHeight) {
        this.photoHeight = photoHeight;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    public void setPhotoWeight(int photoWidth) {
        this.photoWidth = photoWidth;
    }

    public String getLocalFilePath() {
        return localFilePath;
    }

    public void setLocalFilePath(String localFilePath) {
        this.localFilePath = localFilePath;
    }

    public String getRemark_2() {
        return remark_2;
    }

    public void setRemark_2(String remark_2) {
        this.remark_2 = remark_2;
    }

    public String getRemark_3() {
        return remark_3;
    }

    public void setRemark_3(String remark_3) {
        this.remark_3 = remark_3;
    }

    /**
     * Column names for the local message table; each string equals a column in
     * CREATE_CHAT_MSG_TB_SQL.
     */
    public static final String MSG_ID = "msg_id";
    public static final String SEND_UID = "send_uid";
    public static final String RECIIVE_UID = "receive_uid";
    public static final String GROUP_ID = "group_id";
    public static final String MSG = "msg";
    public static final String TYPE = "type";
    public static final String MSGTYPE = "msgType";

    public static final String TIME_STAMP = "time_stamp";
    public static final String ISSEND = "issend";
    public static final String LOCAL_FILE_PATH = "localFilePath";
    public static final String FILEURL = "fileUrl";
    public static final String IS_READ_VOICE = "is_read_voice";
    public static final String VOICE_LENGTH = "voice_length";

    public static final String REMARK_2 = "remark_2";//  0 失败  1成功  2 发送中
    public static final String REMARK = "remark";
    public static final String REMARK_3 = "remark_3";

    public static final String SENDERTYPE = "sendertype";


    /**
     * Holds only the column list after a leading space, so the caller supplies the statement head
     * and table name. Unset integer columns default to 0, and the remark columns and localFilePath
     * to NULL.
     */
    public static final String CREATE_CHAT_MSG_TB_SQL = " (group_id INTEGER DEFAULT 0," +
            "send_uid INTEGER DEFAULT 0," +
            "receive_uid INTEGER DEFAULT 0," +
            "msg TEXT, " +
            "type TEXT, " +
            "msgType TEXT, " +
            "issend INTEGER DEFAULT 0, " +
            "sendertype TEXT, " +
            "fileUrl TEXT, " +
            "is_read_voice INTEGER DEFAULT 0," +
            "voice_length INTEGER DEFAULT 0," +
            "time_stamp TEXT, " +
            "remark TEXT DEFAULT NULL, " +
            "remark_2 TEXT DEFAULT NULL, " +
            "remark_3 TEXT DEFAULT NULL, " +
            "localFilePath TEXT DEFAULT NULL, " +
            "msg_id INTEGER PRIMARY KEY" +
            ");";

    /**
     * Return codes 1 to 4 select the list layout: my messages give 2 for text and 4 otherwise,
     * others' give 1 and 3. For example, send_uid "11" matching my id with msgType "photo" gives
     * 4.
     */
    @Override
    public int getItemType() {
        if (MyUtil.getMyUid(MyApplication.getInstance()).equals(getSend_uid())) {//消息发出
            // "text" sits on the left of equals, so a null msgType takes the else branch instead
            // of throwing.
            if ("text".equals(getMsgType())) {
                return 2;//text
            } else {
                return 4;//photo  + more
            }
        } else {//消息收
            if ("text".equals(getMsgType())) {
                return 1;//text
            } else {
                return 3;//photo  + more
            }
        }
    }
}
