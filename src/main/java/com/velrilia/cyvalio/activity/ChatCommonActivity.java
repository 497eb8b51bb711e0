/*
 * Runs a one-to-one chat screen that keeps each conversation in a local database table named after
 * the peer, shows it in a RecyclerView, and syncs with the server through the presenter. Startup
 * creates the table, counts its rows, and requests an upload token and the session. The session
 * reply, or its failure, loads the newest local page, and a successful reply also asks the server
 * for messages after the highest stored id. Server messages pass through dealWithMsg, which merges
 * them into mChatMsgArr (the list shared with the adapter) and stores them. Pictures appear at
 * once as local placeholders keyed by a generated upload key, are uploaded to Qiniu and sent as a
 * URL message, and are replaced when the server returns them.
 */
package com.velrilia.cyvalio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.ChatMultiAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.DBHelper;
import com.velrilia.cyvalio.bdutil.DateUtils;
import com.velrilia.cyvalio.bdutil.DialogHelper;
import com.velrilia.cyvalio.bdutil.FileByUri;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.LubanUtil;
import com.velrilia.cyvalio.bdutil.MatisseUtils;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ScreenUtils;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.ChatMsgBean;
import com.velrilia.cyvalio.bean.MinUnReadIdBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.bean.ReceiveMsgBean;
import com.velrilia.cyvalio.event.ChatMsgEvent;
import com.velrilia.cyvalio.event.MsgIsReadEvent;
import com.velrilia.cyvalio.event.SendChatMsgEvent;
import com.velrilia.cyvalio.event.UnreadMsgEvent;
import com.velrilia.cyvalio.interf.ChatMsgJvBaoListener;
import com.velrilia.cyvalio.interf.ChatPicListener;
import com.velrilia.cyvalio.interf.LubanInterface;
import com.velrilia.cyvalio.mvp.contract.ChatCommonContract;
import com.velrilia.cyvalio.mvp.presenter.ChatCommonPresenter;
import com.velrilia.cyvalio.widget.SpaceItemDecoration;
import com.velrilia.cyvalio.widget.TitleView;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class ChatCommonActivity extends BaseMvpActivity<ChatCommonPresenter> implements ChatCommonContract.View, View.OnClickListener {

    /**
     * The adapter is handed the same mChatMsgArr instance this class edits, and each change to
     * that list here is followed by notifyDataSetChanged so the rows redraw.
     */
    private ChatMultiAdapter mAdapter;
    @BindView(R.id.chat_msg_title_back_view)
    TitleView mBackView;
    @BindView(R.id.chat_msg_smartRefreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;
    @BindView(R.id.chat_msg_recycler)
    RecyclerView mRecycler;
    @BindView(R.id.chat_msg_et)
    EditText mChatMsgEt;
    @BindView(R.id.chat_msg_send_tv)
    TextView mSendTv;
    @BindView(R.id.chat_msg_add_img)
    ImageView mAddImg;
    @BindView(R.id.chat_msg_img_parent_ll)
    LinearLayout mImgParentLL;
    @BindView(R.id.chat_msg_pic_tv)
    TextView mImgTv;
    /**
     * One table per peer, built as "wbw_" plus the peer uid, so uid 42 uses table wbw_42.
     */
    private String mTableName;
    /**
     * Request code passed to the picture picker and matched again in onActivityResult.
     */
    private int REQUEST_CODE_CHOOSE = 2;
    private String mHeadUrl;
    /**
     * True while scroll events keep arriving and for MAX_SCROLLING_TIME ms after the last one;
     * dealWithMsg skips its jump to the bottom while it is set.
     */
    private boolean isScrolling = false;
    private int MAX_SCROLLING_TIME = 3000;
    /**
     * Local pages are inserted at the front of this list, while fetched messages and picture
     * placeholders are appended at the end.
     */
    List<ChatMsgBean> mChatMsgArr = new ArrayList<>();
    public float mScreenDensity;
    private int mPage = 1;
    /**
     * Rows in the peer table not yet loaded into the list; set from the row count in init and
     * counted down by getLocalData until it reaches 0.
     */
    private int mLeftMsgNumInDB = 0;
    private int mStartIndex;
    /**
     * Page size for each local load triggered by pull-down refresh.
     */
    private int mGetFromDBNum = 10;
    private boolean isKeFu = false;
    /**
     * Computed once; it chooses the Uri/bitmap upload path and guards Handler.hasCallbacks, which
     * exists only from API 29.
     */
    private boolean isAndroidQ = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q);

    @Override
    public void init() {
        // The extras come first because the peer uid names the table and is passed to the
        // presenter calls below.
        String nickName = getIntent().getStringExtra(KEY_NICKNAME);
        mHeadUrl = getIntent().getStringExtra(KEY_HEAD_URL);
        mToUid = getIntent().getStringExtra(KEY_TO_UID);
        isKeFu = getIntent().getBooleanExtra(KEY_IS_KEFU, false);
        EventBus.getDefault().register(this);
        mTableName = "wbw_" + mToUid;
        mScreenDensity = ScreenUtils.getScreenDensity(this);
        // The table must exist before the row count below; msg_id is the primary key, so the
        // server message id identifies each stored row.
        DBHelper.getInstance().createTable(mTableName, " (group_id INTEGER DEFAULT 0," +
                "send_uid INTEGER DEFAULT 0," +
                "receive_uid INTEGER DEFAULT 0," +
                "msg TEXT, type TEXT, msgType TEXT, issend INTEGER DEFAULT 0, sendertype TEXT, fileUrl TEXT, is_read_voice INTEGER DEFAULT 0," +
                "voice_length INTEGER DEFAULT 0," +
                "time_stamp TEXT, remark TEXT DEFAULT NULL, remark_2 TEXT DEFAULT NULL, remark_3 TEXT DEFAULT NULL, localFilePath TEXT DEFAULT NULL, msg_id INTEGER PRIMARY KEY);");
        mLeftMsgNumInDB = DBHelper.getInstance().selectChatMsgCount(mTableName);
        // The upload manager and a token are prepared early so that a picture picked later can
        // usually be uploaded at once.
        getQiNiuConfig();
        mPresenter.getQiNiuToken();
        // The reply is handled in getMinUnReadIdSuccess, which updates the stored unread state.
        mPresenter.getMinUnReadId(mToUid);
        mBackView.setTitleStr(nickName);
        mBackView.setBackListener(view -> finish());
        // The more button is hidden when KEY_IS_KEFU was passed as true.
        if (isKeFu) {
            mBackView.setMoreVisible(false);
        } else {
            mBackView.setMoreVisible(true);
        }
        mBackView.setMoreListener(view -> {
            DialogHelper.showChatMsgTitleMorePop(this, view, position -> {
                // Positions match TYPE_TOP, TYPE_PINGBI and TYPE_JUBAO; the first two only show a
                // toast, and the third opens a second popup whose submitted reason is sent
                // together with the peer uid.
                switch (position) {
                    case TYPE_TOP:
                        ToastUtil.show(mContext, "暂未开放次功能");
                        break;
                    case TYPE_PINGBI:
                        ToastUtil.show(mContext, "暂未开放次功能");
                        break;
                    case TYPE_JUBAO:
                        DialogHelper.showChatMsgJvbaoPop(this, view, new ChatMsgJvBaoListener() {
                            @Override
                            public void onSubmit(String reasonStr) {
                                mPresenter.sendComplaint(mToUid, reasonStr);
                            }
                        });
                        break;
                    default:
                        break;
                }
            });
        });
        setEditTextListener();
        initRecycle();
        // Local history is loaded only from getSessionSuccess or getSessionFail, so the list stays
        // empty until this request returns.
        mPresenter.getSession(mToUid);
    }

    private void setEditTextListener() {
        // Touching the input closes the picture panel; returning false lets the EditText still
        // receive the touch normally.
        mChatMsgEt.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mImgParentLL.setVisibility(View.GONE);
                return false;
            }
        });
        mChatMsgEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty input shows the add-picture button and hides send; any text swaps them, so
                // the send button is reachable only with text present.
                if (charSequence == null || TextUtils.isEmpty(charSequence.toString())) {
                    mSendTv.setVisibility(View.GONE);
                    mAddImg.setVisibility(View.VISIBLE);
                } else {
                    mSendTv.setVisibility(View.VISIBLE);
                    mAddImg.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void initRecycle() {
        // Pull-down refresh loads the next older local page rather than calling the server, and
        // getLocalData turns it off once the table is used up; load-more stays off because new
        // messages arrive at the bottom through sync.
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setEnableLoadMore(false);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // getLocalData reads and returns its rows directly, so the refresh can be finished
                // right after it.
                getLocalData();
                mSmartRefreshLayout.finishRefresh();
                mSmartRefreshLayout.finishLoadMore();
            }
        });
        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new SpaceItemDecoration(1));
        // The adapter receives the same list instance that this class edits.
        mAdapter = new ChatMultiAdapter(mChatMsgArr);
        mAdapter.setHeadUrl(mHeadUrl);
        mAdapter.setScreenDensity(mScreenDensity);
        mAdapter.setChatPicListener(mChatPicListener);
        mAdapter.setChatArr(mChatMsgArr);
        mRecycler.setAdapter(mAdapter);
        mRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // A negative dy means the list is moving toward earlier rows; the keyboard and
                // picture panel are closed then.
                if (dy < 0) {
                    MyUtil.hideSoftKeyboard(ChatCommonActivity.this);
                    mImgParentLL.setVisibility(View.GONE);
                }
                // Debounce: each scroll event cancels the pending reset and posts a new one, so
                // isScrolling turns false only 3000 ms after the last event. Below API 29
                // removeCallbacks is called directly, because hasCallbacks is unavailable there.
                isScrolling = true;
                if (!isAndroidQ || mHandler.hasCallbacks(mScrollRunnable)) {
                    mHandler.removeCallbacks(mScrollRunnable);
                }
                mHandler.postDelayed(mScrollRunnable, MAX_SCROLLING_TIME);
            }
        });
    }

    /**
     * Created while the activity is built, so it is tied to the main thread and the reset runnable
     * runs there.
     */
    private Handler mHandler = new Handler();
    private Runnable mScrollRunnable = new Runnable() {
        @Override
        public void run() {
            isScrolling = false;
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_chat_msg;
    }

    @Override
    @OnClick({R.id.chat_msg_add_img, R.id.chat_msg_send_tv, R.id.chat_msg_pic_tv})
    public void onClick(View view) {
        switch (view.getId()) {
            // Text is sent raw with type "text" and is not added to the list here; it shows up
            // once sendMsgSuccess fetches the newer server messages.
            case R.id.chat_msg_send_tv:
                if (TextUtils.isEmpty(mChatMsgEt.getText().toString())) {
                    ToastUtil.show(mContext, "发送消息不能为空！");
                } else {
                    String jsonMsg = mChatMsgEt.getText().toString();
                    mPresenter.sendMsg(mToUid, jsonMsg, "text");
                    mChatMsgEt.setText("");
                }
                break;
            case R.id.chat_msg_add_img:
                MyUtil.hideSoftKeyboard(this);
                if (mImgParentLL.getVisibility() == View.VISIBLE) {
                    mImgParentLL.setVisibility(View.GONE);
                } else {
                    mImgParentLL.setVisibility(View.VISIBLE);
                }
                // Scrolls to the last row so the newest message stays in view while the panel is
                // toggled.
                mRecycler.scrollToPosition(mChatMsgArr.size() - 1);
                break;
            case R.id.chat_msg_pic_tv:
                requestPermission();
                break;
            default:
                break;
        }
    }

    private String getJsonText(String msg) {
        try {
            JSONObject jb = new JSONObject();
            jb.put("message", msg);
            return jb.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return msg;
    }

    private void requestPermission() {
        // Camera and storage permissions are requested together, and the rationale step simply
        // continues. On grant the picker opens with REQUEST_CODE_CHOOSE; on denial a toast is
        // shown, and if a permission was denied permanently the system settings page is opened.
        AndPermission.with(this)
                .permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE",
                        "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale((context, permissions, executor) -> {
                    executor.execute();
                })
                .onGranted(permissions -> {
                    MatisseUtils.GoPhoto(ChatCommonActivity.this, REQUEST_CODE_CHOOSE, 1);
                }).onDenied(permissions -> {
            ToastUtil.show(mContext, "请开启存储，相机权限");
            if (AndPermission.hasAlwaysDeniedPermission(this, permissions)) {
                AndPermission.permissionSetting(this).execute();
                return;
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the first returned Uri is used.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> array = Matisse.obtainResult(data);
            if (null != array && array.size() > 0) {
                Uri uri = array.get(0);
                if (uri != null) {
                    try {
                        // The key is the peer uid followed by the current time in ms, for example
                        // uid "42" at 123456 gives "42123456"; it names the upload and is kept as
                        // the placeholder's remark so the returned URL can be matched.
                        String myKey = "" + mToUid + System.currentTimeMillis();
                        if (isAndroidQ) {
                            // On Q and later the picture is read through the Uri. The placeholder
                            // shows the Uri string, and the bitmap is re-encoded as JPEG and
                            // uploaded as bytes without a token check.
                            Bitmap mRBmp = FileByUri.getBitmapFromUri(mContext, uri);
                            addPicMsg(uri.toString(), myKey);
                            ByteArrayOutputStream baos = new ByteArrayOutputStream();//初始化一个流对象
                            mRBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);//把bitmap100%高质量压缩 到 output对象里
                            byte[] picByte = baos.toByteArray();
                            UploadImgToQiNiu(picByte, myKey);
                        } else {
                            // Before Q a file path is used. With no upload token yet, the path and
                            // key are kept and a token is requested; its arrival uploads them.
                            String localImgPath = FileByUri.getFilePathByUri(mContext, uri);
                            addPicMsg(localImgPath, myKey);
                            if (TextUtils.isEmpty(mQiNiuToken)) {
                                mLocalImgPath = localImgPath;
                                mLocalImgKey = myKey;
                                getQiNiuConfig();
                                mPresenter.getQiNiuToken();
                            } else {
                                // With a token already held, the file is compressed and uploaded
                                // now.
                                pressImg(localImgPath, myKey);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Builds a local-only picture row that is shown before the upload finishes. msg and
     * localFilePath hold the local path or Uri string, remark holds the upload key, and no msg_id
     * is set. dealWithMsg later replaces it with the server row whose URL contains that key.
     */
    private void addPicMsg(String picUrl, String myKey) {
        ChatMsgBean bean = new ChatMsgBean();
        bean.setType("0");
        bean.setMsgType("pic");
        bean.setIs_read_voice(1);
        bean.setSend_uid(MyUtil.getMyUid(this));
        bean.setReceive_uid(mToUid);
        bean.setMsg(picUrl);
        bean.setLocalFilePath(picUrl);
        bean.setRemark(myKey);
        bean.setTime_stamp(DateUtils.timeStamp2Date(System.currentTimeMillis()));
        mChatMsgArr.add(bean);
        mAdapter.setChatArr(mChatMsgArr);
        mAdapter.notifyDataSetChanged();
        scrollToBottom();
    }


    UploadManager uploadManager;

    private void getQiNiuConfig() {
        // Built only once; later calls leave the existing manager unchanged.
        if (uploadManager == null) {
            Configuration config = new Configuration.Builder()
                    .chunkSize(512 * 1024)  // 分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)  // 启用分片上传阀值
                    .connectTimeout(10) // 链接超时
                    .useHttps(false)    // 是否使用https上传域名
                    .responseTimeout(60) // 服务器响应超时
                    .zone(new FixedZone(new String[]{MyConstants.UPLOAD_HOST})) // 设置区域，指定不同区域的上传域名、备用域名、备用IP。
                    .build();
            uploadManager = new UploadManager(config);
        }
    }

    @Override
    public void getQiNiuTokenSuccess(QiNiuTokenBean data) {
        // Stores the token for later uploads. If a pre-Q picture was waiting for it, that upload
        // starts now and the pending path is cleared, so a later token reply does not upload the
        // same picture again.
        mQiNiuToken = data.getUptoken();
        if (!TextUtils.isEmpty(mLocalImgPath)) {
            pressImg(mLocalImgPath, mLocalImgKey);
            mLocalImgPath = "";
        }
    }

    /**
     * Compresses through LubanUtil and then uploads the result; on a compression error the
     * original file is uploaded instead, so the picture is still sent.
     */
    private void pressImg(String localImgPath, String myKey) {
        LubanUtil.getInstance().pressImg(new File(localImgPath), new LubanInterface() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(File file) {
                UploadImgToQiNiu(file, myKey);
            }

            @Override
            public void onError(Throwable e) {
                UploadImgToQiNiu(new File(localImgPath), myKey);
            }
        });
    }

    /**
     * Uploads a file under myKey with the current token. On success the key from the response is
     * appended to MyConstants.IMG_HOST and that URL is sent as a "pic" message; on failure only a
     * log line is written and the placeholder stays local.
     */
    private void UploadImgToQiNiu(File lubanFile, String myKey) {
        if (uploadManager == null) {
            getQiNiuConfig();
        }
        uploadManager.put(lubanFile, myKey, mQiNiuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            LogUtil.i("qiniu", "Upload Success, res = " + res.toString());
                            try {
                                String picKey = res.getString("key");
                                String picUrl = MyConstants.IMG_HOST + picKey;
                                mPresenter.sendMsg(mToUid, picUrl, "pic");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            LogUtil.i("qiniu", "Upload Fail");
                        }
                        LogUtil.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                    }
                }, null);
    }

    /**
     * Byte-array form of the upload, used on Q and later, with the same success handling and no
     * logging.
     */
    private void UploadImgToQiNiu(byte[] lubanFile, String myKey) {
        if (uploadManager == null) {
            getQiNiuConfig();
        }
        uploadManager.put(lubanFile, myKey, mQiNiuToken,
                new UpCompletionHandler() {
                    @Override
                    public void complete(String key, ResponseInfo info, JSONObject res) {
                        if (info.isOK()) {
                            try {
                                String picKey = res.getString("key");
                                String picUrl = MyConstants.IMG_HOST + picKey;
                                mPresenter.sendMsg(mToUid, picUrl, "pic");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }, null);
    }

    @Override
    public void getQiNiuTokenFail(String msg) {

    }

    @Override
    public void getMinUnReadIdSuccess(MinUnReadIdBean data) {
        // Only ids above 0 are applied, and the stored state is updated with the id one below the
        // minimum unread id, so 57 passes 56.
        int msgId = data.getMinUnReadId();
        if (msgId > 0) {
            DBHelper.getInstance().updateChatMsgUnReadState(msgId - 1, mTableName);
        }
    }

    @Override
    public void sendComplaintSuccess(BaseBean data) {
        ToastUtil.show(mContext, "投诉举报成功");
    }

    /**
     * Jumps to the last row without animation.
     */
    private void scrollToBottom() {
        mRecycler.scrollToPosition(mChatMsgArr.size() - 1);
    }

    @Override
    protected ChatCommonPresenter createPresenter() {
        return new ChatCommonPresenter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void sendMsgSuccess(ReceiveMsgBean data) {
        // The sent message is broadcast on EventBus before any sync.
        EventBus.getDefault().post(new SendChatMsgEvent(data));
        // A server id above the highest stored id means the local table is behind, so messages
        // after maxId are fetched; that fetch is what adds the sent message to the list. For
        // example, a stored max of 120 and a new id of 121 fetches from 120.
        int maxId = getMaxMsgId();
        if (data.getId() > maxId) {//说明我们没有同步完整数据
            mPresenter.getNewMessageList(maxId, mToUid, MAX_MSG_NUM);
        }
    }

    @Override
    public void sendMsgFail(String msg) {
        ToastUtil.show(mContext, msg);
    }

    @Override
    public void getSessionSuccess(ChatListBean data) {
        // When the session carries a peer, its nickname replaces the one from the intent.
        if (data != null && data.getTo_user() != null) {
            mBackView.setTitleStr(data.getTo_user().getNickname());
        }
        // The newest local page is loaded first, and then anything newer than the highest stored
        // id is requested.
        getLocalData();
        int max_id = DBHelper.getInstance().getChatMsgMaxId(mTableName);
        mPresenter.getNewMessageList(max_id, mToUid, MAX_MSG_NUM);
    }

    /**
     * Loads the next older page of stored rows and puts it at the front of the list. With 25 rows
     * and a page of 10, the first call passes start 15 and count 10 and leaves 15. The second
     * passes start 5 and leaves 5. The third passes start 0 and count 5, sets the counter to 0 and
     * disables pull-down refresh.
     */
    private void getLocalData() {
        List<ChatMsgBean> localChatMsgInDbArr;
        if (mLeftMsgNumInDB > mGetFromDBNum) {
            mStartIndex = (mLeftMsgNumInDB - mGetFromDBNum);
            localChatMsgInDbArr = DBHelper.getInstance().selectChatMsgByTableName(mTableName, mStartIndex, mGetFromDBNum);
            mSmartRefreshLayout.setEnableRefresh(true);
            mLeftMsgNumInDB -= mGetFromDBNum;
        } else {
            mStartIndex = 0;
            localChatMsgInDbArr = DBHelper.getInstance().selectChatMsgByTableName(mTableName, mStartIndex, mLeftMsgNumInDB);
            mSmartRefreshLayout.setEnableRefresh(false);
            mLeftMsgNumInDB = 0;
        }
        if (localChatMsgInDbArr != null) {
            int getSize = localChatMsgInDbArr.size();
            mChatMsgArr.addAll(0, localChatMsgInDbArr);//都插入最前面
            mAdapter.setChatArr(mChatMsgArr);
            mAdapter.notifyDataSetChanged();
            // When rows were already shown, scrolling to index getSize keeps the previously first
            // row in view, so 10 shown plus 10 loaded scrolls to 10; on the first load the view
            // goes to the last row.
            if (mChatMsgArr.size() > getSize) {
                mRecycler.scrollToPosition(getSize);
            } else {
                mRecycler.scrollToPosition(getSize - 1);
            }
        }
    }

    @Override
    public void getSessionFail(String msg) {
        // Local history is still shown when the session request fails, but no server sync is
        // started.
        getLocalData();
    }

    @Override
    public void getNewMessageListSuccess(List<ReceiveMsgBean> data) {
        // Posted whether the fetch succeeds or fails.
        EventBus.getDefault().post(new UnreadMsgEvent());
        // The size before the batch is captured so dealWithMsg matches picture keys only against
        // rows that existed before this batch.
        int curSize = mChatMsgArr.size();
        if (data != null && data.size() > 0) {
            for (int i = 0; i < data.size(); i++) {
                ReceiveMsgBean rcvBean = data.get(i);
                dealWithMsg(rcvBean, curSize);
            }
        }
        // The list ends at the bottom after every batch, even while isScrolling is set.
        scrollToBottom();
    }

    @Override
    public void getNewMessageListFail(String msg) {
        EventBus.getDefault().post(new UnreadMsgEvent());
    }

    /**
     * 收到新消息，本地未同步时拉取新消息
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void RcvChatMsgEvent(ChatMsgEvent event) {
        try {
            String contentStr = event.getContentStr();
            Gson gson = new Gson();
            ReceiveMsgBean rcvBean = gson.fromJson(contentStr, ReceiveMsgBean.class);
            int maxId = getMaxMsgId();
            if (rcvBean.getId() > maxId) {//那就还要去同步数据了
                mPresenter.getNewMessageList(maxId, mToUid, MAX_MSG_NUM);
            }
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    private int getMaxMsgId() {
        return DBHelper.getInstance().getChatMsgMaxId(mTableName);
    }

    /**
     * A pre-Q picture waiting for a token; getQiNiuTokenSuccess uploads it and clears the path,
     * while the key is left as it is.
     */
    String mLocalImgPath = "";
    String mLocalImgKey = "";

    /**
     * Turns a server message into a row, merges it into the list and writes it to the table in
     * every case. A picture first looks among the first curSize rows for a placeholder whose
     * remark key occurs in its URL and replaces it in place. If none matches, and for all other
     * types, the row is appended only when no existing row has the same msg_id.
     */
    private void dealWithMsg(ReceiveMsgBean rcvBean, int curSize) {
        ChatMsgBean msgBean = new ChatMsgBean();
        msgBean.setMsg_id(rcvBean.getId());
        msgBean.setMsgType(rcvBean.getMsgtype());
        msgBean.setSend_uid(rcvBean.getFrom_id());
        msgBean.setReceive_uid(MyUtil.getMyUid(mContext));
        msgBean.setTime_stamp(rcvBean.getUpdated_at());
        msgBean.setMsg(rcvBean.getData());
        msgBean.setIs_read_voice(rcvBean.getIs_read());
        if (msgBean.getMsgType().equals("pic")) {
            boolean bInLocal = false;
            for (int i = 0; i < curSize; i++) {
                String myKey = mChatMsgArr.get(i).getRemark();
                if (myKey != null && msgBean.getMsg().contains(myKey)) {
                    bInLocal = true;
                    // Inserting after i and then removing i leaves the new row at index i, so a
                    // placeholder at 3 becomes the server row at 3.
                    mChatMsgArr.add(i + 1, msgBean);//取代插入
                    mChatMsgArr.remove(i);
                    mAdapter.notifyDataSetChanged();
                    // Setting i to curSize ends the loop after the first match.
                    i = curSize;//不再循环
                }
            }
            if (!bInLocal) {//本地找不到，以msg_id判断是否已存在，不存在则插入
                boolean bMsgExist = false;
                int size = mChatMsgArr.size();
                for (int i = 0; i < mChatMsgArr.size(); i++) {
                    int msg_id = mChatMsgArr.get(i).getMsg_id();
                    if (msgBean.getMsg_id() == msg_id) {
                        // Assigning size ends the loop at the first matching id.
                        i = size;
                        bMsgExist = true;
                    }
                }
                if (!bMsgExist) {
                    mChatMsgArr.add(msgBean);
                }
                mAdapter.setChatArr(mChatMsgArr);
                mAdapter.notifyDataSetChanged();
            }
        } else {
            boolean bMsgExist = false;
            int size = mChatMsgArr.size();
            for (int i = 0; i < mChatMsgArr.size(); i++) {
                int msg_id = mChatMsgArr.get(i).getMsg_id();
                if (msgBean.getMsg_id() == msg_id) {
                    i = size;
                    bMsgExist = true;
                }
            }
            if (!bMsgExist) {
                mChatMsgArr.add(msgBean);
            }
            mAdapter.setChatArr(mChatMsgArr);
            mAdapter.notifyDataSetChanged();
        }
        // The jump to the bottom is skipped while the user has scrolled within the last 3000 ms.
        if (!isScrolling) {
            scrollToBottom();
        }
        DBHelper.getInstance().insertChatMsg(msgBean, mTableName);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void MsgIsReadEvent(MsgIsReadEvent event) {
        try {
            int msgId = event.getMsgId();
            for (int i = 0; i < mChatMsgArr.size(); i++) {
                if (mChatMsgArr.get(i).getMsg_id() <= msgId) {
                    mChatMsgArr.get(i).setIs_read_voice(2);
                }
            }
            mAdapter.setChatArr(mChatMsgArr);
            mAdapter.notifyDataSetChanged();
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The pending reset is removed when the screen is destroyed; below API 29 this is done
        // without the hasCallbacks check.
        if (!isAndroidQ || mHandler.hasCallbacks(mScrollRunnable)) {
            mHandler.removeCallbacks(mScrollRunnable);
            mScrollRunnable = null;
        }
    }


    /**
     * Positions returned by the title popup and matched in init.
     */
    public static final int TYPE_TOP = 0;
    public static final int TYPE_PINGBI = 1;
    public static final int TYPE_JUBAO = 2;
    /**
     * Intent extra keys read in init.
     */
    public static final String KEY_NICKNAME = "key_nickname";
    public static final String KEY_HEAD_URL = "key_head_url";
    public static final String KEY_TO_UID = "key_to_uid";
    public static final String KEY_IS_KEFU = "key_is_kefu";
    /**
     * Passed as the third argument to each getNewMessageList call.
     */
    public static final int MAX_MSG_NUM = 100;
    /**
     * Peer uid from KEY_TO_UID; it names the table and is passed to the presenter calls that take
     * a peer.
     */
    String mToUid;

    /**
     * Opens the image viewer for a tapped picture row, passing every picture URL in list order and
     * the tapped one's index among them; other rows are ignored. The index is the first URL equal
     * to the tapped one, so identical URLs resolve to the first copy. Pictures at rows 1, 4 and 7
     * with a tap on row 4 give position 1.
     */
    private ChatPicListener mChatPicListener = new ChatPicListener() {
        @Override
        public void onPicClick(int position) {
            final String msgType = mChatMsgArr.get(position).getMsgType();
            if (msgType.equals("pic")) {//是图片就点大图
                String clickImgUrl = mChatMsgArr.get(position).getMsg();
                int clickPos = 0;
                ArrayList<String> imageArr = new ArrayList<>();
                for (int i = 0; i < mChatMsgArr.size(); i++) {
                    if ("pic".equals(mChatMsgArr.get(i).getMsgType())) {
                        String imgUrl = mChatMsgArr.get(i).getMsg();
                        imageArr.add(imgUrl);
                    }
                }
                for (int t = 0; t < imageArr.size(); t++) {
                    if (imageArr.get(t).equals(clickImgUrl)) {
                        clickPos = t;
                        break;
                    }
                }
                Intent intent = new Intent(mContext, ImageDetailsActivity.class);
                intent.putExtra("key_pos", clickPos);
                intent.putStringArrayListExtra("key_list", imageArr);
                startActivity(intent);
            }
        }
    };
    /**
     * Upload token from the last getQiNiuTokenSuccess; it stays empty until then, which is what
     * makes pre-Q uploads wait.
     */
    String mQiNiuToken = "";

}
