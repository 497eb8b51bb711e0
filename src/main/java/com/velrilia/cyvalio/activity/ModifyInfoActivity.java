/*
 * Shows the stored user's avatar, nickname and app version, and handles changing the avatar or
 * nickname, opening the agreement and privacy pages, and logging out. To change the avatar, a tap
 * asks for camera and storage permission, opens the Matisse picker, and receives the pick in
 * onActivityResult. On Android Q and later the image is JPEG-encoded into mFileByte. Earlier
 * versions turn it into a file, compress it with LubanUtil and store the result in mLuBanFile.
 * uploadHeadImgToQiNiu then asks the presenter for a token, and getQiNiuTokenSuccess uploads the
 * image and passes the returned URL to modifyInfo. A nickname change arrives as a
 * SaveNickNameEvent posted by ModifyNickNameActivity.
 */
package com.velrilia.cyvalio.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.FileByUri;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bdutil.LogUtil;
import com.velrilia.cyvalio.bdutil.LubanUtil;
import com.velrilia.cyvalio.bdutil.MatisseUtils;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.SharedPreferencesUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bdutil.WebSocketHelper;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.LoginBean;
import com.velrilia.cyvalio.bean.QiNiuTokenBean;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.event.LogoutEvent;
import com.velrilia.cyvalio.event.SaveNickNameEvent;
import com.velrilia.cyvalio.interf.LubanInterface;
import com.velrilia.cyvalio.mvp.contract.ModifyInfoContract;
import com.velrilia.cyvalio.mvp.presenter.ModifyInfoPresenter;
import com.velrilia.cyvalio.widget.TitleView;
import com.yanzhenjie.permission.AndPermission;
import com.zhihu.matisse.Matisse;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @describe 修改个人信息
 */

public class ModifyInfoActivity extends BaseMvpActivity<ModifyInfoPresenter> implements ModifyInfoContract.View, View.OnClickListener {

    @BindView(R.id.modify_info_title_back_view)
    TitleView mBackView;
    @BindView(R.id.modify_info_head_img)
    ImageView mHeadImg;
    @BindView(R.id.modify_info_nick_tv)
    TextView mNameTv;
    @BindView(R.id.modify_info_version_tv)
    TextView mVersionTv;
    @BindView(R.id.test_ll)
    LinearLayout mTestLL;
    @BindView(R.id.test_et)
    EditText mTestEt;
    @BindView(R.id.test_tv)
    TextView mTestTv;

    /**
     * mHeadFile is the picked image on pre-Q devices. mLuBanFile is the file actually uploaded:
     * either the compressed copy or, if compression fails, mHeadFile itself.
     */
    File mHeadFile, mLuBanFile;
    /**
     * Matched in onActivityResult to recognise the picker's result.
     */
    private int REQUEST_CODE_CHOOSE = 2;
    /**
     * Created on the first upload in uploadHeadImgToQiNiu and reused for later uploads.
     */
    UploadManager uploadManager;
    /**
     * JPEG bytes of the picked image, filled and uploaded only on the Android Q path.
     */
    byte[] mFileByte = null;
    /**
     * Counts taps on the version label; see the modify_info_version_tv case.
     */
    int mCount = 0;
    /**
     * Fixed when the activity is created. onActivityResult and getQiNiuTokenSuccess both branch on
     * it, so the buffer or file filled by one is the one the other uploads.
     */
    private boolean isAndroidQ = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_info;
    }

    @Override
    public void init() {
        // Registering here, and unregistering in onDestroy, is what lets SaveNickNameEvent posts
        // from the nickname screen reach onSaveNickNameEvent while this screen is alive.
        EventBus.getDefault().register(this);
        mBackView.setBackListener(v -> {
            finish();
        });

        // With no stored user info, the avatar keeps its layout image and the nickname label is
        // blank.
        LoginBean.UserinfoBean data = MyUtil.getUserInfo(mContext);
        if (data != null) {
            GlideHelper.loadCircleImage(mContext, data.getAvatar(), mHeadImg);
            mNameTv.setText(data.getNickname());
        } else {
            mNameTv.setText("");
        }

        // The version name is inserted into the format string resource modify_info_10.
        mVersionTv.setText(String.format(getMyString(R.string.modify_info_10), MyUtil.getVersionName(mContext)));
    }

    @Override
    protected ModifyInfoPresenter createPresenter() {
        return new ModifyInfoPresenter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    @OnClick({R.id.modify_info_head_parent_ll, R.id.modify_info_service_tv, R.id.modify_info_nick_rl,
            R.id.test_tv, R.id.modify_info_logout_tv, R.id.modify_info_agreement_tv, R.id.modify_info_version_tv})
    public void onClick(View view) {
        // Only the ids listed in @OnClick reach here; any other id matches no case and does
        // nothing.
        switch (view.getId()) {
            case R.id.modify_info_agreement_tv:
                Intent intent = new Intent(mContext, WebViewActivity_2.class);
                intent.putExtra("key_web_title", "用户协议");
                intent.putExtra("key_web_url", MyConstants.USER_AGREEMENT);
                startActivity(intent);
                break;
            case R.id.modify_info_head_parent_ll:
                //修改头像
                requestPermission();
                break;
            case R.id.modify_info_logout_tv:
                //退出登录
                SharedPreferencesUtil.getInstance(mContext).remove("account_info");
                SharedPreferencesUtil.getInstance(mContext).remove("token_key");
                MyApplication.getInstance().setMlbxGameToken("");
                MyApplication.getInstance().setMlbxTaskToken("");
                EventBus.getDefault().post(new LogoutEvent());
                WebSocketHelper.getInstance().closeWebSocket();

                finish();
                break;
            case R.id.modify_info_nick_rl:
                //修改昵称
                startActivity(new Intent(mContext, ModifyNickNameActivity.class)
                        .putExtra(ModifyNickNameActivity.KEY_NICKNAME, mNameTv.getText().toString()));
                break;
            case R.id.modify_info_service_tv:
                Intent intentS = new Intent(mContext, WebViewActivity_2.class);
                intentS.putExtra("key_web_title", "隐私服务");
                intentS.putExtra("key_web_url", MyConstants.SECRET_SERVICE);
                startActivity(intentS);
                break;
            case R.id.modify_info_version_tv:
                // Worked example: mCount starts at 0. Taps one to five raise it to 5 and keep the
                // test row hidden. The sixth tap sees 5, resets it to 0 and shows the row, and the
                // seventh tap hides it again.
                if (mCount >= 5) {
                    mCount = 0;
                    mTestLL.setVisibility(View.VISIBLE);
                } else {
                    mCount++;
                    mTestLL.setVisibility(View.GONE);
                }
                break;
            case R.id.test_tv:
                // The typed text is opened as the page address, with no title extra.
                String urlStr = mTestEt.getText().toString();
                startActivity(new Intent(mContext, WebViewActivity_2.class).putExtra("key_web_url", urlStr));
                break;
        }
    }

    /**
     * Runs on the main thread. The label is set first because the request below reads the nickname
     * back from it. Avatar, sex and sign come from the stored user info. The "" + prefix turns
     * each value into a string, and a null becomes the text "null". With no stored user info no
     * request is made.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onSaveNickNameEvent(SaveNickNameEvent event) {
        mNameTv.setText(event.getNickName());
        if (MyUtil.getUserInfo(mContext) == null) return;

        mPresenter.modifyInfo("" + MyUtil.getUserInfo(mContext).getAvatar(),
                mNameTv.getText().toString(),
                "" + MyUtil.getUserInfo(mContext).getSex(),
                "" + MyUtil.getUserInfo(mContext).getSign());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 请求存储，相机权限
     */
    private void requestPermission() {
        //先判断是否有相机权限，没有就申请
        AndPermission.with(this).permission("android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE")
                .rationale((context, permissions, executor) -> {
                    // The rationale callback continues the request at once, so no explanation is
                    // shown before the system prompt.
                    executor.execute();
                })
                .onGranted(permissions -> {
                    //获取存储，相机权限成功
                    try {
                        // The picker's result comes back to onActivityResult under
                        // REQUEST_CODE_CHOOSE.
                        MatisseUtils.GoPhoto(ModifyInfoActivity.this, REQUEST_CODE_CHOOSE, 1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                })
                .onDenied(permissions -> {
                    ToastUtil.show(mContext, "请开启存储，相机权限");
                    // When a permission is permanently denied, the app's permission settings page
                    // is opened. Otherwise only the toast is shown.
                    if (AndPermission.hasAlwaysDeniedPermission(ModifyInfoActivity.this, permissions)) {
                        AndPermission.permissionSetting(ModifyInfoActivity.this).execute();
                        return;
                    }
                }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled picks fall through, with nothing done beyond the super
        // call.
        if (requestCode == REQUEST_CODE_CHOOSE && resultCode == RESULT_OK) {
            List<Uri> array = Matisse.obtainResult(data);

            if (array != null && array.size() > 0) {
                // Only the first picked Uri is used.
                Uri uri = array.get(0);
                if (uri != null) {
                    try {
                        if (isAndroidQ) {
                            //加载头像URL
                            GlideHelper.setGlideUri(mContext, mHeadImg, uri);

                            //图片转byte[]
                            Bitmap mRBmp = FileByUri.getBitmapFromUri(mContext, uri);
                            if (mRBmp != null) {
                                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                                // Encodes the whole image as JPEG at quality 100 in memory. Each
                                // pick replaces mFileByte.
                                mRBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);
                                //图片bytes
                                mFileByte = baos.toByteArray();
                                // The upload starts only when decoding produced a bitmap. A null
                                // bitmap leaves the preview updated but sends nothing.
                                uploadHeadImgToQiNiu();
                            }
                        } else {
                            //uri 转 file
                            mHeadFile = FileByUri.getFileByUri(mContext, uri);
                            // Reset for this pick. Only a Luban callback below sets it again, so
                            // if the Uri cannot be turned into a file it stays null and nothing is
                            // uploaded.
                            mLuBanFile = null;

                            if (mHeadFile != null) {
                                //加载头像
                                GlideHelper.loadCircleImage(mContext, mHeadFile.getAbsolutePath(), mHeadImg);

                                // Both outcomes call uploadHeadImgToQiNiu: success sends the
                                // compressed file, and an error sends the uncompressed original.
                                LubanUtil.getInstance().pressImg(mHeadFile, new LubanInterface() {
                                    @Override
                                    public void onStart() {

                                    }

                                    @Override
                                    public void onSuccess(File file) {
                                        mLuBanFile = file;
                                        uploadHeadImgToQiNiu();
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        mLuBanFile = mHeadFile;
                                        uploadHeadImgToQiNiu();
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        // Any exception while decoding or converting the pick is printed, and that
                        // pick is dropped.
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    private void uploadHeadImgToQiNiu() {
        // The configuration is built only once. Later uploads reuse the same manager and settings.
        if (uploadManager == null) {
            //构建配置
            Configuration config = new Configuration.Builder()
                    .chunkSize(512 * 1024)        //分片上传时，每片的大小
                    .putThreshhold(1024 * 1024)   //启用分片上传阀值
                    .connectTimeout(10)           //链接超时
                    .useHttps(false)               //是否使用https上传域名
                    .responseTimeout(60)          //服务器响应超时
                    .zone(new FixedZone(new String[]{MyConstants.UPLOAD_HOST}))
                    .build();
            // Per the inline settings, uploads above the 1 MiB (1,048,576 byte) threshold go in
            // 512 KiB pieces. For example, a 1.5 MiB file is sent as three pieces.
            uploadManager = new UploadManager(config);
        }
        // The actual upload waits for the token and continues in getQiNiuTokenSuccess. If the
        // token request fails, getQiNiuTokenFail does nothing and the flow stops there.
        mPresenter.getQiNiuToken();
    }

    /**
     * token获取成功
     *
     * @param data token对象
     */
    @Override
    public void getQiNiuTokenSuccess(QiNiuTokenBean data) {
        String token = data.getUptoken();

        // This repeats the isAndroidQ check from onActivityResult, so it uploads whichever of
        // mFileByte or mLuBanFile that method filled.
        if (isAndroidQ) {
            // No key is passed, so the stored object's key is read back from the response in
            // complete.
            uploadManager.put(mFileByte, null, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            if (info.isOK()) {
                                //上传成功
                                LogUtil.i("qiniu", "Upload Success, res = " + res.toString());
                                try {
                                    String headKey = res.getString("key");
                                    // The avatar URL is IMG_HOST followed by the returned key. The
                                    // nickname comes from the label, and sex and sign come from
                                    // the stored user info.
                                    String headUrl = MyConstants.IMG_HOST + headKey;
                                    mPresenter.modifyInfo(headUrl,
                                            mNameTv.getText().toString(),
                                            ""+MyUtil.getUserInfo(mContext).getSex(),
                                            ""+MyUtil.getUserInfo(mContext).getSign());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                LogUtil.i("qiniu", "Upload Fail");
                                ToastUtil.show(mContext, "修改失败");
                            }
                            // Logged on every completion, whether the upload succeeded or failed.
                            LogUtil.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);
        } else {
            // Same handling as the byte upload above, but it sends the file chosen in
            // onActivityResult.
            uploadManager.put(mLuBanFile, null, token,
                    new UpCompletionHandler() {
                        @Override
                        public void complete(String key, ResponseInfo info, JSONObject res) {
                            //res包含hash、key等信息，具体字段取决于上传策略的设置
                            if (info.isOK()) {
                                //上传成功
                                LogUtil.i("qiniu", "Upload Success, res = " + res.toString());
                                try {
                                    String headKey = res.getString("key");
                                    String headUrl = MyConstants.IMG_HOST + headKey;
                                    mPresenter.modifyInfo(headUrl,
                                            mNameTv.getText().toString(),
                                            ""+MyUtil.getUserInfo(mContext).getSex(),
                                            ""+MyUtil.getUserInfo(mContext).getSign());
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                LogUtil.i("qiniu", "Upload Fail");
                                ToastUtil.show(mContext, "修改失败");
                            }
                            LogUtil.i("qiniu", key + ",\r\n " + info + ",\r\n " + res);
                        }
                    }, null);

        }
    }

    @Override
    public void getQiNiuTokenFail(String msg) {

    }

    @Override
    public void modifyInfoSuccess(BaseBean data) {
        // Shown for every successful modifyInfo call, whether it was started by an avatar upload
        // or by a nickname change.
        ToastUtil.show(mContext, "修改成功");
    }

    @Override
    public void modifyInfoFail(Throwable ex, int code, String msg) {

    }
}
