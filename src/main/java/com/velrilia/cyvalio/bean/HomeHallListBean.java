/*
 * Describes one task in the task hall list: name, publisher group, logo, total and remaining
 * counts, price and a type code. getItemType maps the type code onto one of the two row layouts.
 */
package com.velrilia.cyvalio.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * Description: 任务大厅列表项
 */

public class HomeHallListBean implements MultiItemEntity {

    private String name;
    /**
     * 发布者的群名，用户任务才显示
     */
    private String gname;
    private String logo;
    /**
     * 任务总数，超过 1000 显示 999+
     */
    private int num;
    /**
     * 剩余数量
     */
    private int spare_num;
    private String price;
    /**
     * 1 为用户任务，2 为官方任务
     */
    private int type;

    public String getName() {
        return name;
    }

    public String getGname() {
        return gname;
    }

    public String getLogo() {
        return logo;
    }

    public int getNum() {
        return num;
    }

    public int getSpare_num() {
        return spare_num;
    }

    public String getPrice() {
        return price;
    }

    /**
     * HomeMultiAdapter registers only 1 (TYPE_COMMON) and 2 (TYPE_OFFICIAL), so any other type
     * value is shown as a user task.
     */
    @Override
    public int getItemType() {
        // Example: type 2 gives layout 2; type 1, 0 or any unknown value gives layout 1.
        return type == 2 ? 2 : 1;
    }
}
