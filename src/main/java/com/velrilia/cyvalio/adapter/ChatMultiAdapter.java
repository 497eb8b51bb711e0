/*
 * Binds chat messages into four row layouts: text and picture rows on the left, and text and
 * picture rows on the right, chosen by each row's view type. For every row, convert first decides
 * whether to show the timestamp by comparing the row's stamp with the one before it in chatArr. It
 * then fills the layout for that type and passes the decision to setDateState. Picture rows size
 * their image view through setImgParams or setImgParams2 before loading, and report taps by
 * adapter position to the ChatPicListener. headUrl supplies the left-side avatar, while right-side
 * rows read the avatar from MyUtil.getUserInfo.
 */
package com.velrilia.cyvalio.adapter;

import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.DateUtils;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ScreenUtils;
import com.velrilia.cyvalio.bdutil.SizeUtils;
import com.velrilia.cyvalio.bean.ChatMsgBean;
import com.velrilia.cyvalio.interf.ChatPicListener;

import java.util.List;

public class ChatMultiAdapter extends CZBaseMultiItemAdapter<ChatMsgBean> {

    /**
     * View type keys registered in the constructor; each message's type should be one of these
     * four values, since only they have a layout and a case in convert.
     */
    public static final int TYPE_LEFT_COMMON_MSG = 1;
    public static final int TYPE_LEFT_PIC = 3;
    public static final int TYPE_RIGHT_COMMON_MSG = 2;
    public static final int TYPE_RIGHT_PIC = 4;
    /**
     * Largest gap between the parsed stamps of neighbouring messages that still hides the later
     * one's date; the test in convert is strictly greater, so a gap of exactly 300000 hides it and
     * 300001 shows it.
     */
    int MaxDateGap = 5 * 60 * 1000;// 五分钟的间隔
    /**
     * Compared with getIs_read_voice on right-hand rows; any value other than MSG_UNREAD gets the
     * second of the two state labels.
     */
    public static final int MSG_UNREAD = 1;
    public static final int MSG_IS_READ = 2;

    private String headUrl;
    private float screenDensity;
    private ChatPicListener chatPicListener;

    /**
     * Must hold the same messages in the same order as the adapter's rows, and must be set before
     * any row after the first is bound, because convert reads neighbouring stamps from it by
     * adapter position.
     */
    private List<ChatMsgBean> chatArr;

    public ChatMultiAdapter(List<ChatMsgBean> data) {
        super(data);
        addItemType(TYPE_LEFT_COMMON_MSG, R.layout.item_chat_msg_common_left);
        addItemType(TYPE_RIGHT_COMMON_MSG, R.layout.item_chat_msg_common_right);
        addItemType(TYPE_LEFT_PIC, R.layout.item_chat_msg_pic_left);
        addItemType(TYPE_RIGHT_PIC, R.layout.item_chat_msg_pic_right);
    }

    public List<ChatMsgBean> getChatArr() {
        return chatArr;
    }

    public void setChatArr(List<ChatMsgBean> chatArr) {
        this.chatArr = chatArr;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public float getScreenDensity() {
        return screenDensity;
    }

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public ChatPicListener getChatPicListener() {
        return chatPicListener;
    }

    public void setChatPicListener(ChatPicListener chatPicListener) {
        this.chatPicListener = chatPicListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatMsgBean item) {

        boolean bShowDate = false;
        // 第一条一定显示时间
        if (helper.getAdapterPosition() == 0) {
            bShowDate = true;
        } else {

            // Rows whose position is past the end of chatArr keep bShowDate false. Example: the
            // row at position 3 compares the stamps at indexes 2 and 3.
            if (getChatArr().size() > helper.getAdapterPosition()) {

                String dateStr_1 = getChatArr().get(helper.getAdapterPosition() - 1).getTime_stamp();
                String dateStr_2 = getChatArr().get(helper.getAdapterPosition()).getTime_stamp();

                long date_1 = DateUtils.stringToLong(dateStr_1);
                long date_2 = DateUtils.stringToLong(dateStr_2);

                if (Math.abs(date_1 - date_2) > MaxDateGap) {
                    bShowDate = true;
                } else {
                    bShowDate = false;
                }
            }

        }

        switch (helper.getItemViewType()) {

            case TYPE_LEFT_COMMON_MSG:

                GlideHelper.loadCircleImage(mContext, getHeadUrl(), helper.getView(R.id.item_chat_common_left_head_img));
                helper.setText(R.id.item_chat_common_left_date_tv, item.getTime_stamp());
                helper.setText(R.id.item_chat_common_left_content_tv, item.getMsg());

                setDateState(helper.getView(R.id.item_chat_common_left_date_tv), bShowDate);
                break;

            case TYPE_RIGHT_COMMON_MSG:
                GlideHelper.loadCircleImage(mContext, MyUtil.getUserInfo(mContext).getAvatar(), helper.getView(R.id.item_chat_common_right_head_img));
                helper.setText(R.id.item_chat_common_right_date_tv, item.getTime_stamp());
                helper.setText(R.id.item_chat_common_right_content_tv, item.getMsg());

                // Picks one of two fixed labels by read state.
                helper.setText(R.id.item_chat_common_right_state_tv, item.getIs_read_voice() == MSG_UNREAD ? "\u672a\u8bfb" : "\u5df2\u8bfb");
                setDateState(helper.getView(R.id.item_chat_common_right_date_tv), bShowDate);
                break;

            case TYPE_LEFT_PIC:
                GlideHelper.loadCircleImage(mContext, getHeadUrl(), helper.getView(R.id.item_chat_left_pic_head_img));
                helper.setText(R.id.item_chat_left_pic_date_tv, item.getTime_stamp());

                // 获取图片路径
                String leftPicUrl = item.getMsg();

                // Only http addresses get the size query (width 180, height 240) appended; local
                // paths are loaded unchanged. getMsg must not be null here.
                if (leftPicUrl.startsWith("http")) {

                    leftPicUrl = item.getMsg() + "?imageView2/1/w/180/h/240";
                }

                // Left pictures always get the fixed 90 by 120 dp box, whatever their source.
                setImgParams2(helper.getView(R.id.item_chat_left_pic_content_img));

                GlideHelper.loadCornerImage(mContext, leftPicUrl, helper.getView(R.id.item_chat_left_pic_content_img), 20);

                // The position is read when the tap happens, not at bind time, and the listener is
                // checked then too, so it may be set after rows are bound.
                helper.getView(R.id.item_chat_left_pic_content_img).setOnClickListener(view -> {

                    if (getChatPicListener() != null) {

                        getChatPicListener().onPicClick(helper.getAdapterPosition());
                    }

                });

                setDateState(helper.getView(R.id.item_chat_left_pic_date_tv), bShowDate);
                break;

            case TYPE_RIGHT_PIC:
                GlideHelper.loadCircleImage(mContext, MyUtil.getUserInfo(mContext).getAvatar(), helper.getView(R.id.item_chat_right_pic_head_img));
                helper.setText(R.id.item_chat_right_pic_date_tv, item.getTime_stamp());
                helper.setText(R.id.item_chat_right_pic_state_tv, item.getIs_read_voice() == MSG_UNREAD ? "\u672a\u8bfb" : "\u5df2\u8bfb");
                // Right pictures are sized by source: an http address gets the fixed box, and a
                // local file is scaled from its own bounds.
                setImgParams(helper.getView(R.id.item_chat_right_pic_content_img), item.getMsg());

                String picUrl = item.getMsg();

                if (item.getMsg().startsWith("http")) {
                    picUrl = item.getMsg() + "?imageView2/1/w/180/h/240";
                }

                GlideHelper.loadCornerImage(mContext, picUrl, helper.getView(R.id.item_chat_right_pic_content_img), 20);

                helper.getView(R.id.item_chat_right_pic_content_img).setOnClickListener(view -> {

                    if (getChatPicListener() != null) {

                        getChatPicListener().onPicClick(helper.getAdapterPosition());
                    }

                });

                setDateState(helper.getView(R.id.item_chat_right_pic_date_tv), bShowDate);
                break;
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so a hidden date takes no space in the row.
     */
    private void setDateState(TextView dateView, boolean bShow) {

        if (bShow) {

            dateView.setVisibility(View.VISIBLE);
        } else {

            dateView.setVisibility(View.GONE);
        }
    }

    /**
     * Fits a local image inside a quarter of the screen in each direction while keeping its aspect
     * ratio; an image already within both limits keeps the view's current layout params. The
     * params are built as LinearLayout ones, which assumes the image sits in a LinearLayout.
     */
    private void setImgParams(ImageView contentImg, String imagePath) {

        int maxPicWidth = ScreenUtils.getScreenWidth(mContext) / 4;
        int maxPicHeight = ScreenUtils.getScreenHeight(mContext) / 4;

        if (imagePath.startsWith("http")) {

            setImgParams2(contentImg);

        } else {


            // With inJustDecodeBounds only the size is read and no bitmap is allocated; if the
            // file can't be decoded, outWidth and outHeight are -1, so neither limit is exceeded
            // and the params stay untouched.
            BitmapFactory.Options opts = new BitmapFactory.Options();
            // 不返回图片，但统计图片的信息
            opts.inJustDecodeBounds = true;
            // 得到图片文件的宽、高（这里网络图片是拿不到的通过其他的获取宽高方式实现，这里不在赘述）
            BitmapFactory.decodeFile(imagePath, opts);

            int picWidth = opts.outWidth;
            int picHeight = opts.outHeight;

            if (picWidth > maxPicWidth || picHeight > maxPicHeight) {

                int useWidth;
                int useHeight;

                // Integer test of whether the image is relatively wider than the box. Example with
                // a 1080 by 1920 screen, box 270 by 480: a 1000 by 1000 image gives 480000 /
                // 270000 = 1, so the width becomes 270 and the height 270; a 400 by 2000 image
                // gives 0, so the height becomes 480 and the width 96.
                if (picWidth * maxPicHeight / (picHeight * maxPicWidth) >= 1) {

                    useWidth = maxPicWidth;
                    useHeight = picHeight * useWidth / picWidth;
                } else {

                    useHeight = maxPicHeight;
                    useWidth = picWidth * useHeight / picHeight;
                }

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(useWidth, useHeight);
                contentImg.setLayoutParams(params);
            }
        }
    }

    private void setImgParams2(ImageView contentImg) {

        // A fixed 90 by 120 dp box, the same 3:4 shape as the 180 by 240 size query added to http
        // picture addresses.
        int useWidth = SizeUtils.dp2px(90);
        int useHeight = SizeUtils.dp2px(120);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(useWidth, useHeight);
        contentImg.setLayoutParams(params);
    }

    private String getMyString(int strId) {

        return mContext.getResources().getString(strId);
    }
}
