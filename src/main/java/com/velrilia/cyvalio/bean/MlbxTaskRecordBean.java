/*
 * Holds one task record as parsed from a response: ids, status, times, prices and reward text.
 * Nearly every value is a String, including numbers such as task_id and the prices, and two time
 * fields are typed Object; only id is an int. Extending BaseBean adds no members, so the class is
 * plain data with get/set pairs and no logic.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 美拉报喜 我选的任务列表
 */

public class MlbxTaskRecordBean extends BaseBean {

    /**
     * id : 27
     * task_id : 2
     * task_version : 1
     * status : 1
     * refuse_msg :
     * submit_at : null
     * audit_time : null
     * created_at : 2019-09-05 11:20:29
     * updated_at : 2019-09-05 11:20:29
     * receive_at : 2019-09-05 11:20:29
     * receive_count : 1
     * expire_at : 2019-09-20 00:00:00
     * media_price : 0.20
     * media_user_price : 0.00
     * media_profit : 0.20
     * units : 个
     * title : 【干洗高端】王者荣耀原创中长图40个
     * type :
     * media_user_virtual_currency_desc : 完成发给你20奖杯值
     * media_user_virtual_currency : 0
     */

    private int id;
    /**
     * task_id and task_version are Strings while id is an int, so the sample task_id 2 arrives as
     * "2".
     */
    private String task_id;
    private String task_version;
    /**
     * status is compared as text, e.g. "4".equals(getStatus()); a null status, from a missing key,
     * matches no code.
     */
    private String status;//发布账号不显示   1为执行中 2为批量打款成功 3为审核失败 4为待审核
    /**
     * refuse_msg is empty in the sample; expect "" as well as null when there is no message.
     */
    private String refuse_msg;
    /**
     * submit_at and audit_time are typed Object because the sample shows null for both; a caller
     * must test the runtime type with instanceof before casting, since the parser decides what an
     * actual value becomes.
     */
    private Object submit_at;
    private Object audit_time;
    private String created_at;
    private String updated_at;
    private String receive_at;
    private String receive_count;
    /**
     * expire_at is text; any check against the current time needs the caller to parse it.
     */
    private String expire_at;
    /**
     * The three prices stay Strings such as 0.20; in the sample media_profit equals media_price
     * minus media_user_price, 0.20 − 0.00 = 0.20, but this class computes nothing and keeps no
     * such rule.
     */
    private String media_price;
    private String media_user_price;
    private String media_profit;
    /**
     * units and title are display text with no processing here.
     */
    private String units;
    private String title;
    /**
     * type is empty in the sample; the class defines no set of allowed values.
     */
    private String type;
    /**
     * The description is ready-made text, while media_user_virtual_currency holds the amount as a
     * String, 0 in the sample.
     */
    private String media_user_virtual_currency_desc;
    private String media_user_virtual_currency;//发布者显示媒体号的奖励美拉奖杯    媒体号显示获得的美拉奖杯

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTask_id() {
        return task_id;
    }

    public void setTask_id(String task_id) {
        this.task_id = task_id;
    }

    public String getTask_version() {
        return task_version;
    }

    public void setTask_version(String task_version) {
        this.task_version = task_version;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRefuse_msg() {
        return refuse_msg;
    }

    public void setRefuse_msg(String refuse_msg) {
        this.refuse_msg = refuse_msg;
    }

    public Object getSubmit_at() {
        return submit_at;
    }

    public void setSubmit_at(Object submit_at) {
        this.submit_at = submit_at;
    }

    public Object getAudit_time() {
        return audit_time;
    }

    public void setAudit_time(Object audit_time) {
        this.audit_time = audit_time;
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

    public String getReceive_at() {
        return receive_at;
    }

    public void setReceive_at(String receive_at) {
        this.receive_at = receive_at;
    }

    public String getReceive_count() {
        return receive_count;
    }

    public void setReceive_count(String receive_count) {
        this.receive_count = receive_count;
    }

    public String getExpire_at() {
        return expire_at;
    }

    public void setExpire_at(String expire_at) {
        this.expire_at = expire_at;
    }

    public String getMedia_price() {
        return media_price;
    }

    public void setMedia_price(String media_price) {
        this.media_price = media_price;
    }

    public String getMedia_user_price() {
        return media_user_price;
    }

    public void setMedia_user_price(String media_user_price) {
        this.media_user_price = media_user_price;
    }

    public String getMedia_profit() {
        return media_profit;
    }

    public void setMedia_profit(String media_profit) {
        this.media_profit = media_profit;
    }

    public String getUnits() {
        return units;
    }

    public void setUnits(String units) {
        this.units = units;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMedia_user_virtual_currency_desc() {
        return media_user_virtual_currency_desc;
    }

    public void setMedia_user_virtual_currency_desc(String media_user_virtual_currency_desc) {
        this.media_user_virtual_currency_desc = media_user_virtual_currency_desc;
    }

    public String getMedia_user_virtual_currency() {
        return media_user_virtual_currency;
    }

    public void setMedia_user_virtual_currency(String media_user_virtual_currency) {
        this.media_user_virtual_currency = media_user_virtual_currency;
    }
}
