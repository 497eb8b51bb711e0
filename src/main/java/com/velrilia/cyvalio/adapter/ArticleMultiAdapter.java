/*
 * Binds article feed rows in three layouts keyed by view type 0, 1 and 3, matching how many cover
 * images the row shows. convert first fills the fields every layout shares: title, footer mode,
 * corner badge, counts and date. Then it loads cover images only for types 1 and 3. The isStore
 * flag switches the footer between the stats row and a store label for every row at once.
 */
package com.velrilia.cyvalio.adapter;

import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bean.HomeArticleBean;

import java.util.List;

public class ArticleMultiAdapter extends CZBaseMultiItemAdapter<HomeArticleBean> {

    /**
     * Read on every bind, so after setIsStore the caller must refresh the adapter for existing
     * rows to change.
     */
    private boolean isStore = false;

    /**
     * Each item's view type must be one of these registered values for a layout to be found. The
     * values are 0, 1 and 3, with no 2.
     */
    public static final int TYPE_IMAGE_0 = 0;
    public static final int TYPE_IMAGE_1 = 1;
    public static final int TYPE_IMAGE_3 = 3;

    public ArticleMultiAdapter(List<HomeArticleBean> data) {
        super(data);
        // Pairs each view type with its layout resource before any row is bound.
        addItemType(TYPE_IMAGE_0, R.layout.item_article_pic_0);
        addItemType(TYPE_IMAGE_1, R.layout.item_article_pic_1);
        addItemType(TYPE_IMAGE_3, R.layout.item_article_pic_3);
    }


    public boolean getIsStore() {
        return isStore;
    }

    public void setIsStore(boolean isStore) {
        this.isStore = isStore;
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeArticleBean item) {
        helper.setText(R.id.item_article_title_tv, Html.fromHtml(item.getTitle()));
        // Store mode hides the item_article_w_z_ll row and shows the store label; otherwise the
        // reverse. Both views are set either way so recycled rows stay consistent.
        if (getIsStore()) {
            helper.setGone(R.id.item_article_w_z_ll, false);
            helper.setGone(R.id.item_article_store_tv, true);
        } else {
            helper.setGone(R.id.item_article_w_z_ll, true);
            helper.setGone(R.id.item_article_store_tv, false);
        }

        // The badge is made visible first, and only the final else hides it again. The daniel flag
        // wins over label_type: an item with daniel 1 and label_type 2 gets daniu_icon.
        helper.setGone(R.id.item_article_top_img, true);
        if (1 == item.getDaniel()) {
            helper.setImageResource(R.id.item_article_top_img, R.mipmap.daniu_icon);
        } else if (1 == item.getLabel_type()) {
            helper.setImageResource(R.id.item_article_top_img, R.mipmap.yuanchuang_icon);
        } else if (2 == item.getLabel_type()) {
            helper.setImageResource(R.id.item_article_top_img, R.mipmap.xianbao_jiaobiao);
        } else if (3 == item.getLabel_type()) {
            helper.setImageResource(R.id.item_article_top_img, R.mipmap.menlu_jiaobiao);
        } else {
            helper.setGone(R.id.item_article_top_img, false);
        }
        helper.setText(R.id.item_article_watch_num_tv, item.getOpen_num());
        helper.setText(R.id.item_article_zan_num_tv, item.getLike_num());
        helper.setText(R.id.item_article_date_tv, MyUtil.getStandardDate(item.getCreated_at()));

        switch (helper.getItemViewType()) {
            // Type 0 has no image views to fill.
            case TYPE_IMAGE_0:

                break;
            case TYPE_IMAGE_1:
                // cover_img must hold at least one entry here and at least three for type 3. A
                // shorter list makes get throw IndexOutOfBoundsException during binding.
                String imgUrl1 = MyUtil.getRealImgHttpUrl(item.getCover_img().get(0));
                // Each path goes through MyUtil.getRealImgHttpUrl before GlideHelper loads it into
                // the matching ImageView.
                GlideHelper.loadImage(mContext, imgUrl1, (ImageView) helper.getView(R.id.item_article_img));
                break;
            case TYPE_IMAGE_3:
                String imgUrl31 = MyUtil.getRealImgHttpUrl(item.getCover_img().get(0));
                String imgUrl32 = MyUtil.getRealImgHttpUrl(item.getCover_img().get(1));
                String imgUrl33 = MyUtil.getRealImgHttpUrl(item.getCover_img().get(2));

                GlideHelper.loadImage(mContext, imgUrl31, (ImageView) helper.getView(R.id.item_article_0_img));
                GlideHelper.loadImage(mContext, imgUrl32, (ImageView) helper.getView(R.id.item_article_1_img));
                GlideHelper.loadImage(mContext, imgUrl33, (ImageView) helper.getView(R.id.item_article_2_img));
                break;
        }
    }
}
