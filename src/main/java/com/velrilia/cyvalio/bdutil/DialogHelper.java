/*
 * Shows the app's popups and one update dialog, each on top of a given Activity. Every popup
 * method inflates a layout, builds a focusable PopupWindow, dims the Activity window to
 * WINDOW_ALPHA, and shows the popup. It then wires click handlers that call the caller's listener
 * and usually dismiss. Each popup's dismiss listener puts the window alpha back to 1.0f, except
 * after the report item of the chat title menu. setPopCenterParams factors out this setup for
 * three of the popups. The share popup slides its panel with startAnim and builds its payload in
 * share(). The static fields bChoose_1, bChoose_2 and clickPos are shared by every call, so each
 * method that uses them resets them before showing.
 */
package com.velrilia.cyvalio.bdutil;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.velrilia.cyvalio.MyApplication;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.bean.ShareEntity;
import com.velrilia.cyvalio.constant.MyConstants;
import com.velrilia.cyvalio.interf.ChatMsgJvBaoListener;
import com.velrilia.cyvalio.interf.OnPopItemClickListener;
import com.velrilia.cyvalio.interf.PopAgreementListener;
import com.velrilia.cyvalio.interf.PopCommonListener;

public class DialogHelper {

	/**
	 * Alpha applied to the whole host Activity window while a popup is open. Dismiss listeners set
	 * it back to 1.0f; because the value lives in the Activity's window attributes, two popups
	 * open at once share it.
	 */
	private static final float WINDOW_ALPHA = 0.6f;
	/**
	 * These flags are static; showChatMsgJvbaoPop clears them each time it shows the popup.
	 */
	private static boolean bChoose_1 = false, bChoose_2 = false;


	/**
	 * 显示公共Pop  中间
	 * @param mActivity
	 * @param titleStr 标题
	 * @param contentStr 内容
	 * @param cancelStr 取消文本
	 * @param okStr 提交文本
	 * @param okListener 成功的点击时间
	 */
	public static void showCommonPop_1(final Activity mActivity, String titleStr, String contentStr,
									   String cancelStr, String okStr, final PopCommonListener okListener) {
		// setPopCenterParams has already dimmed the window and shown the popup by the time the
		// texts are set. For each of the four strings, a null or empty argument leaves the
		// layout's own text in place.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_common_1, null);

		//初始化并设置背景颜色
		final PopupWindow popWindow = setPopCenterParams(mActivity, view);

		//标题
		TextView titleTv = (TextView) view.findViewById(R.id.pop_common_title_tv);
		// TextUtils.isEmpty is true for both null and "", so either keeps the default title.
		if (!TextUtils.isEmpty(titleStr)) {
			titleTv.setText(titleStr);
		}
		//内容
		TextView contentTv = (TextView) view.findViewById(R.id.pop_common_content_tv);
		if (!TextUtils.isEmpty(contentStr)) {
			contentTv.setText(contentStr);
		}
		//取消
		TextView cancelTv = (TextView) view.findViewById(R.id.pop_common_cancel_tv);
		if (!TextUtils.isEmpty(cancelStr)) {
			cancelTv.setText(cancelStr);
		}
		// Cancel only closes the popup; okListener is not told.
		cancelTv.setOnClickListener(v -> {
			popWindow.dismiss();
		});
		//提交
		TextView okTv = (TextView) view.findViewById(R.id.pop_common_ok_tv);
		if (!TextUtils.isEmpty(okStr)) {
			okTv.setText(okStr);
		}
		// okClick runs before dismiss, so the listener runs while the window is still dimmed. The
		// dismiss afterwards restores alpha through the listener installed by setPopCenterParams.
		okTv.setOnClickListener(v -> {
			if (okListener != null) {
				okListener.okClick();
			}
			popWindow.dismiss();
		});
	}


	/**
	 * 显示用户协议弹窗
	 * @param mActivity
	 */
	public static void showAgreementPop(final Activity mActivity, final PopAgreementListener agreementListener) {
		// Agreement popup with four actions, all reported to agreementListener when it is
		// non-null. Only cancel and ok close it.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_agreement, null);

		//初始化并设置背景颜色
		final PopupWindow popWindow = setPopCenterParams(mActivity, view);
		// Overrides the true value that setPopCenterParams set for outside touches on this popup.
		popWindow.setOutsideTouchable(false);
		//用户协议
		TextView agreementTv = (TextView) view.findViewById(R.id.pop_agreement_agreement_tv);
		// The agreement and service links notify the listener but leave the popup showing, so the
		// user returns to the same choice afterwards.
		agreementTv.setOnClickListener(v -> {
			if (agreementListener != null) {
				agreementListener.onAgreementClick();
			}
		});
		//服务条款
		TextView serviceTv = (TextView) view.findViewById(R.id.pop_agreement_service_tv);
		serviceTv.setOnClickListener(v -> {
			if (agreementListener != null) {
				agreementListener.onServiceClick();
			}
		});
		//取消
		TextView cancelTv = (TextView) view.findViewById(R.id.pop_agreement_cancel_tv);
		// Cancel notifies first and then dismisses, so the window is still dimmed while
		// onCancelClick runs.
		cancelTv.setOnClickListener(v -> {
			if (agreementListener != null) {
				agreementListener.onCancelClick();
			}
			popWindow.dismiss();
		});
		//提交
		TextView okTv = (TextView) view.findViewById(R.id.pop_agreement_ok_tv);
		okTv.setOnClickListener(v -> {
			if (agreementListener != null) {
				agreementListener.onOkClick();
			}
			popWindow.dismiss();
		});
	}

	/**
	 * 公共弹窗
	 * @param mActivity
	 * @param mClickView 点击的view
	 * @param iconId 图标资源
	 * @param contentStr 内容
	 * @param bThink 显示我在想想
	 */
	public static void showCommonPop(final Activity mActivity, View mClickView, int iconId, String titleStr, String contentStr, boolean bContent,
									 String submitStr, boolean bSubmit, final OnSubmitListener onSubmitListener, boolean bThink, boolean bCloseImg) {
		// Full-screen popup whose optional parts are switched by the boolean flags: bContent for
		// the content, bSubmit for the submit button, bThink for the "think again" button,
		// bCloseImg for the close icon. It is shown before its views are filled in; the inflated
		// view already exists, so findViewById works either way.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_common, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		// An empty BitmapDrawable gives the popup a background. PopupWindow on older platform
		// versions needs one before the back key and outside touches can dismiss it.
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		// Gravity.CENTER with zero offsets centres the popup on the screen. mClickView only
		// supplies the window token to attach to.
		popWindow.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

		//icon
		ImageView iconImg = view.findViewById(R.id.common_pop_icon_img);
		iconImg.setBackgroundResource(iconId);
		//标题
		TextView titleTv = view.findViewById(R.id.common_pop_title_tv);
		// Title and content go through Html.fromHtml, so callers may pass markup such as <br> or
		// <font>; plain text is shown as-is.
		titleTv.setText(Html.fromHtml(titleStr));
		//内容
		TextView contentTv = view.findViewById(R.id.common_pop_content_tv);
		contentTv.setText(Html.fromHtml(contentStr));
		// GONE rather than INVISIBLE, so a hidden content block takes no space and the layout
		// closes up around it.
		contentTv.setVisibility((bContent ? View.VISIBLE : View.GONE));
		//提交
		TextView submitTv = view.findViewById(R.id.common_pop_submit_tv);
		submitTv.setText(submitStr);
		submitTv.setVisibility((bSubmit ? View.VISIBLE : View.GONE));
		// With a listener, submit only calls onSubmit and leaves the popup showing; it is then
		// closed by the think button, the close icon or the popup's own dismissal. Without a
		// listener, submit simply dismisses.
		submitTv.setOnClickListener(v -> {
			if (onSubmitListener != null) {
				onSubmitListener.onSubmit();
			} else {
				popWindow.dismiss();
			}
		});
		//我再想想
		TextView thinkTv = view.findViewById(R.id.common_pop_think_tv);
		thinkTv.setVisibility((bThink ? View.VISIBLE : View.GONE));
		thinkTv.setOnClickListener(v -> {
			popWindow.dismiss();
		});
		//关闭按钮
		ImageView closeImg = view.findViewById(R.id.common_pop_close_img);
		closeImg.setVisibility((bCloseImg ? View.VISIBLE : View.GONE));
		closeImg.setOnClickListener(v -> {
			popWindow.dismiss();
		});
	}

	/**
	 * 老用户端游戏弹窗
	 * @param mActivity
	 * @param mClickView
	 */
	public static void showOldGamePop(final Activity mActivity, View mClickView, final OnSubmitListener onSubmitListener) {
		// Same full-screen dimmed setup as showCommonPop, but with fixed content from its own
		// layout. Only submit and close are wired.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_old_game, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		popWindow.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

		//提交
		TextView submitTv = view.findViewById(R.id.common_pop_submit_tv);
		// Unlike showCommonPop, submit here always dismisses, after an optional onSubmit.
		submitTv.setOnClickListener(v -> {
			if (onSubmitListener != null) {
				onSubmitListener.onSubmit();
			}
			popWindow.dismiss();
		});
		//关闭按钮
		ImageView closeImg = view.findViewById(R.id.common_pop_close_img);
		closeImg.setOnClickListener(v -> {
			popWindow.dismiss();
		});
	}

	/**
	 * 充值统计PopWindow
	 * @param mActivity
	 * @param mClickView 点击的view
	 * @param taskName 任务名
	 * @param taskNum 点击数量
	 * @param taskPrice 单价
	 * @param taskMoney 金额
	 */
	public static void showPayStatisticsPop(final Activity mActivity, View mClickView, String taskName, String taskNum,
											String taskPrice, String taskMoney, final OnSubmitListener onSubmitListener) {
		// Payment summary popup. The four strings are put into their TextViews exactly as given,
		// so any formatting of counts or amounts must be done by the caller.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_pay_statistics, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		popWindow.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

		//任务名字
		TextView nameTv = view.findViewById(R.id.pop_pay_statistics_name_tv);
		nameTv.setText(taskName);
		//任务数量
		TextView numTv = view.findViewById(R.id.pop_pay_statistics_num_tv);
		numTv.setText(taskNum);
		//任务单价
		TextView priceTv = view.findViewById(R.id.pop_pay_statistics_price_tv);
		priceTv.setText(taskPrice);
		//任务金额
		TextView moneyTv = view.findViewById(R.id.pop_pay_statistics_money_tv);
		moneyTv.setText(taskMoney);

		//确认支付
		TextView submitTv = view.findViewById(R.id.pop_pay_statistics_submit_tv);
		// Confirming payment only notifies the listener and leaves the popup showing. The think
		// button dismisses, which restores the window alpha.
		submitTv.setOnClickListener(v -> {
			if (onSubmitListener != null) {
				onSubmitListener.onSubmit();
			}
		});
		//再想想
		TextView thinkTv = view.findViewById(R.id.pop_pay_statistics_think_tv);
		thinkTv.setOnClickListener(v -> {
			popWindow.dismiss();
		});
	}

	/**
	 * IM聊天 长按  置顶  和删除的窗蹦
	 * @param mActivity
	 * @param mClickView
	 * @param listener
	 */
	public static void showChatListLongPressPop(final Activity mActivity, View mClickView, final OnPopItemClickListener listener) {
		// Small centred menu with two items, reported to the listener by index: 0 for the first
		// item and 1 for the second.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_chat_list_long_click, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		popWindow.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

		//置顶
		TextView topTv = view.findViewById(R.id.pop_chat_list_top_tv);
		topTv.setOnClickListener(v -> {
			// listener is required to be non-null here. It is called before dismiss, so it still
			// runs with the window dimmed.
			listener.onItemClick(0);
			popWindow.dismiss();
		});

		//删除
		TextView delTv = view.findViewById(R.id.pop_chat_list_del_tv);
		delTv.setOnClickListener(v -> {
			listener.onItemClick(1);
			popWindow.dismiss();
		});
	}


	/**
	 * IM聊天标题旁边更多的Pop
	 * @param mActivity
	 * @param mClickView
	 * @param listener
	 */
	static int clickPos;//点击条目
	/**
	 * clickPos is static and records which item (0, 1 or 2) was tapped in the current menu, or -1
	 * if none was. The dismiss listener reads it to decide whether to restore the window alpha.
	 */
	public static void showChatMsgTitleMorePop(final Activity mActivity, View mClickView, final OnPopItemClickListener listener) {
		// Resetting to -1 matters for later calls. Otherwise a previous report click (2) left in
		// the static field would also stop the restore when this menu is closed by an outside tap.
		clickPos = -1;
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_chat_msg_title_more_click, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				// 点击了举报的话 就不还原背景颜色了
				if (clickPos != 2) {
					// Restoring is skipped only when item 2 was tapped. The window then stays at
					// 0.6 alpha after this menu closes until some later code resets it, such as
					// the dismiss listener of another popup from this class.
					WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
					params.alpha = 1.0f;
					mActivity.getWindow().setAttributes(params);
				}
			}
		});
		// Shown as a drop-down under the clicked view instead of centred like the other popups.
		popWindow.showAsDropDown(mClickView);

		//置顶联系人
		TextView topTv = view.findViewById(R.id.pop_chat_msg_top_tv);
		topTv.setOnClickListener(v -> {
			// clickPos is set before dismiss so that the dismiss listener, which dismiss triggers,
			// sees this item. For item 2 that keeps the window dimmed.
			clickPos = 0;
			listener.onItemClick(0);
			popWindow.dismiss();
		});

		//屏蔽消息
		TextView pingbiTv = view.findViewById(R.id.pop_chat_msg_pingbi_tv);
		pingbiTv.setOnClickListener(v -> {
			clickPos = 1;
			listener.onItemClick(1);
			popWindow.dismiss();
		});

		//举报联系人
		TextView jubaoTv = view.findViewById(R.id.pop_chat_msg_jubao_tv);
		jubaoTv.setOnClickListener(v -> {
			clickPos = 2;
			listener.onItemClick(2);
			popWindow.dismiss();
		});
	}

	/**
	 * IM聊天用户被投诉的举报
	 * @param mActivity
	 * @param mClickView
	 * @param submitListener
	 */
	public static void showChatMsgJvbaoPop(final Activity mActivity, View mClickView, final ChatMsgJvBaoListener submitListener) {
		// Both flags are static, so they are cleared on every show. Otherwise a new popup would
		// inherit the previous popup's choice and could submit a reason with no option visibly
		// ticked.
		bChoose_1 = false;
		bChoose_2 = false;
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_chat_msg_jvbao, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		popWindow.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

		final ImageView checkImg_1 = view.findViewById(R.id.pop_chat_msg_jvbao_1_img);
		final ImageView checkImg_2 = view.findViewById(R.id.pop_chat_msg_jvbao_2_img);
		final TextView reasonTv_1 = view.findViewById(R.id.pop_chat_msg_jvbao_reason_1_tv);
		final TextView reasonEt_2 = view.findViewById(R.id.pop_chat_msg_jvbao_reason_2_et);
		final TextView reasonTv_2_bg = view.findViewById(R.id.pop_chat_msg_jvbao_reason_2_tv);//用于第二个举报选择时
		// View.setOnClickListener marks the view clickable even when given null. While this view
		// is VISIBLE it takes taps without doing anything.
		reasonTv_2_bg.setOnClickListener(null);
		//选择框1
		LinearLayout reasonLL_1 = view.findViewById(R.id.pop_chat_msg_jvbao_1_ll);
		// Option 1 ticks its image, unticks option 2 and shows the overlay view. From then on the
		// reason comes from the fixed text in reasonTv_1.
		reasonLL_1.setOnClickListener(v -> {
			bChoose_1 = true;
			bChoose_2 = false;
			checkImg_1.setImageResource(R.mipmap.gouxuan_on);
			checkImg_2.setImageResource(R.mipmap.gouxuan_off);
			reasonTv_2_bg.setVisibility(View.VISIBLE);
		});
		//选择框2
		LinearLayout reasonLL_2 = view.findViewById(R.id.pop_chat_msg_jvbao_2_ll);
		// Option 2 ticks its image, unticks option 1 and hides the overlay. From then on the
		// reason comes from whatever is in reasonEt_2.
		reasonLL_2.setOnClickListener(v -> {
			bChoose_1 = false;
			bChoose_2 = true;
			checkImg_1.setImageResource(R.mipmap.gouxuan_off);
			checkImg_2.setImageResource(R.mipmap.gouxuan_on);
			reasonTv_2_bg.setVisibility(View.GONE);
		});

		//提交
		TextView submitTv = view.findViewById(R.id.pop_chat_msg_submit_tv);
		// Picks the reason and submits it. Option 1 chosen: the text of reasonTv_1. Option 2
		// chosen with an empty field: "" leads to a toast and the popup stays. Nothing chosen: ""
		// also leads to the toast. Only a non-empty reason reaches onSubmit and closes the popup.
		// With a null listener the button does nothing.
		submitTv.setOnClickListener(v -> {
			if (submitListener != null) {
				String reasonStr = "";
				if (bChoose_1) {//第一个选框被选中
					reasonStr = reasonTv_1.getText().toString();
				}
				if (bChoose_2) {//第二个选框被选中
					// getText is checked for null before toString, so a missing text falls through
					// as "" and leads to the toast.
					if (reasonEt_2.getText() != null) {
						reasonStr = reasonEt_2.getText().toString();
					}
				}
				if (TextUtils.isEmpty(reasonStr)) {
					ToastUtil.show(mActivity, "请填写举报的原因");
				} else {
					submitListener.onSubmit(reasonStr);
					popWindow.dismiss();
				}
			}
		});

		//关闭按钮
		ImageView closeImg = view.findViewById(R.id.pop_chat_msg_close_img);
		closeImg.setOnClickListener(v -> {
			popWindow.dismiss();
		});
	}

	/**
	 * 邀请说明弹窗
	 * @param mActivity
	 * @param mClickView
	 */
	public static void showInviteSpecPop(final Activity mActivity, View mClickView) {
		// Explanation popup with WRAP_CONTENT size, centred. Only the close icon is wired; outside
		// touches are also enabled.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_invite_friend_spec, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		popWindow.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

		//关闭按钮
		ImageView closeImg = view.findViewById(R.id.pop_invite_friend_close_img);
		closeImg.setOnClickListener(v -> {
			popWindow.dismiss();
		});
	}

	/**
	 * 邀请我的好友弹窗
	 * @param mActivity
	 * @param mClickView
	 */
	public static void showInviteMyFriendPop(final Activity mActivity, View mClickView) {
		// Same as showInviteSpecPop but MATCH_PARENT in both directions. It reuses the same close
		// icon id from its own layout.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_invite_friend_my_friend, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		popWindow.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

		//关闭按钮
		ImageView closeImg = view.findViewById(R.id.pop_invite_friend_close_img);
		closeImg.setOnClickListener(v -> {
			popWindow.dismiss();
		});
	}

	/**
	 * 更新提醒
	 */
	public static void showUpdateDialog(final Context context, final String title, final String content, final OnRefreshListener refreshListener) {
		// A null context returns at once, and nothing is shown.
		if (context == null) {
			return;
		}

		View view = LayoutInflater.from(context).inflate(R.layout.dialog_update, null);
		// A null listener still marks the root view clickable, so taps on the dialog body are
		// consumed by the root.
		view.setOnClickListener(null);

		// Uses a Dialog with its own style rather than a PopupWindow, so the Activity window alpha
		// is not changed here.
		final Dialog mDialog = new Dialog(context, R.style.dialog);
		mDialog.setContentView(view);
		Window dialogWindow = mDialog.getWindow();
		// Without a window the method returns before show(), and the dialog is never displayed.
		if (dialogWindow == null) {
			return;
		}

		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The width is 80% of the value from MyUtil.getWindowWidth, truncated by the int cast; a
		// width of 1080 gives 864.
		p.width = (int) (MyUtil.getWindowWidth(context) * 0.8);
		dialogWindow.setAttributes(p);
		// Outside taps do not close the dialog, and the key listener consumes the back key. Only
		// the refresh path or the listener can take the user further.
		mDialog.setCanceledOnTouchOutside(false);
		mDialog.setOnKeyListener(mOnKeyBackListener);
		mDialog.show();

		// 内容区
		TextView titleTv = (TextView) mDialog.findViewById(R.id.dialog_update_title_tv);
		// title is inserted into the update_dialog_6 string resource through String.format, so
		// that resource must contain one placeholder for it.
		titleTv.setText(String.format(MyUtil.getMyString(context, R.string.update_dialog_6), title));

		TextView contentTv = (TextView) mDialog.findViewById(R.id.dialog_update_content_tv);
		MyUtil.setHtmlText(contentTv, content);

		final ProgressBar progressBar = (ProgressBar) mDialog.findViewById(R.id.dialog_update_refresh_progress);
		// The progress bar and text start hidden and only appear once refresh is tapped.
		progressBar.setVisibility(View.GONE);
		final TextView progressTv = (TextView) mDialog.findViewById(R.id.dialog_update_progress_tv);
		progressTv.setVisibility(View.GONE);

		// 操作区
		final TextView refreshTv = (TextView) mDialog.findViewById(R.id.dialog_update_refresh_tv);
		// On tap the button is hidden with INVISIBLE, which keeps its space, and the progress
		// views appear. All three views are handed to the listener so it can update them. If the
		// listener throws during the call, the views go back to their first state so the user can
		// tap again. With a null listener the tap does nothing.
		refreshTv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (refreshListener != null) {
					try {
						progressBar.setVisibility(View.VISIBLE);
						progressTv.setVisibility(View.VISIBLE);
						refreshTv.setVisibility(View.INVISIBLE);
						refreshListener.onRefreshClick(progressBar, progressTv, refreshTv);
					} catch (Exception e) {
						progressBar.setVisibility(View.GONE);
						progressTv.setVisibility(View.GONE);
						refreshTv.setVisibility(View.VISIBLE);
						e.printStackTrace();
					}
				}
			}
		});
	}

	/**
	 * 广告弹窗
	 * @param activity
	 * @param moneySmall
	 * @param moneyBig
	 * @param watchListener
	 */
	public static void showAdPop(Activity activity, String moneySmall, String moneyBig, final PopCommonListener watchListener) {
		// Two money values and a watch action on a popup centred through setPopCenterParams.
		View view = LayoutInflater.from(activity).inflate(R.layout.pop_ad, null);

		//初始化并设置背景颜色
		final PopupWindow popWindow = setPopCenterParams(activity, view);

		//左钱数
		TextView smallTv = view.findViewById(R.id.pop_ad_money_small_tv);
		smallTv.setText(moneySmall);
		//右钱数
		TextView bigTv = view.findViewById(R.id.pop_ad_money_big_tv);
		bigTv.setText(moneyBig);

		//开始观看
		LinearLayout watchLL = view.findViewById(R.id.pop_ad_watch_ll);
		// Dismisses before okClick, the reverse of showCommonPop_1. The window alpha is already
		// back to 1.0f when the listener runs.
		watchLL.setOnClickListener(v -> {
			popWindow.dismiss();
			if (watchListener != null) {
				watchListener.okClick();
			}
		});
		//放弃
		TextView giveUpTv = view.findViewById(R.id.pop_ad_give_up_tv);
		giveUpTv.setOnClickListener(v -> {
			popWindow.dismiss();
		});
	}

	/**
	 * web按下返回键时的返回弹窗
	 */
	public static void showWebBackPop(final Activity mActivity, View mClickView) {
		// Confirmation popup asking whether to leave the screen. Cancel only closes it; ok closes
		// it and finishes the Activity.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_web_back, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		popWindow.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

		//取消
		TextView cancelTv = view.findViewById(R.id.web_pop_cancel_tv);
		cancelTv.setOnClickListener(v -> {
			popWindow.dismiss();
		});
		//确定返回
		TextView okTv = view.findViewById(R.id.web_pop_ok_tv);
		okTv.setOnClickListener(v -> {
			// Dismissing before finish removes the popup window and resets the alpha while the
			// Activity is still alive.
			popWindow.dismiss();
			mActivity.finish();
		});
	}

	/**
	 * 分享PopWindow
	 * @param mActivity
	 * @param mClickView 点击的view
	 */
	public static void showSharePop(final Activity mActivity, View mClickView) {
		// Share sheet whose bottom panel slides in and out. All closing paths go through
		// startAnim(..., false), and the popup is dismissed only when that animation ends or is
		// cancelled.
		View view = LayoutInflater.from(mActivity).inflate(R.layout.pop_share, null);

		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		popWindow.showAtLocation(mClickView, Gravity.CENTER, 0, 0);

		//弹出动画的view
		final LinearLayout bottomLL = view.findViewById(R.id.pop_share_bottom_ll);

		//微信好友
		TextView wxTv = view.findViewById(R.id.pop_share_wx_tv);
		// Each share target follows the same order: it logs an "invite_friend" event with a label
		// from the string resources, starts the share, then slides the panel down.
		wxTv.setOnClickListener(v -> {
			MobclickAgent.onEvent(mActivity, "invite_friend", mActivity.getResources().getString(R.string.umeng_invite_share_wx));
			share(mActivity, SHARE_MEDIA.WEIXIN);
			startAnim(bottomLL, popWindow, false);
		});

		//微信朋友圈
		TextView wxCircleTv = view.findViewById(R.id.pop_share_wx_circle_tv);
		wxCircleTv.setOnClickListener(v -> {
			MobclickAgent.onEvent(mActivity, "invite_friend", mActivity.getResources().getString(R.string.umeng_invite_share_wx_friend));
			share(mActivity, SHARE_MEDIA.WEIXIN_CIRCLE);
			startAnim(bottomLL, popWindow, false);
		});

		//QQ好友
		TextView qqTv = view.findViewById(R.id.pop_share_qq_tv);
		qqTv.setOnClickListener(v -> {
			MobclickAgent.onEvent(mActivity, "invite_friend", mActivity.getResources().getString(R.string.umeng_invite_share_qq));
			share(mActivity, SHARE_MEDIA.QQ);
			startAnim(bottomLL, popWindow, false);
		});

		//QQ空间
		TextView qqCircleTv = view.findViewById(R.id.pop_share_qq_circle_tv);
		qqCircleTv.setOnClickListener(v -> {
			MobclickAgent.onEvent(mActivity, "invite_friend", mActivity.getResources().getString(R.string.umeng_invite_share_qq_circle));
			share(mActivity, SHARE_MEDIA.QZONE);
			startAnim(bottomLL, popWindow, false);
		});

		//复制链接
		TextView copyTv = view.findViewById(R.id.pop_share_copy_tv);
		// Copy link builds COPY_LINK + "?id=" + the user's tg_code, the same URL that share()
		// sends. The toast is shown before the text is copied.
		copyTv.setOnClickListener(v -> {
			MobclickAgent.onEvent(mActivity, "invite_friend", mActivity.getResources().getString(R.string.umeng_invite_share_copy));
			ToastUtil.show(mActivity, "链接已复制");
			String copyText = MyConstants.COPY_LINK + "?id=" +
					MyUtil.getUserInfo(mActivity).getTg_code();
			MyUtil.CopyToClipboard(mActivity, copyText);
			startAnim(bottomLL, popWindow, false);
		});

		//关闭按钮
		ImageView closeImg = view.findViewById(R.id.pop_share_close_img);
		closeImg.setOnClickListener(v -> {
			MobclickAgent.onEvent(mActivity, "invite_friend", mActivity.getResources().getString(R.string.umeng_invite_share_close));
			startAnim(bottomLL, popWindow, false);
		});
		//关闭
		RelativeLayout parentRL = view.findViewById(R.id.common_parent_rl);
		// Tapping the root layout closes the popup with the same slide-down as the close icon.
		parentRL.setOnClickListener(v -> {
			startAnim(bottomLL, popWindow, false);
		});

		// The popup is already showing, so the panel starts 800 px below its place and slides up
		// into view.
		startAnim(bottomLL, popWindow, true);
	}

	/**
	 * 执行动画
	 * @param animView
	 * @param popWindow
	 * @param bUp true:上 false:下
	 */
	public static void startAnim(View animView, final PopupWindow popWindow, final boolean bUp){
		// translationY is in pixels. Upward runs from 800 to 0 and downward runs from 0 to 800,
		// each over 300 ms.
		int dis = 800;
		ObjectAnimator animator;
		if (bUp) {
			animator = ObjectAnimator.ofFloat(animView, "translationY", dis, 0);
		} else {
			animator = ObjectAnimator.ofFloat(animView, "translationY", 0, dis);
		}
		animator.setDuration(300);
		animator.start();
		// The listener is added after start(); onAnimationStart has already passed by then, but
		// end and cancel still reach it.
		animator.addListener(new Animator.AnimatorListener() {
			@Override
			public void onAnimationStart(Animator animator) {

			}

			@Override
			public void onAnimationEnd(Animator animator) {
				// Only a downward run dismisses. Handling cancel the same way means an interrupted
				// close still removes the popup.
				if (!bUp) {
					popWindow.dismiss();
				}
			}

			@Override
			public void onAnimationCancel(Animator animator) {
				if (!bUp) {
					popWindow.dismiss();
				}
			}

			@Override
			public void onAnimationRepeat(Animator animator) {

			}
		});
	}

	/**
	 * UMShare 监听
	 */
	private  static UMShareListener shareListener = new UMShareListener() {
		// A single static listener is shared by every share() call. Its toasts use the application
		// instance, so they do not hold on to the Activity that started the share.
		@Override
		public void onStart(SHARE_MEDIA platform) {
			LogUtil.i("share", "share onStart");
		}

		@Override
		public void onResult(SHARE_MEDIA platform) {
			ToastUtil.showSuccess(MyApplication.getInstance(), "分享成功!");
			LogUtil.i("share", "share onStart");
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			LogUtil.i("share", "share onError, " + t.getMessage());
			// The error message is searched for a fixed substring to choose between two toasts.
			if(t.getMessage().contains("没有安装")){
				ToastUtil.show(MyApplication.getInstance(), "没有安装应用");
			}else{
				ToastUtil.show(MyApplication.getInstance(), "分享失败");
			}
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			LogUtil.i("share", "share onCancel");
			ToastUtil.show(MyApplication.getInstance(), "分享取消！");
		}
	};

	/**
	 * 调用友盟分享
	 */
	private static void share(final Context mContext, SHARE_MEDIA media) {
		// The payload is fixed apart from the URL, which carries the user's tg_code in the same
		// format as the copy-link action.
		ShareEntity mShareEntity = new ShareEntity();
		mShareEntity.img = MyConstants.IMG_HOST + "img/logo_100.png";
		mShareEntity.text = "来乐赚APP，用手机赚钱";
		mShareEntity.url = MyConstants.COPY_LINK + "?id=" + MyUtil.getUserInfo(mContext).getTg_code();
		mShareEntity.title = "乐赚";

		UMWeb web = new UMWeb(mShareEntity.url);
		web.setTitle(mShareEntity.title);
		if (mShareEntity.img == null) {
			web.setThumb(new UMImage(mContext, R.mipmap.ic_launcher));
		} else {
			web.setThumb(new UMImage(mContext, mShareEntity.img));
		}
		web.setDescription(mShareEntity.text);

		// The context is cast to Activity, so callers must pass an Activity; any other Context
		// throws ClassCastException. Results arrive at shareListener.
		new ShareAction((Activity) mContext).setPlatform(media).withMedia(web).setCallback(shareListener).share();
	}

	/**
	 * 设置PopWindow居中
	 * @return
	 */
	private static PopupWindow setPopCenterParams(final Activity mActivity, View view) {
		// Shared setup for the centred popups. It builds a WRAP_CONTENT focusable popup, dims the
		// window and installs the restoring dismiss listener. It shows the popup on the Activity's
		// decor view, so no anchor view is needed.
		Display display = mActivity.getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int x = size.x;
		int y = size.y;
		//初始化并设置背景颜色
		final PopupWindow popWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		popWindow.setBackgroundDrawable(new BitmapDrawable());
		popWindow.setOutsideTouchable(true);
		//改为半透明的
		WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
		params.alpha = WINDOW_ALPHA;
		mActivity.getWindow().setAttributes(params);
		//监听Poping 显示关闭，设置透明度
		popWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				WindowManager.LayoutParams params = mActivity.getWindow().getAttributes();
				params.alpha = 1.0f;
				mActivity.getWindow().setAttributes(params);
			}
		});
		//最顶层view 居中
		popWindow.showAtLocation(mActivity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);

		// The popup is returned already showing, so callers only need to fill in and wire its
		// views.
		return popWindow;
	}


	/**
	 * 刷新变换回调
	 */
	public interface OnRefreshListener {
		/**
		 * 点击刷新
		 * @param progress 刷新视图
		 * @param refreshTv 刷新文本
		 */
		void onRefreshClick(ProgressBar progress, TextView progressTv, TextView refreshTv);
	}

	/**
	 * 确认提交监听
	 */
	public interface OnSubmitListener {
		void onSubmit();
	}



	/**
	 * 返回（实体和界面）键监听
	 */
	private static DialogInterface.OnKeyListener mOnKeyBackListener = new DialogInterface.OnKeyListener() {
		// Returns true for any back-key event whose repeat count is 0, whether key down or key up,
		// so the dialog never handles back itself. Other keys, and repeats from holding back,
		// return false and get default handling.
		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// 点击返回（实体和界面）键
			return ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0));
		}
	};
}
