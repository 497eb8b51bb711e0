/*
 * Holds the detail of one carousel item: title, logo, creation time, HTML content and the like
 * count, all read-only through getters. The like count is an int, unlike the string counters in
 * HomeArticleBean.
 */
package com.velrilia.cyvalio.bean;

/**
 * Description: 轮播图详情
 */

public class SpinnerInfoBean {

    private String title;
    private String logo;
    private String created_at;
    /**
     * HTML with images, shown by HtmlHelper.
     */
    private String content;
    /**
     * 点赞数
     */
    private int praise_num;

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getCreated_at() {
        return created_at;
    }

    public String getContent() {
        return content;
    }

    public int getPraise_num() {
        return praise_num;
    }
}
