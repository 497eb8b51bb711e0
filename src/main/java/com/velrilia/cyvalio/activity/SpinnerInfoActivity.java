/*
 * Detail screen for one item, whose id arrives in the launching intent under KEY_SPINNER_ID. init
 * reads the id and asks the presenter for the item; the presenter answers through
 * getSpinnerInfoSuccess, which fills the title, circular icon, date, HTML content and like count.
 * Tapping the like row sends the same id to the presenter, and getLikeSuccess then shows a toast
 * and replaces the shown count with the number returned.
 */
package com.velrilia.cyvalio.activity;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.GlideHelper;
import com.velrilia.cyvalio.bdutil.HtmlHelper;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.LikeBean;
import com.velrilia.cyvalio.bean.SpinnerInfoBean;
import com.velrilia.cyvalio.mvp.contract.SpinnerInfoContract;
import com.velrilia.cyvalio.mvp.presenter.SpinnerInfoPresenter;
import com.velrilia.cyvalio.widget.TitleView;

public class SpinnerInfoActivity extends BaseMvpActivity<SpinnerInfoPresenter> implements SpinnerInfoContract.View,View.OnClickListener{

    @BindView(R.id.spinner_info_title_back_view)
    TitleView mBackView;
    @BindView(R.id.home_spinner_sub_title_tv)
    TextView mSubTitleTv;
    @BindView(R.id.spinner_info_icon_img)
    ImageView mIconImg;
    @BindView(R.id.spinner_info_name_tv)
    TextView mNameTv;
    @BindView(R.id.spinner_info_date_tv)
    TextView mDateTv;
    @BindView(R.id.spinner_info_content_tv)
    TextView mContentTv;
    @BindView(R.id.spinner_info_like_tv)
    TextView mLikeTv;

    // -----参数
    public static final String KEY_SPINNER_ID="key_spinner_id";
    /**
     * Read once in init and reused for the detail request and for every like request; it is null
     * if the intent lacks the extra.
     */
    String mSpinnerId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_spinner_info;
    }

    @Override
    public void init() {
        mSpinnerId = getIntent().getStringExtra(KEY_SPINNER_ID);
        mBackView.setBackListener(v -> finish());
        // Issued after the views are bound, because the success callbacks write into them.
        mPresenter.getSpinnerInfo(mSpinnerId);
    }

    @OnClick({R.id.spinner_info_like_ll})
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.spinner_info_like_ll:
                // Every tap sends another like request; this class does nothing to block repeats.
                mPresenter.getLike(mSpinnerId);
                break;
        }
    }

    @Override
    protected SpinnerInfoPresenter createPresenter() {
        return new SpinnerInfoPresenter();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void getSpinnerInfoSuccess(SpinnerInfoBean data) {
        fillData(data);
    }

    @Override
    public void getLikeSuccess(LikeBean data) {
        ToastUtil.show(mContext,"点赞成功");
        // The success toast appears even when data is null; only the count update is skipped in
        // that case.
        if(data!=null){
            mLikeTv.setText(String.valueOf(data.getNum()));
        }
    }

    @SuppressLint("SetTextI18n")
    private void fillData(SpinnerInfoBean data){
        // A null result leaves the layout's default texts and image unchanged.
        if(data!=null){
            mSubTitleTv.setText(data.getTitle());
            GlideHelper.loadCircleImage(mContext,data.getLogo(),mIconImg);
            mDateTv.setText(data.getCreated_at());
            // The content is treated as markup and handed to HtmlHelper to render into mContentTv.
            HtmlHelper.setHtmlTextWithImg(mContext,data.getContent(),mContentTv);
            // Appending an empty string turns the count into text, so 12 becomes "12".
            mLikeTv.setText(data.getPraise_num()+"");
        }
    }
}
