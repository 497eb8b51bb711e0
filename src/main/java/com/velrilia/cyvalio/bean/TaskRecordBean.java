/*
 * Describes one entry of the user's task record: id, name, logo, creation time, the price as a
 * string and the rejection remark, all getter-only.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 我的任务记录列表项
 */

public class TaskRecordBean {

    private int id;
    private String name;
    private String logo;
    private String created_at;
    /**
     * 单位元
     */
    private String price;
    /**
     * 审核失败的原因
     */
    private String remark;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }
}
