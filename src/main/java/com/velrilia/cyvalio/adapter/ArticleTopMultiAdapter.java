/*
 * Binds rows for a list of pinned-style articles using one text-only layout. All three view types
 * map to item_article_pic_0, so no cover images are loaded whatever the type. Each row shows the
 * HTML title, a top badge when is_top is 1, open and like counts, and a date formatted by
 * MyUtil.getStandardDate.
 */
package com.velrilia.cyvalio.adapter;

import android.text.Html;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bean.HomeArticleBean;

import java.util.List;

public class ArticleTopMultiAdapter extends CZBaseMultiItemAdapter<HomeArticleBean> {


    private String key;


    public static final int TYPE_IMAGE_0 = 0;
    public static final int TYPE_IMAGE_1 = 1;
    public static final int TYPE_IMAGE_3 = 3;

    public ArticleTopMultiAdapter(List<HomeArticleBean> data) {
        super(data);
        addItemType(TYPE_IMAGE_0, R.layout.item_article_pic_0);
        // Types 1 and 3 reuse the type-0 layout, so every row renders identically regardless of
        // its image count.
        addItemType(TYPE_IMAGE_1, R.layout.item_article_pic_0);
        addItemType(TYPE_IMAGE_3, R.layout.item_article_pic_0);
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeArticleBean item) {
        helper.setText(R.id.item_article_title_tv, Html.fromHtml(item.getTitle()));

        // Only is_top 1 shows the badge. Any other value hides it, which also clears a badge left
        // on a recycled row.
        if (1 == item.getIs_top()) {
            helper.setGone(R.id.item_article_top_img, true);
        } else {
            helper.setGone(R.id.item_article_top_img, false);
        }

        helper.setText(R.id.item_article_watch_num_tv, item.getOpen_num());
        helper.setText(R.id.item_article_zan_num_tv, item.getLike_num());
        helper.setText(R.id.item_article_date_tv, MyUtil.getStandardDate(item.getCreated_at()));
    }
}
