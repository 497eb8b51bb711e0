/*
 * Edits the nickname. The current name arrives in the KEY_NICKNAME extra and is shown only as a
 * hint. The title bar's more action refuses empty input with a toast. Otherwise it posts a
 * SaveNickNameEvent carrying the typed text, which ModifyInfoActivity receives, and closes the
 * screen. No presenter is created.
 */
package com.velrilia.cyvalio.activity;

import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.event.SaveNickNameEvent;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;
import com.velrilia.cyvalio.widget.TitleView;

import org.greenrobot.eventbus.EventBus;

/**
 * @describe 修改昵称
 */

public class ModifyNickNameActivity extends BaseMvpActivity {

    /**
     * ModifyInfoActivity uses this key when it starts this screen.
     */
    public final static String KEY_NICKNAME = "key_nickname";

    @BindView(R.id.modify_nick_title_back_view)
    TitleView mBackView;
    @BindView(R.id.modify_nick_name_et)
    EditText mNameEt;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_nickname;
    }

    @Override
    public void init() {
        String nickName = getIntent().getStringExtra(KEY_NICKNAME);
        // Set as a hint, not as text, so the field starts empty and saving requires typing a name.
        mNameEt.setHint(nickName);

        mBackView.setBackListener(v -> {
            finish();
        });

        mBackView.setMoreListener(v->{
            // isEmpty only checks the length, so input made only of spaces passes this check.
            if (mNameEt.getText() == null || TextUtils.isEmpty(mNameEt.getText().toString())) {
                ToastUtil.show(mContext, getMyString(R.string.modify_info_11));
                return;
            }
            EventBus.getDefault().post(new SaveNickNameEvent(mNameEt.getText().toString()));
            finish();
        });
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    public void onBackPressed() {
        finish();
    }
}
