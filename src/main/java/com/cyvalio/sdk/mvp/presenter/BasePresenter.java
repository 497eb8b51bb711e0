package com.cyvalio.sdk.mvp.presenter;

/**
 * SDK 的 Presenter 基类。SDKWebViewActivity 不用 presenter（createPresenter 返回 null），
 * 这里只是它的返回类型。
 */
public abstract class BasePresenter {
}
