/*
 * Binds task entries into rows, picking an icon and a tag image from the task's numeric type and
 * showing the title, product name and price.
 */
package com.velrilia.cyvalio.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.TaskListBean;

import java.util.List;

public class HomeTaskListAdapter extends CZBaseQuickAdapter<TaskListBean.TaskBean> {

    /**
     * Indexed by type minus one, so type 1 picks the first entry; must stay the same length and
     * order as typeIds, since both are indexed by the same type.
     */
    private int[] headIds = {

            R.mipmap.zhucexiazai_icon,
            R.mipmap.renzhengbangka_icon,
            R.mipmap.yinhangjinrong_icon,

            R.mipmap.dianshangxiangguan_icon,
            R.mipmap.toupiaodianzan_icon,
            R.mipmap.guanzhuxifen_icon,

            R.mipmap.kanjiabangmang_icon,
            R.mipmap.fenxiangzhuanfa_icon,
            R.mipmap.qitarenwu_icon
    };

    private int[] typeIds = {

            R.mipmap.zhucexiazai_biaoqian,
            R.mipmap.renzhengbangka_biaoqian,
            R.mipmap.yinhangjinrong_biaoqian,

            R.mipmap.dianshangxiangguan_biaoqian,
            R.mipmap.toupiaodianzan_biaoqian,
            R.mipmap.guanzhuxifen_biaoqian,

            R.mipmap.kanjiabangmang_biaoqian,
            R.mipmap.fenxiangzhuanfa_biaoqian,
            R.mipmap.qitarenwu_biaoqian
    };

    public HomeTaskListAdapter(int layoutResId, List<TaskListBean.TaskBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskListBean.TaskBean bean) {

        // getType must hold a decimal integer, or Integer.parseInt throws NumberFormatException
        // and the row can't be bound. Example: "3" selects the third icon and the third tag.
        setIconImg(helper.getView(R.id.item_task_icon_img), Integer.parseInt(bean.getType()));

        helper.setText(R.id.item_task_name_tv, bean.getTitle());

        setTypeImg(helper.getView(R.id.item_task_flag_img), Integer.parseInt(bean.getType()));

        helper.setText(R.id.item_task_from_tv, bean.getProduct_name());

        helper.setText(R.id.item_task_money_tv, bean.getMedia_user_price());
    }

    private void setIconImg(ImageView iconImg, int type) {

        // Types outside 1 to 9 set no image, leaving whatever the view already shows.
        if (type > 0 && type <= headIds.length) {

            iconImg.setImageResource(headIds[type - 1]);
        }
    }

    private void setTypeImg(ImageView typeImg, int type) {

        if (type > 0 && type <= typeIds.length) {

            typeImg.setImageResource(typeIds[type - 1]);
        }
    }
}
