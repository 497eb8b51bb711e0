/*
 * Lets the user choose one of six fixed money-to-coin exchange tiers and submit the chosen coin
 * amount through AdCoinLeftPresenter. The starting coin balance comes in as a String extra under
 * KEY_TOTAL_COIN and is displayed as given. Tiers are built from two parallel arrays, tier 0 is
 * preselected, and each tap reveals the confirm bar, scrolls to it and updates the selection.
 * mSelectPos is the state that the confirm click and the success callback both read, and on
 * success the chosen amount is subtracted from the displayed balance without asking the server
 * again.
 */
package com.velrilia.cyvalio.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.AdCoinGridAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.AdCoinBean;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.mvp.contract.AdCoinLeftContract;
import com.velrilia.cyvalio.mvp.presenter.AdCoinLeftPresenter;
import com.velrilia.cyvalio.widget.TitleView;

import java.util.ArrayList;
import java.util.List;

public class AdCoinLeftActivity extends BaseMvpActivity<AdCoinLeftPresenter> implements AdCoinLeftContract.View, View.OnClickListener {

    @BindView(R.id.ad_coin_title_back_view)
    TitleView mBackView;
    @BindView(R.id.ad_coin_scroll)
    ScrollView mScrollView;
    @BindView(R.id.ad_coin_confirm_ll)
    LinearLayout mConfirmLL;
    @BindView(R.id.ad_coin_money_tv)
    TextView mMoneyTv;
    @BindView(R.id.ad_coin_use_tv)
    TextView mUseCoinTv;
    @BindView(R.id.ad_coin_left_num_tv)
    TextView mMyCoinLeftNumTv;
    @BindView(R.id.ad_coin_recycler)
    RecyclerView mRecycler;

    /**
     * Intent extra key for the starting balance; it is read with getStringExtra, so callers must
     * put a String.
     */
    public static final String KEY_TOTAL_COIN = "key_total_coin";

    private AdCoinGridAdapter mAdapter;
    /**
     * Stays -1 until addCoinData selects tier 0; the confirm click sends nothing while this is
     * outside the list.
     */
    private int mSelectPos = -1;

    List<AdCoinBean> mAdCoinArr = new ArrayList<>();
    /**
     * MONEY_ARR and COIN_ARR are parallel, with index i pairing a money amount with its coin
     * count, so both must keep the same length because the loop runs over MONEY_ARR.
     */
    private String[] MONEY_ARR = new String[]{"1", "5", "10", "30", "50", "100"};
    private String[] COIN_ARR = new String[]{"15000", "60000", "100000", "300000", "500000", "980000"};

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ad_coin_left;
    }

    @Override
    protected AdCoinLeftPresenter createPresenter() {
        return new AdCoinLeftPresenter();
    }

    @Override
    public void init() {
        mBackView.setBackListener(view -> finish());
        String totalCoin = getIntent().getStringExtra(KEY_TOTAL_COIN);
        mMyCoinLeftNumTv.setText(totalCoin);
        initRecycle();
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        mRecycler.setNestedScrollingEnabled(false);
        // Three columns lay the six tiers out in two rows.
        mRecycler.setLayoutManager(new GridLayoutManager(mContext, 3));
        mAdapter = new AdCoinGridAdapter(R.layout.item_ad_coin, mAdCoinArr);
        mAdapter.setSelectPos(mSelectPos);
        mRecycler.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // On the first tap the confirm bar has only just become visible and has not been
                // laid out yet, so the scroll to the bottom is posted 60 ms later; after that the
                // bar already has its height and the scroll can run at once.
                if (mConfirmLL.getVisibility() == View.GONE) {
                    mConfirmLL.setVisibility(View.VISIBLE);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mScrollView.fullScroll(View.FOCUS_DOWN);
                        }
                    }, 60);
                } else {
                    mScrollView.fullScroll(View.FOCUS_DOWN);
                }
                setSelectPos(position);
            }
        });
        addCoinData();
    }

    private void addCoinData() {
        for (int i = 0; i < MONEY_ARR.length; i++) {
            AdCoinBean bean = new AdCoinBean();
            bean.setCoin(COIN_ARR[i]);
            bean.setMoney(MONEY_ARR[i]);
            mAdCoinArr.add(bean);
        }
        mAdapter.notifyDataSetChanged();
        // This must run after the list is filled, because setSelectPos reads the entry at the
        // given position.
        setSelectPos(0);
    }

    /**
     * Updates both labels, the stored index and the adapter's highlight; position must be a valid
     * index into mAdCoinArr.
     */
    private void setSelectPos(int position) {
        mMoneyTv.setText(mAdCoinArr.get(position).getMoney());
        String coinStr = mAdCoinArr.get(position).getCoin();
        // Amounts above five digits are shown in units of ten thousand
        if (mAdCoinArr.get(position).getCoin().length() > 5){
            // Example: "980000" has six characters, so the last four are dropped, leaving "98"
            // followed by the R.string.coin_left_8 text; "60000" has five and is shown whole.
            coinStr = mAdCoinArr.get(position).getCoin().substring(0, mAdCoinArr.get(position).getCoin().length() - 4) + getMyString(R.string.coin_left_8);
        }
        mUseCoinTv.setText(coinStr);
        mSelectPos = position;
        mAdapter.setSelectPos(position);
        mAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.ad_coin_confirm_tv})
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ad_coin_confirm_tv) {
            // Guards against a confirm arriving before any tier has been selected.
            if (mSelectPos >= 0 && mSelectPos < mAdCoinArr.size()) {
                mPresenter.confirmExchange(mAdCoinArr.get(mSelectPos).getCoin());
            }
        }
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void confirmExchangeSuccess(BaseBean data) {
        ToastUtil.show(mContext, "金币兑换成功");
        // The balance is parsed from the label, so it includes earlier local deductions; for
        // example, 200000 minus a 100000 tier shows 100000. A negative result leaves the label
        // unchanged.
        int leftCoin = Integer.parseInt(mMyCoinLeftNumTv.getText().toString()) - Integer.parseInt(mAdCoinArr.get(mSelectPos).getCoin());
        if (leftCoin >= 0){
            mMyCoinLeftNumTv.setText(String.valueOf(leftCoin));
        }
    }

    @Override
    public void confirmExchangeFailed(String errMsg) {
        // The failure message is shown as given, and the balance and selection are not touched.
        ToastUtil.show(mContext, errMsg);
    }
}
