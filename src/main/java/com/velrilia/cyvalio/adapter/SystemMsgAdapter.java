/*
 * Binds each SystemMsgBean to one list row. The date and content are copied straight from the
 * bean, and the bean's integer type picks an icon and a title string. The four TASK_ constants are
 * the type codes matched in convert, and the title text is resolved through getMyString, which
 * comes from CZBaseQuickAdapter.
 */
package com.velrilia.cyvalio.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.SystemMsgBean;

import java.util.List;

public class SystemMsgAdapter extends CZBaseQuickAdapter<SystemMsgBean> {

    /**
     * Type codes matched in convert. TASK_FAIL and TASK_UN_PASS share the same icon and differ
     * only in their title string.
     */
    public static final int TASK_FAIL = 0;
    public static final int TASK_SUCCESS = 1;
    public static final int TASK_ING = 2;
    public static final int TASK_UN_PASS = 3;



    int mSize = 0;

    public SystemMsgAdapter(int layoutResId, List<SystemMsgBean> data) {
        super(layoutResId, data);
    }

    public void setSize(int size) {
        mSize = size;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMsgBean systemMsgBean) {
        helper.setText(R.id.item_system_msg_date_tv, systemMsgBean.getDate());
        // A type outside 0 to 3 matches no case. It sets neither the icon nor the title, so both
        // keep whatever this row's views held from an earlier binding.
        switch (systemMsgBean.getType()){
            case TASK_FAIL:
                helper.setImageResource(R.id.item_system_msg_icon_img, R.mipmap.shibai);
                helper.setText(R.id.item_system_msg_title_tv, getMyString(R.string.system_msg_2));
                break;
            case TASK_SUCCESS:
                helper.setImageResource(R.id.item_system_msg_icon_img, R.mipmap.tongguo);
                helper.setText(R.id.item_system_msg_title_tv, getMyString(R.string.system_msg_3));
                break;
            case TASK_ING:
                helper.setImageResource(R.id.item_system_msg_icon_img, R.mipmap.tijiao);
                helper.setText(R.id.item_system_msg_title_tv, getMyString(R.string.system_msg_4));
                break;
            case TASK_UN_PASS:
                helper.setImageResource(R.id.item_system_msg_icon_img, R.mipmap.shibai);
                helper.setText(R.id.item_system_msg_title_tv, getMyString(R.string.system_msg_5));
                break;
        }
        helper.setText(R.id.item_system_msg_content_tv, systemMsgBean.getContent());
    }




}
