/*
 * Carries everything the task detail screen shows for one task: basic info, review time, the
 * user's progress state, and several parts that arrive as JSON text rather than objects.
 * matters_needing_attention, task_steps and formdata stay strings here, so the caller must parse
 * them; task_steps decodes into TaskStepsBean items. user_state is the only field with a setter,
 * so it alone can change after the object is built.
 */
package com.velrilia.cyvalio.bean;

import java.util.List;

/**
 * Description: 任务详情
 */

public class TaskDetailBean {

    private String name;
    private String logo;
    /**
     * 发布者 id，作为聊天的 key_to_uid 传出
     */
    private String gid;
    /**
     * 审核时间 1..6
     */
    private int timetype;
    private String task_specification;
    private String transaction_reminder;
    /**
     * 0：未领取、1：已领取、2：审核中、3：审核成功、4：审核失败、5：重新领取
     */
    private int user_state;
    private int state;
    /**
     * Text of a JSON array of strings, parsed by the screen.
     */
    private String matters_needing_attention;
    /**
     * Text of a JSON array of TaskStepsBean objects, parsed by the screen.
     */
    private String task_steps;
    /**
     * 是否需要添加截图：0：不需要，1：需要
     */
    private int screenshot;
    /**
     * Text of a JSON array of strings (the labels of the report form).
     */
    private String formdata;
    /**
     * 1 为限时任务
     */
    private int is_time_limit;
    private int time_limit;

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getGid() {
        return gid;
    }

    public int getTimetype() {
        return timetype;
    }

    public String getTask_specification() {
        return task_specification;
    }

    public String getTransaction_reminder() {
        return transaction_reminder;
    }

    public int getUser_state() {
        return user_state;
    }

    /**
     * The only setter in this bean; the values follow the 0..5 codes of user_state.
     */
    public void setUser_state(int user_state) {
        this.user_state = user_state;
    }

    public int getState() {
        return state;
    }

    public String getMatters_needing_attention() {
        return matters_needing_attention;
    }

    public String getTask_steps() {
        return task_steps;
    }

    public int getScreenshot() {
        return screenshot;
    }

    public String getFormdata() {
        return formdata;
    }

    public int getIs_time_limit() {
        return is_time_limit;
    }

    public int getTime_limit() {
        return time_limit;
    }

    /**
     * One element of task_steps. Its screenshot is a String, unlike the int of the task.
     */
    public static class TaskStepsBean {
        private String content;
        /**
         * "1" 为此步需要截图
         */
        private String screenshot;
        private String url;
        /**
         * "2" 为图片不打码
         */
        private String hiddenqrcode;
        /**
         * Gson fills a List with an ArrayList, which the step adapter casts to.
         */
        private List<String> imglist;

        public String getContent() {
            return content;
        }

        /**
         * Compare as a string, for example "1".equals(step.getScreenshot()); comparing against the
         * int 1 would never match.
         */
        public String getScreenshot() {
            return screenshot;
        }

        public String getUrl() {
            return url;
        }

        /**
         * Also a string flag, so test it with "2".equals(...).
         */
        public String getHiddenqrcode() {
            return hiddenqrcode;
        }

        /**
         * Null when the step's JSON has no imglist, since Gson leaves missing fields unset.
         */
        public List<String> getImglist() {
            return imglist;
        }
    }
}
