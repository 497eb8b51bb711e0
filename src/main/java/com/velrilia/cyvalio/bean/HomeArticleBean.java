/*
 * Models one article row in the article lists: id, title, badge flags, open and like counts as
 * strings, a timestamp and cover image URLs. As a MultiItemEntity it picks its own row layout from
 * the number of cover images, so the adapters learn how to draw a row only through getItemType.
 */
package com.velrilia.cyvalio.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

/**
 * Description: 文章列表项（高富爷、我的收藏）
 */

public class HomeArticleBean implements MultiItemEntity {

    private int id;
    /**
     * Shown through Html.fromHtml.
     */
    private String title;
    /**
     * 1 为大牛文章，角标优先于 label_type
     */
    private int daniel;
    /**
     * 1 原创 2 线报 3 门路
     */
    private int label_type;
    /**
     * 1 为置顶
     */
    private int is_top;
    private String open_num;
    private String like_num;
    /**
     * "yyyy-MM-dd HH:mm:ss", turned into a display date by MyUtil.getStandardDate.
     */
    private String created_at;
    private List<String> cover_img;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getDaniel() {
        return daniel;
    }

    public int getLabel_type() {
        return label_type;
    }

    public int getIs_top() {
        return is_top;
    }

    public String getOpen_num() {
        return open_num;
    }

    public String getLike_num() {
        return like_num;
    }

    public String getCreated_at() {
        return created_at;
    }

    public List<String> getCover_img() {
        return cover_img;
    }

    /**
     * 按封面图的数量选布局：没有图为 0，1~2 张为 1，3 张及以上为 3。
     * The adapters register only these three types, and type 3 reads cover_img 0..2.
     */
    @Override
    public int getItemType() {
        // A null list counts as zero images, so an article without cover_img falls into layout 0
        // instead of throwing.
        int size = cover_img == null ? 0 : cover_img.size();
        if (size >= 3) {
            return 3;
        }
        if (size >= 1) {
            return 1;
        }
        return 0;
    }
}
