/*
 * Shows one task's detail screen and drives its receive, screenshot upload and submit flow. init
 * reads the task id from the intent and asks the presenter for the detail, and
 * getTaskDetailSuccess stores the bean and rebuilds the header, bottom buttons, notice list, step
 * list, screenshot grid and form inputs from it. Tapping the next empty grid slot asks for
 * permissions, opens the picker, encodes or compresses the picked image, fetches an upload token
 * and, when the upload completes, writes the image URL into the slot recorded in mSelectPos.
 * Submitting gathers the visible form inputs and the filled slot URLs, and a successful submit
 * reloads the detail, which resets the grid.
 */
package com.velrilia.cyvalio.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.umeng.analytics.MobclickAgent;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.TaskDetailGridImgAdapter;
import com.velrilia.cyvalio.adapter.TaskDetailNoticeAdapter;
import com.velrilia.cyvalio.adapter.TaskDetailStepAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.DialogHelper;
import com.velrilia.cyvalio.bdutil.FileByUri;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.LubanUtil;
import com.velrilia.cyvalio.bdutil.MatisseUtils;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.TaskDetailBean;
import com.velrilia.cyvalio.bean.TaskDetailImageBean;
import com.velrilia.cyvalio.event.RcvAndSubmitTaskEvent;
import com.velrilia.cyvalio.interf.LubanInterface;
import com.velrilia.cyvalio.mvp.contract.TaskDetailContract;
import com.velrilia.cyvalio.mvp.presenter.TaskDetailPresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;
import com.velrilia.cyvalio.widget.TitleView;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskDetailActivity extends BaseMvpActivity<TaskDetailPresenter> implements TaskDetailContract.View, View.OnClickListener {
    /**
     * Intent extra holding the text shown in the title bar; it is read once in init.
     */
    public final static String KEY_TITLE = "key_title";
    /**
     * Intent extra holding the task id that every presenter call uses and that the id label shows.
     */
    public final static String KEY_TASK_ID = "key_task_id";
    @BindView(R.id.task_detail_title_back_view)
    TitleView mBackView;
    @BindView(R.id.task_detail_head_img)
    ImageView mHeadImg;
    @BindView(R.id.task_detail_task_id_tv)
    TextView mTaskIdTv;
    @BindView(R.id.task_detail_jiesuan_tv)
    TextView mJieSuanTv;
    @BindView(R.id.task_detail_task_spec_tv)
    TextView mTaskSpecTv;
    @BindView(R.id.task_detail_receive_task_tv)
    TextView mBottomReceiveTv;
    @BindView(R.id.task_detail_upload_task_tv)
    TextView mBottomUploadTv;
    @BindView(R.id.task_detail_notice_content_tv)
    TextView mTipsTv;
    @BindView(R.id.task_detail_notice_parent_ll)
    LinearLayout mNoticeParentLL;
    @BindView(R.id.task_detail_notice_recycler)
    RecyclerView mNoticeRecycler;
    @BindView(R.id.task_detail_notice_line)
    View mNoticeLine;
    @BindView(R.id.task_detail_step_recycler)
    RecyclerView mStepRecycler;
    @BindView(R.id.task_detail_upload_tips_ll)
    LinearLayout mTipsLL;
    @BindView(R.id.task_detail_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.task_detail_task_spec_ll)
    LinearLayout mTaskSpecLL;
    @BindView(R.id.task_detail_upload_task_parent_ll)
    LinearLayout mUploadTaskParentLL;
    @BindView(R.id.task_detail_upload_input_1_et)
    EditText mUploadInput_1_Et;
    @BindView(R.id.task_detail_upload_input_2_et)
    EditText mUploadInput_2_Et;
    @BindView(R.id.task_detail_upload_input_3_et)
    EditText mUploadInput_3_Et;
    /**
     * Null until the first detail load succeeds; the contact, receive and upload-panel clicks
     * check it, and dealWithGetTaskSuccess changes its user state in place after a receive.
     */
    TaskDetailBean mTaskDetailBean;
    String mTaskId;
    private TaskDetailStepAdapter mStepAdapter;
    private TaskDetailNoticeAdapter mNoticeAdapter;
    private TaskDetailGridImgAdapter mImageAdapter;
    /**
     * Grid slot chosen for the upload in progress; it is set on tap, before the permission
     * request, and read when the upload completes.
     */
    private int mSelectPos;
    /**
     * Created on the first upload and kept for every later one.
     */
    UploadManager uploadManager;
    /**
     * Below Android Q, the picked file; mLuBanFile holds its compressed copy, or the original if
     * compression fails, and is what gets uploaded.
     */
    File mChooseFile;
    File mLuBanFile;
    /**
     * Request code passed to the picker and matched again in onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 3;
    List<String> mUploadImageArr = new ArrayList<>();
    /**
     * Backing list of the screenshot grid; the click, delete and upload handlers all read and
     * change it, and each reload clears and refills it rather than reassigning it.
     */
    List<TaskDetailImageBean> mImageArr = new ArrayList<>();
    /**
     * Form field labels taken from the detail's formdata; only the first three become input hints.
     */
    List<String> mUploadFormArr = new ArrayList<>();
    /**
     * Index of the next empty screenshot slot. Filled slots always sit at 0..mAddPos-1. A
     * successful upload into an empty slot raises it by one, a delete lowers it but never below 0,
     * and a reload of the detail sets it back to 0.
     */
    private int mAddPos = 0;
    /**
     * Notice strings and step beans, cleared and refilled on each detail load.
     */
    List<String> mNoticeArr = new ArrayList<>();
    List<TaskDetailBean.TaskStepsBean> mStepArr = new ArrayList<>();
    /**
     * Computed once; it picks the upload source, a byte array on Android Q and later, a compressed
     * file below it.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    /**
     * Full-quality JPEG bytes of the picked image, used only on Android Q and later.
     */
    byte[] mFileByte = null;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_task_detail;
    }

    @Override
    public void init() {
        String titleStr = getIntent().getStringExtra(KEY_TITLE);
        mTaskId = getIntent().getStringExtra(KEY_TASK_ID);
        mBackView.setTitleStr(titleStr);
        mBackView.setBackListener(view -> {
            finish();
        });
        // The views are filled later, when the presenter calls getTaskDetailSuccess; until then
        // mTaskDetailBean is null.
        mPresenter.getTaskDetail(mTaskId);
    }


    @Override
    protected TaskDetailPresenter createPresenter() {
        return new TaskDetailPresenter();
    }

    @Override
    public void onBackPressed() {
        // Closes the screen with finish, the same action as the title bar's back button.
        finish();
    }

    @Override
    public void getTaskDetailSuccess(TaskDetailBean data) {
        // Every section below is rebuilt from this bean, so a reload after a submit replaces the
        // earlier lists, grid and button state.
        mTaskDetailBean = data;
        GlideHelper.loadCircleImage(mContext, data.getLogo(), mHeadImg);
        // The label shows the id passed in the intent, not a field of the bean.
        mTaskIdTv.setText(mTaskId);
        setShenHeTime(data.getTimetype());
        // Empty or null text hides the whole section instead of showing a blank row; the reminder
        // below follows the same rule.
        if (TextUtils.isEmpty(data.getTask_specification())) {
            mTaskSpecLL.setVisibility(View.GONE);
        } else {
            mTaskSpecLL.setVisibility(View.VISIBLE);
            mTaskSpecTv.setText(data.getTask_specification());
        }
        if (TextUtils.isEmpty(data.getTransaction_reminder())) {
            mTipsLL.setVisibility(View.GONE);
        } else {
            mTipsLL.setVisibility(View.VISIBLE);
            mTipsTv.setText(data.getTransaction_reminder());
        }
        setBottomBtnState();
        initNoticeRecycler();
        initStepRecycler();
        // The grid always gets three slots; this also resets mAddPos to 0 and drops any images
        // uploaded before the reload.
        initGridImgRecycler(3);
        initUploadForm();
    }

    /**
     * Maps settlement types 1 to 6 onto fixed labels; any other value leaves the label's previous
     * text in place.
     */
    private void setShenHeTime(int timeType) {
        switch (timeType) {
            case 1://当天结算
                mJieSuanTv.setText("当天结算");
                break;
            case 2://次日结算
                mJieSuanTv.setText("次日结算");
                break;
            case 3://3-5天结算
                mJieSuanTv.setText("3-5天结算");
                break;
            case 4://15天以内
                mJieSuanTv.setText("15天以内");
                break;
            case 5://7天左右
                mJieSuanTv.setText("7天左右");
                break;
            case 6://一个月内
                mJieSuanTv.setText("一个月内");
                break;
        }
    }


    /**
     * Sets both bottom buttons from user_state, and for state 0 also from the task's own open
     * state. The upload button starts hidden and is shown only for an open unreceived task
     * (user_state 0 with state 1), a received task (1) and a failed review (4). Color index 0
     * highlights the receive button and 1 highlights the upload button.
     */
    private void setBottomBtnState() {
        mBottomUploadTv.setVisibility(View.GONE);
        int user_state = mTaskDetailBean.getUser_state();//0：未领取、1：已领取、2：审核中、3：审核成功、4：审核失败、5：重新领取
        // An unknown state leaves the receive text unchanged and the upload button hidden.
        switch (user_state) {
            case 0://未领取
                if (mTaskDetailBean.getState() == 1) {
                    mBottomReceiveTv.setText("领取任务");
                    mBottomUploadTv.setVisibility(View.VISIBLE);
                    mBottomUploadTv.setText("上传交单");
                    setBottomBtnTextColor(0);
                } else {
                    mBottomReceiveTv.setText("已关闭");
                    mBottomUploadTv.setVisibility(View.GONE);
                    setBottomBtnTextColor(1);
                }

                break;
            case 1://已领取
                mBottomReceiveTv.setText("已领取");
                mBottomUploadTv.setVisibility(View.VISIBLE);
                mBottomUploadTv.setText("上传交单");
                setBottomBtnTextColor(1);
                break;
            case 2://审核中
                mBottomReceiveTv.setText("等待审核");
                setBottomBtnTextColor(1);
                break;
            case 3://审核成功
                mBottomReceiveTv.setText("审核成功");
                setBottomBtnTextColor(1);
                break;
            case 4://审核失败
                mBottomReceiveTv.setText("审核失败");
                mBottomUploadTv.setVisibility(View.VISIBLE);
                mBottomUploadTv.setText("重新提交");
                setBottomBtnTextColor(1);
                break;
            case 5://重新领取
                mBottomReceiveTv.setText("重新领取");
                setBottomBtnTextColor(0);
                break;
        }
    }

    /**
     * Parses matters_needing_attention as a JSON array of strings and keeps only the non-empty
     * entries. Malformed JSON is only logged, so entries read before the error stay; an empty or
     * missing string gives an empty list, which hides the notice section and its divider line.
     */
    private void initNoticeRecycler() {
        mNoticeArr.clear();
        String noticeStr = mTaskDetailBean.getMatters_needing_attention();
        if (!TextUtils.isEmpty(noticeStr)) {
            JSONArray jsArr = null;
            try {
                jsArr = new JSONArray(noticeStr);
                for (int i = 0; i < jsArr.length(); i++) {
                    String notice = jsArr.getString(i);
                    if (!TextUtils.isEmpty(notice)) {
                        mNoticeArr.add(notice);
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        mNoticeRecycler.setNestedScrollingEnabled(false);
        mNoticeRecycler.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        // A new adapter is made on each load, and setSize receives the entry count.
        mNoticeAdapter = new TaskDetailNoticeAdapter(R.layout.item_task_detail_notice, mNoticeArr);
        mNoticeAdapter.setSize(mNoticeArr.size());
        mNoticeRecycler.setAdapter(mNoticeAdapter);
        if (mNoticeArr != null && mNoticeArr.size() > 0) {
            mNoticeParentLL.setVisibility(View.VISIBLE);
            mNoticeLine.setVisibility(View.VISIBLE);
        } else {
            mNoticeParentLL.setVisibility(View.GONE);
            mNoticeLine.setVisibility(View.GONE);

        }
    }

    /**
     * Each element of task_steps is read again by Gson into a step bean. A JSON error is only
     * logged and keeps the steps read before it.
     */
    private void initStepRecycler() {
        mStepArr.clear();
        String stepStr = mTaskDetailBean.getTask_steps();
        try {
            Gson gson = new Gson();
            JSONArray jsArr = new JSONArray(stepStr);
            for (int i = 0; i < jsArr.length(); i++) {
                TaskDetailBean.TaskStepsBean stepBean = gson.fromJson(jsArr.getString(i), TaskDetailBean.TaskStepsBean.class);
                mStepArr.add(stepBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mStepRecycler.setNestedScrollingEnabled(false);
        LinearLayoutManager manager = new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false);
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);
        mStepRecycler.setHasFixedSize(true);
        mStepRecycler.setNestedScrollingEnabled(false);
        mStepRecycler.setLayoutManager(manager);
        // A reload keeps the spacing the first load added.
        if (mStepRecycler.getItemDecorationCount() == 0) {
            mStepRecycler.addItemDecoration(new SpaceItemDecoration(1));
        }
        mStepAdapter = new TaskDetailStepAdapter(R.layout.item_task_detail_step, mStepArr);
        // The adapter gets the current user state; dealWithGetTaskSuccess later sets it to 1
        // without reloading the detail.
        mStepAdapter.setmUserState(mTaskDetailBean.getUser_state());
        mStepRecycler.setAdapter(mStepAdapter);
        mStepAdapter.notifyDataSetChanged();

    }

    /**
     * Fills a three-column grid with imageNum empty slots (type 0, empty URL), in place of any
     * earlier ones. The screenshot flag only toggles visibility, and the slots are built either way.
     */
    private void initGridImgRecycler(int imageNum) {
        if (mTaskDetailBean.getScreenshot() == 1) {//是否需要添加截图：0：不需要，1：需要
            mRecycler.setVisibility(View.VISIBLE);
        } else {
            mRecycler.setVisibility(View.GONE);
        }
        // Rebuilding every slot as empty and setting mAddPos back to 0 keeps the rule that filled
        // slots come first.
        mImageArr.clear();
        mAddPos = 0;
        for (int i = 0; i < imageNum; i++) {
            TaskDetailImageBean bean = new TaskDetailImageBean();
            bean.setType(0);
            bean.setImgUrl("");
            mImageArr.add(bean);
        }
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        mImageAdapter = new TaskDetailGridImgAdapter(R.layout.item_task_detail_image, mImageArr);
        mImageAdapter.setAddPos(mAddPos);
        // A delete removes the slot and appends a fresh empty one at the end, so the count stays
        // three and filled slots stay contiguous. Example: [A, B, empty] with mAddPos 2, deleting
        // slot 0, gives [B, empty, empty] and mAddPos 1.
        mImageAdapter.setDelImgListener(delPos -> {
            MobclickAgent.onEvent(mContext, "TaskDetailActivity", getMyString(R.string.umeng_task_detail_upload_pic_del));
            mImageArr.remove(delPos);
            TaskDetailImageBean bean = new TaskDetailImageBean();
            bean.setType(0);
            bean.setImgUrl("");
            mImageArr.add(bean);
            mAddPos--;
            if (mAddPos < 0) {
                mAddPos = 0;
            }
            mImageAdapter.setAddPos(mAddPos);
            mImageAdapter.notifyDataSetChanged();
        });
        mRecycler.setAdapter(mImageAdapter);
        // Only the next empty slot opens the picker; a filled slot or an empty slot past mAddPos
        // records the analytics event and nothing more. Example: with mAddPos 1, tapping slot 1
        // starts a pick and tapping slot 2 is ignored.
        mImageAdapter.setOnItemClickListener((adapter, view, position) -> {
            MobclickAgent.onEvent(mContext, "TaskDetailActivity", getMyString(R.string.umeng_task_detail_upload_pic));
            if (mImageArr.get(position).getType() == 0) {
                if (position == mAddPos) {
                    // Stored before the asynchronous permission, pick and upload steps, which read
                    // it only at the end.
                    mSelectPos = position;
                    requestPermission();

                }
            }

        });
    }

    /*报单表*/
    private void initUploadForm() {
        // Reads formdata as a JSON array of labels. If parsing fails, showUploadFormView is
        // skipped and the inputs keep the visibility and hints they had before.
        mUploadFormArr.clear();
        String formStr = mTaskDetailBean.getFormdata();
        try {
            JSONArray jsArr = new JSONArray(formStr);
            for (int i = 0; i < jsArr.length(); i++) {
                mUploadFormArr.add((String) jsArr.get(i));
            }
            showUploadFormView();
        } catch (JSONException e) {
            e.printStackTrace();
        }


    }

    /**
     * Shows one input per label, up to three, and sets each label as that input's hint; the hint
     * later becomes the field's key in the submitted JSON. Labels past the third are not shown.
     * Example: two labels show inputs 1 and 2 and hide input 3.
     */
    private void showUploadFormView() {
        if (mUploadFormArr == null || mUploadFormArr.size() <= 0) {
            mUploadInput_1_Et.setVisibility(View.GONE);
            mUploadInput_2_Et.setVisibility(View.GONE);
            mUploadInput_3_Et.setVisibility(View.GONE);
        } else {
            if (mUploadFormArr.size() == 1) {
                mUploadInput_1_Et.setVisibility(View.VISIBLE);
                mUploadInput_1_Et.setHint(mUploadFormArr.get(0));
                mUploadInput_2_Et.setVisibility(View.GONE);
                mUploadInput_3_Et.setVisibility(View.GONE);
            } else if (mUploadFormArr.size() == 2) {
                mUploadInput_1_Et.setVisibility(View.VISIBLE);
                mUploadInput_2_Et.setVisibility(View.VISIBLE);
                mUploadInput_1_Et.setHint(mUploadFormArr.get(0));
                mUploadInput_2_Et.setHint(mUploadFormArr.get(1));
                mUploadInput_3_Et.setVisibility(View.GONE);
            } else {
                mUploadInput_1_Et.setVisibility(View.VISIBLE);
                mUploadInput_2_Et.setVisibility(View.VISIBLE);
                mUploadInput_3_Et.setVisibility(View.VISIBLE);
                mUploadInput_1_Et.setHint(mUploadFormArr.get(0));
                mUploadInput_2_Et.setHint(mUploadFormArr.get(1));
                mUploadInput_3_Et.setHint(mUploadFormArr.get(2));
            }
        }
    }

    @Override
    public void getTaskDetailFail(Throwable ex, int code, String msg) {

    }

    @Override
    public void receivingTaskSuccess(List<BaseBean> data) {
        dealWithGetTaskSuccess();
    }

    /**
     * Shared by a first receive and a re-receive. It marks the steps as received and, for user
     * state 0 or 5, moves the bean and buttons to state 1 locally without a reload. The posted
     * event lets other subscribers refresh, and a time-limited task shows a dialog with the limit
     * formatted into its message instead of the toast.
     */
    private void dealWithGetTaskSuccess() {
        mStepAdapter.setmUserState(1);
        mStepAdapter.notifyDataSetChanged();
        if (mTaskDetailBean.getUser_state() == 0 || mTaskDetailBean.getUser_state() == 5) {
            mTaskDetailBean.setUser_state(1);
            mBottomReceiveTv.setText("已领取");
            mBottomUploadTv.setVisibility(View.VISIBLE);
            mBottomUploadTv.setText("上传交单");
            setBottomBtnTextColor(1);
        }
        EventBus.getDefault().post(new RcvAndSubmitTaskEvent());
        if (mTaskDetailBean.getIs_time_limit() == 1) {
            String popTitleStr = getMyString(R.string.common_pop_5);
            String popContentStr = String.format(getMyString(R.string.common_pop_6), String.valueOf(mTaskDetailBean.getTime_limit()));
            String popBtnStr = getMyString(R.string.common_pop_7);
            DialogHelper.showCommonPop(this, mBottomReceiveTv, R.mipmap.shibai, popTitleStr, popContentStr, true, popBtnStr, true, null, false, false);
        } else {
            ToastUtil.show(mContext, "领取成功");
        }
    }

    /**
     * Index 1 highlights the upload button and greys the receive button; any other value does the
     * reverse.
     */
    private void setBottomBtnTextColor(int index) {
        if (index == 1) {
            mBottomReceiveTv.setBackgroundResource(R.drawable.task_color_normal_bg);
            mBottomReceiveTv.setTextColor(getResources().getColor(R.color.c_909090));
            mBottomUploadTv.setBackgroundResource(R.drawable.task_color_change_bg);
            mBottomUploadTv.setTextColor(getResources().getColor(R.color.white));
        } else {
            mBottomReceiveTv.setBackgroundResource(R.drawable.task_color_change_bg);
            mBottomReceiveTv.setTextColor(getResources().getColor(R.color.white));
            mBottomUploadTv.setBackgroundResource(R.drawable.task_color_normal_bg);
            mBottomUploadTv.setTextColor(getResources().getColor(R.color.c_909090));
        }
    }


    @Override
    public void receivingTaskFail(Throwable ex, int code, String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    public void reGetSuccess(List<BaseBean> data) {
        dealWithGetTaskSuccess();
    }

    @Override
    public void reGetFail(Throwable ex, int code, String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    public void submitTaskSuccess(List<BaseBean> data) {
        ToastUtil.show(mContext, "任务提交成功");
        // The reload rebuilds the screenshot grid with empty slots once the detail returns, while
        // the upload panel closes at once.
        mPresenter.getTaskDetail(mTaskId);
        mUploadTaskParentLL.setVisibility(View.GONE);
    }

    @Override
    public void submitTaskFail(Throwable ex, int code, String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    public void reSubmitTaskSuccess(List<BaseBean> data) {
        ToastUtil.show(mContext, "重新提交成功");
        // Same as a first submit: reload the detail and close the panel.
        mPresenter.getTaskDetail(mTaskId);
        mUploadTaskParentLL.setVisibility(View.GONE);
    }

    @Override
    public void reSubmitTaskFail(Throwable ex, int code, String msg) {
        ToastUtil.show(mContext, msg);
    }

    @OnClick({R.id.task_detail_upload_task_close_img, R.id.task_detail_upload_task_parent_ll, R.id.task_detail_upload_task_tv, R.id.task_detail_receive_task_tv, R.id.pop_chat_msg_submit_tv, R.id.task_detail_contact_img})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.task_detail_contact_img:
                MobclickAgent.onEvent(mContext, "TaskDetailActivity", getMyString(R.string.umeng_task_detail_contact));
                if (mTaskDetailBean != null) {
                    startActivity(new Intent(mContext, ChatCommonActivity.class).putExtra("key_nickname", mTaskDetailBean.getName()).putExtra("key_head_url", mTaskDetailBean.getLogo()).putExtra("key_to_uid", mTaskDetailBean.getGid()));
                }

                break;
            case R.id.task_detail_receive_task_tv:
                MobclickAgent.onEvent(mContext, "TaskDetailActivity", getMyString(R.string.umeng_task_detail_get_task));
                // Only state 0 (first receive) and state 5 (re-receive) call the presenter; every
                // other state ignores the tap apart from the analytics event.
                if (mTaskDetailBean != null) {
                    if (mTaskDetailBean.getUser_state() == 0) {
                        mPresenter.receivingTask(mTaskId);
                    }
                    if (mTaskDetailBean.getUser_state() == 5) {
                        mPresenter.reGetTask(mTaskId);
                    }
                }
                break;
            case R.id.task_detail_upload_task_close_img:
                MobclickAgent.onEvent(mContext, "TaskDetailActivity", getMyString(R.string.umeng_task_detail_upload_close));
                mUploadTaskParentLL.setVisibility(View.GONE);
                break;
            case R.id.task_detail_upload_task_tv:
                MobclickAgent.onEvent(mContext, "TaskDetailActivity", getMyString(R.string.umeng_task_detail_upload_task));
                // The upload panel opens only once the task has been received, so in state 0 the
                // visible upload button does nothing.
                if (mTaskDetailBean != null && mTaskDetailBean.getUser_state() != 0) {
                    mUploadTaskParentLL.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.pop_chat_msg_submit_tv:
                MobclickAgent.onEvent(mContext, "TaskDetailActivity", getMyString(R.string.umeng_task_detail_upload_submit));
                // Each visible input adds one entry keyed by its hint with the typed text as
                // value; an input without a hint falls back to a one-letter key. Example: hints
                // name and phone give an object with keys name and phone. A JSON error is only
                // logged and the submit goes on with what was put.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (mUploadInput_1_Et.getVisibility() == View.VISIBLE) {
                        if (mUploadInput_1_Et.getHint() != null) {
                            jsonObject.put(mUploadInput_1_Et.getHint().toString(), mUploadInput_1_Et.getText().toString());
                        } else {
                            jsonObject.put("a", mUploadInput_1_Et.getText().toString());
                        }
                    }
                    if (mUploadInput_2_Et.getVisibility() == View.VISIBLE) {
                        if (mUploadInput_2_Et.getHint() != null) {
                            jsonObject.put(mUploadInput_2_Et.getHint().toString(), mUploadInput_2_Et.getText().toString());
                        } else {
                            jsonObject.put("b", mUploadInput_2_Et.getText().toString());
                        }
                    }
                    if (mUploadInput_3_Et.getVisibility() == View.VISIBLE) {
                        if (mUploadInput_3_Et.getHint() != null) {
                            jsonObject.put(mUploadInput_3_Et.getHint().toString(), mUploadInput_3_Et.getText().toString());
                        } else {
                            jsonObject.put("c", mUploadInput_3_Et.getText().toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Collects slot URLs from the start and stops at the first empty one, which
                // depends on filled slots being contiguous. Example: [A, B, empty] gives the array
                // [A, B]; no upload gives an empty array.
                JsonArray ja = new JsonArray();
                for (int i = 0; i < mImageArr.size(); i++) {
                    if (!TextUtils.isEmpty(mImageArr.get(i).getImgUrl())) {
                        ja.add(mImageArr.get(i).getImgUrl());
                    } else {
                        break;
                    }
                }
                String imgUrlsJson = ja.toString();
                // A failed review (state 4) goes through resubmit; every other state uses the
                // first submit call.
                if (mTaskDetailBean.getUser_state() == 4) {//审核失败
                    mPresenter.reSubmitTask(mTaskId, jsonObject.toString(), imgUrlsJson);
                } else {
                    mPresenter.submitTask(mTaskId, jsonObject.toString(), imgUrlsJson);
                }


                break;
        }
    }

    /**
     * Asks for camera and storage permissions. The rationale step continues right away, a grant
     * opens the picker with REQUEST_CODE_CHOOSE, and a denial shows a toast and, if any permission
     * was denied for good, opens the app's permission settings.
     */
    private void requestPermission() {
        AndPermission.with(this)
                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .rationale((context, permissions, executor) -> {
                    executor.execute();

                })
                .onGranted(permissions -> {
                    MatisseUtils.GoPhoto(this, REQUEST_CODE_CHOOSE, 1);
                })
                .onDenied(permissions -> {
                    ToastUtil.show(mContext, "请开启存储，相机权限");
                    if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                        AndPermission.permissionSetting(this).execute();
                    }

                })
                .start();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for this request code is handled, and only the first returned URI
        // is used.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> array = Matisse.obtainResult(data);
            if (array != null && array.size() > 0) {
                Uri uri = array.get(0);
                if (uri != null) {
                    try {
                        // On Android Q and later the image is decoded and encoded again as
                        // full-quality JPEG bytes; below it the picked file is compressed first.
                        if (isAndroidQ) {
                            Bitmap mRBmp = FileByUri.getBitmapFromUri(mContext, uri);
                            if (mRBmp != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                mRBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                mFileByte = baos.toByteArray();
                                uploadImgToQiNiu();
                            }

                        } else {
                            mChooseFile = FileByUri.getFileByUri(mContext, uri);
                            // Reset before each compression; the callbacks below set it again
                            // before the upload starts.
                            mLuBanFile = null;
                            if (mChooseFile != null) {
                                // The picked image is also drawn into the header image view.
                                GlideHelper.loadCircleImage(mContext, mChooseFile.getAbsolutePath(), mHeadImg);
                                LubanUtil.getInstance().pressImg(mChooseFile, new LubanInterface() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        mLuBanFile = file;
                                        uploadImgToQiNiu();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // If compression fails, the original file is uploaded
                                        // instead.
                                        mLuBanFile = mChooseFile;
                                        uploadImgToQiNiu();

                                    }
                                });
                            }
                        }

                    } catch (Exception e) {
                        // Any exception while reading the picked image is only logged, and nothing
                        // is uploaded.
                        e.printStackTrace();
                    }
                }
            }

        }
    }

    /**
     * The UploadManager is built once and reused. It uses 512 KB chunks, chunking only above 1 MB,
     * a 10 s connect timeout, a 60 s response timeout, HTTP and UPLOAD_HOST. The upload starts
     * in getQiNiuTokenSuccess once a token arrives.
     */
    private void uploadImgToQiNiu() {
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder()
                    .chunkSize(512 * 1024)        // 分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)   // 启用分片上传阀值
                    .connectTimeout(10)           // 链接超时（秒）
                    .useHttps(false)               // 是否使用https上传域名
                    .responseTimeout(60)          // 服务器响应超时（秒）
                    .zone(new FixedZone(new String[]{MyConstants.UPLOAD_HOST}))        // 设置区域
                    .build();
            uploadManager = new UploadManager(config);
        }
        mPresenter.getQiNiuToken();
    }

    @Override
    public void getQiNiuTokenSuccess(QiNiuTokenBean data) {
        // Uploads the data prepared in onActivityResult with the fresh token. No key is passed,
        // and the stored name is read back from the response.
        String token = data.getUptoken();
        UpCompletionHandler handler = new UpCompletionHandler() {
            @Override
            public void complete(String key, ResponseInfo info, JSONObject res) {
                //res包含key等信息
                if (info.isOK()) {
                    LogUtil.i("qiniu", "Upload Success, res = " + res.toString());
                    try {
                        // The stored name comes from the response's key field, and the image URL
                        // is that name under the CDN host. The slot at mSelectPos is marked
                        // filled, and mAddPos moves to the next slot unless the slot was filled
                        // already (a second upload into it replaces its image).
                        String imgKey = res.getString("key");
                        String uploadImage = MyConstants.IMG_HOST + imgKey;
                        if (mImageArr.get(mSelectPos).getType() == 0) {
                            mAddPos = mAddPos + 1;
                        }
                        mImageArr.get(mSelectPos).setType(1);
                        mImageArr.get(mSelectPos).setImgUrl(uploadImage);
                        mImageAdapter.setAddPos(mAddPos);
                        mImageAdapter.notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    LogUtil.i("qiniu", "Upload Fail");
                    // A failed upload shows the error and leaves the grid and mAddPos as they
                    // were.
                    ToastUtil.show(mContext, info.error);
                }
                LogUtil.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
            }
        };
        // Android Q 及以上上传字节数据，其余上传压缩后的文件
        if (isAndroidQ) {
            // Byte and file uploads share one handler, so both end in the same slot update.
            uploadManager.put(mFileByte, null, token, handler, null);
        } else {
            uploadManager.put(mLuBanFile, null, token, handler, null);
        }
    }
}
