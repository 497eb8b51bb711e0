/*
 * Base for lazily loaded fragments paired with an MVP presenter. onCreate builds the presenter and
 * attaches this fragment as its view; onCreateView inflates and binds the layout once, then hands
 * back the cached root; onViewCreated runs init() once; the first-visible callback calls
 * loadData(). It also offers a shared loading dialog, toasts and empty-view helpers, and onDestroy
 * dismisses the dialog, detaches the presenter and unbinds views.
 */
package com.velrilia.cyvalio.base;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.interf.IView;
import com.velrilia.cyvalio.mvp.presenter.BasePresenter;

public abstract class BaseFragment<P extends BasePresenter> extends LazyLoadFragment implements IView {

    public Activity mContext;
    public boolean hasInit = false;
    private boolean isCreated = false;
    private Unbinder unbinder;
    private View rootView;//缓存Fragment的根视图

    /**
     * 保存宿主Activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the fragment is attached to a Context that is not an
        // Activity.
        this.mContext = (Activity) context;

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // Presenter exists from onCreate, before onCreateView and init() run.
        initPresenter();
    }

    /**
     * Presenter
     */
    public P mPresenter;

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        mPresenter = createPresenter();
        // createPresenter() may return null; every later use of mPresenter here checks for it.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
    }

    /**
     * 首次创建时加载布局并绑定视图，之后复用已缓存的根视图
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view survives view recreation, so inflation and ButterKnife binding happen once
        // and unbinder refers to that first binding.
        if (rootView == null) {
            rootView = inflater.inflate(getLayoutId(), container, false);
            unbinder = ButterKnife.bind(this, rootView);
        } else {
            // A reused root can still be attached to its old container; returning it while it has
            // a parent would make Android throw, so it is detached first.
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        }
        return rootView;
    }

    /**
     * 初始化View
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // hasInit stops init() from running again when the cached root view is handed back.
        if (!hasInit) {
            hasInit = true;
            init();
        }
        // init() runs before the parent's onViewCreated.
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * 初始化
     */
    protected abstract void init();

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    @Override
    protected void onFragmentFirstVisible() {
        loadData();
    }

    /**
     * 加载数据
     */
    protected void loadData(){

    }


    /**
     * 该Fragment变为隐藏状态
     * 此方法可以在子类重写
     */
    public void onPauseFragment () {

    }

    /**
     * 该Fragment变为显示状态
     * 此方法可以在子类重写
     */
    public void onResumeFragment() {

    }

    public void showSuccessToast(String msg) {
        ToastUtil.showSuccess(mContext, msg);
    }

    public void showErrorToast(String msg) {
        ToastUtil.showError(mContext, msg);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
    }

    public String getMyString(int id) {
        // Relies on onAttach having set mContext; before that this throws NullPointerException.
        return mContext.getResources().getString(id);
    }

    public int getMyColor(int id) {
        return mContext.getResources().getColor(id);
    }

    private ProgressDialog mWaitingDialog;

    @Override
    public void showLoading() {
        // One dialog per fragment, created on first use and re-shown afterwards.
        if (mWaitingDialog == null) {
            mWaitingDialog = new ProgressDialog(mContext, R.style.myDialogStyle);
            mWaitingDialog.setCancelable(true);
            mWaitingDialog.show();
            // The layout is set after show() because ProgressDialog builds its own content when
            // first shown, which would replace a view set earlier.
            View loadView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_base_loading, null);
            mWaitingDialog.setContentView(loadView);
        } else {
            mWaitingDialog.show();
        }
    }

    @Override
    public void dismissLoading() {
        // Repeated calls from onFail, onNetError and onDestroy do nothing once the dialog is
        // hidden.
        if (mWaitingDialog != null && mWaitingDialog.isShowing()) {
            mWaitingDialog.dismiss();
        }
    }

    @Override
    public void onFail(Throwable ex, int code, String msg) {
        dismissLoading();
    }

    @Override
    public void onNetError() {
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dismissLoading();
        if (mPresenter != null) {
            mPresenter.detachView();
            // Cleared after detaching so later null checks skip the old presenter.
            mPresenter = null;
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * 显示/去除 空数据展示页面
     *@param bShowEmptyView 是否展示空白页
     * @param bShowHomeBtn   是否展示主页按钮
     * @param iconId         图片icon iconId
     * @param specId         空白页描述
     * @param recommendId    推荐按钮文字描述
     *@param mCxt            关联的Activity
     */
    public void showEmptyView(
            final Activity mCxt, boolean bShowEmptyView, boolean bShowHomeBtn, int iconId, int specId, int recommendId
    ){
        // Expects the Activity's layout to contain public_empty_parent_rl; otherwise mEmptyView is
        // null and the next call throws.
        final RelativeLayout mEmptyView = mCxt.findViewById(R.id.public_empty_parent_rl);
        if (bShowEmptyView) {
            mEmptyView.setVisibility(View.VISIBLE);
            ImageView iconImg = mEmptyView.findViewById(R.id.empty_view_icon_img);
            iconImg.setImageResource(iconId);
            TextView specTv = mEmptyView.findViewById(R.id.empty_view_spec_tv);
            specTv.setText(getMyString(specId));
            TextView view = mEmptyView.findViewById(R.id.empty_view_recommend_tv);
            view.setText(getMyString(recommendId));
            // Recommend text is always set; bShowHomeBtn only controls whether it is shown.
            view.setVisibility(bShowHomeBtn ? View.VISIBLE : View.GONE);
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示/去除 空数据展示页面
     */
    public void showEmptyView(
            RelativeLayout mEmptyView, boolean bShowEmptyView, int iconId, int specId
    ){
        // Caller passes the container directly; this variant never touches the recommend text.
        if (bShowEmptyView) {
            mEmptyView.setVisibility(View.VISIBLE);
            ImageView iconImg = mEmptyView.findViewById(R.id.empty_view_icon_img);
            iconImg.setImageResource(iconId);
            TextView specTv = mEmptyView.findViewById(R.id.empty_view_spec_tv);
            specTv.setText(getMyString(specId));
        } else {
            mEmptyView.setVisibility(View.GONE);
        }
    }
}
