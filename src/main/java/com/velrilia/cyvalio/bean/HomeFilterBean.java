/*
 * Holds the two filter groups of the home task list, review-time options and task-type options;
 * each entry is a name plus a selected flag.
 */
package com.velrilia.cyvalio.bean;

import java.util.List;

/**
 * Description: 首页任务筛选项
 */

public class HomeFilterBean {

    private List<TimetypeBean> timetype;
    private List<TypelistBean> typelist;

    /**
     * Both entry types have the same shape; choose is read through isChoose and has no setter
     * here.
     */
    public static class TimetypeBean {
        private String name;
        /**
         * 是否选中（界面状态）
         */
        private boolean choose;

        public String getName() {
            return name;
        }

        public boolean isChoose() {
            return choose;
        }
    }

    public static class TypelistBean {
        private String name;
        /**
         * 是否选中（界面状态）
         */
        private boolean choose;

        public String getName() {
            return name;
        }

        public boolean isChoose() {
            return choose;
        }
    }
}
