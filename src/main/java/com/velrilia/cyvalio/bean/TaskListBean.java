/*
 * Wraps the task list reply as a list of TaskBean entries. Every TaskBean field is a string,
 * including the numeric type and the price, so callers convert them themselves.
 */
package com.velrilia.cyvalio.bean;

import java.util.List;

/**
 * Description: Mlbx 任务列表（api/task/list）
 */

public class TaskListBean {

    private List<TaskBean> task;

    public List<TaskBean> getTask() {
        return task;
    }

    public static class TaskBean {
        private String id;
        /**
         * 数字字符串，用 Integer.parseInt 读取
         */
        private String type;
        private String title;
        private String product_name;
        private String media_user_price;

        public String getId() {
            return id;
        }

        /**
         * Integer.parseInt throws NumberFormatException on null or non-digit text, so a bad type
         * value fails at the caller.
         */
        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getProduct_name() {
            return product_name;
        }

        public String getMedia_user_price() {
            return media_user_price;
        }
    }
}
