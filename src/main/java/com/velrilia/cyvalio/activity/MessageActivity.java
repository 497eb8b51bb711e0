/*
 * Shows the user's conversation list. init fills it from the local database and then asks
 * ChatListPresenter for page 1, and the presenter's callbacks replace or extend the list, write
 * each server item back to the database and redraw. Pages hold 20 items: a pull-down or onRestart
 * resets to page 1, a pull-up advances one page, and a failed load-more steps back. Tapping a row
 * clears its unread count and opens the screen for its session type, while a long-press delete is
 * applied locally only after the server confirms it.
 */
package com.velrilia.cyvalio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.velrilia.cyvalio.R;
import com.velrilia.cyvalio.adapter.ChatListAdapter;
import com.velrilia.cyvalio.base.BaseMvpActivity;
import com.velrilia.cyvalio.bdutil.DBHelper;
import com.velrilia.cyvalio.bdutil.DialogHelper;
import com.velrilia.cyvalio.bdutil.MyUtil;
import com.velrilia.cyvalio.bdutil.ToastUtil;
import com.velrilia.cyvalio.bean.BaseBean;
import com.velrilia.cyvalio.bean.ChatListBean;
import com.velrilia.cyvalio.bean.UnReadListBean;
import com.velrilia.cyvalio.event.UnreadMsgEvent;
import com.velrilia.cyvalio.mvp.contract.ChatListContract;
import com.velrilia.cyvalio.mvp.presenter.ChatListPresenter;
import com.velrilia.cyvalio.widget.TitleView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息中心：会话列表（聊天、官方消息、系统通知、客服）
 * 先显示本地缓存的会话，再从服务器取最新的会话并存入本地
 */
public class MessageActivity extends BaseMvpActivity<ChatListPresenter> implements ChatListContract.View {

    TitleView mBackView;
    RelativeLayout mEmptyView;
    SmartRefreshLayout mSmartRefreshLayout;
    RecyclerView mRecycler;

    private ChatListAdapter mAdapter;
    /**
     * Backing list shared with ChatListAdapter; changes made here show only after notifyList.
     */
    private List<ChatListBean> mChatListArr = new ArrayList<>();
    /**
     * One-based page number of the latest request.
     */
    private int mPage = 1;
    /**
     * Page size; a reply shorter than this marks the end of the list.
     */
    private int MAX_NUM = 20;
    /**
     * 正在删除的会话，删除成功后从列表和本地移除
     */
    private ChatListBean mDelBean;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected void init() {
        // 此页没有 _ViewBinding，控件直接查找
        mBackView = findViewById(R.id.message_title_back_view);
        mEmptyView = findViewById(R.id.public_empty_parent_rl);
        mSmartRefreshLayout = findViewById(R.id.message_smartRefreshLayout);
        mRecycler = findViewById(R.id.message_recycler);

        mBackView.setBackListener(v -> finish());
        initRecycle();

        //本地缓存的会话
        mChatListArr.addAll(DBHelper.getInstance().queryChatList());
        // Cached rows show at once; the first server page later replaces them, because page 1
        // clears the list.
        notifyList();

        mPresenter.getChatList(mPage, MAX_NUM, 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从聊天页回来，刷新最后一条消息和未读数
        mPage = 1;
        // Refetching page 1 rebuilds the whole list, and any pages loaded beyond it are dropped.
        mPresenter.getChatList(mPage, MAX_NUM, 0);
    }

    @SuppressLint("WrongConstant")
    private void initRecycle() {
        //上拉加载
        mSmartRefreshLayout.setEnableAutoLoadMore(true);
        mSmartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Advanced before the request is made; getChatListFail steps it back if the
                // request fails.
                mPage++;
                mPresenter.getChatList(mPage, MAX_NUM, 0);
            }
        });
        //下拉刷新
        mSmartRefreshLayout.setEnableRefresh(true);
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Page 1 makes getChatListSuccess clear the list before adding the reply.
                mPage = 1;
                mPresenter.getChatList(mPage, MAX_NUM, 0);
            }
        });

        mRecycler.setNestedScrollingEnabled(false);
        mRecycler.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        mAdapter = new ChatListAdapter(R.layout.item_chat_list, mChatListArr);
        mRecycler.setAdapter(mAdapter);

        mAdapter.setOnItemClickListener((adapter, view, position) -> {
            // The position indexes the shared list, which matches the adapter's rows.
            ChatListBean bean = mChatListArr.get(position);
            clearUnread(bean, position);
            openSession(bean);
        });

        //长按：置顶 / 删除
        mAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            ChatListBean bean = mChatListArr.get(position);
            DialogHelper.showChatListLongPressPop(mContext, view, pos -> {
                // Menu item 0 only shows a toast; any other item starts a delete.
                if (pos == 0) {
                    ToastUtil.show(mContext, "暂未开放");
                } else {
                    // Remembered so that delSessionSuccess knows what to remove; nothing changes
                    // locally until then.
                    mDelBean = bean;
                    mPresenter.delSession(bean.getId());
                }
            });
            // Returning true marks the long press as handled.
            return true;
        });
    }

    /**
     * 清除该会话的未读数，并通知首页刷新未读红点
     */
    private void clearUnread(ChatListBean bean, int position) {
        // Acts only when there is something to clear, so tapping an already-read row posts no
        // event.
        if (bean.getUnread() > 0) {
            bean.setUnread(0);
            // The database entry is keyed by the other user's id.
            DBHelper.getInstance().clearUnreadNum(bean.getTo_user().getId());
            mAdapter.notifyItemChanged(position);
            // Lets other screens recount their unread badge.
            EventBus.getDefault().post(new UnreadMsgEvent());
        }
    }

    /**
     * 按会话类型打开：0 用户聊天，1 官方消息，2 系统通知，3 客服
     */
    private void openSession(ChatListBean bean) {
        ChatListBean.ToUserBean toUser = bean.getTo_user();
        // session_type is compared as a string; a value outside "0" to "3" opens nothing.
        switch (bean.getSession_type()) {
            case "0":
                startActivity(new Intent(mContext, ChatCommonActivity.class)
                        .putExtra(ChatCommonActivity.KEY_NICKNAME, toUser.getNickname())
                        .putExtra(ChatCommonActivity.KEY_TO_UID, toUser.getId())
                        .putExtra(ChatCommonActivity.KEY_HEAD_URL, toUser.getAvatar()));
                break;
            case "1":
                startActivity(new Intent(mContext, MsgOfficialActivity.class));
                break;
            case "2":
                startActivity(new Intent(mContext, MsgSystemNoticeActivity.class));
                break;
            // Opens the same screen as "0", with the customer-service flag set.
            case "3":
                startActivity(new Intent(mContext, ChatCommonActivity.class)
                        .putExtra(ChatCommonActivity.KEY_NICKNAME, toUser.getNickname())
                        .putExtra(ChatCommonActivity.KEY_TO_UID, toUser.getId())
                        .putExtra(ChatCommonActivity.KEY_HEAD_URL, toUser.getAvatar())
                        .putExtra(ChatCommonActivity.KEY_IS_KEFU, true));
                break;
        }
    }

    private void notifyList() {
        // Passes the current count to the adapter before the full redraw.
        mAdapter.setSize(mChatListArr.size());
        mAdapter.notifyDataSetChanged();
        //展示空view
        MyUtil.showEmptyView(mEmptyView, mChatListArr.isEmpty(), R.mipmap.no_data, "暂无消息");
    }

    @Override
    protected ChatListPresenter createPresenter() {
        return new ChatListPresenter();
    }

    @Override
    public void getChatListSuccess(List<ChatListBean> data) {
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Page 1 replaces the whole list, including the cached rows shown by init.
        if (mPage == 1) {
            mChatListArr.clear();
        }
        // A null reply on page 1 leaves the list empty and shows the empty view.
        if (data != null) {
            // Example: page 1 returns 20 items, so 20 are shown and load-more stays on; page 2
            // then returns 5, so the list holds 25 and loading stops with no more data.
            if (data.size() < MAX_NUM) {//判断是否已到底部
                mSmartRefreshLayout.finishLoadMoreWithNoMoreData();
            } else {
                // Turns load-more back on after an earlier reply had marked the end.
                mSmartRefreshLayout.setNoMoreData(false);
            }
            for (ChatListBean bean : data) {
                //存入本地
                DBHelper.getInstance().updateChatListByChatListBean(bean, true);
            }
            // Appended after saving, so the list and the database hold the same rows.
            mChatListArr.addAll(data);
        }
        notifyList();
    }

    @Override
    public void getChatListFail(String msg) {
        // A failed load-more steps the page back, so the next one asks for the same page again.
        if (mPage > 1) {
            mPage--;
        }
        mSmartRefreshLayout.finishRefresh();
        mSmartRefreshLayout.finishLoadMore();
        // Redraws so the empty view matches whatever the list still holds, such as the cached rows
        // after a failed first load.
        notifyList();
    }

    @Override
    public void getSessionSuccess(ChatListBean bean) {
    }

    @Override
    public void getSessionFail(String msg) {
    }

    @Override
    public void delSessionSuccess(BaseBean bean) {
        if (mDelBean != null) {
            // Deletes the cached row as well, so the conversation does not come back from the
            // database on the next open.
            DBHelper.getInstance().deleteChatList(mDelBean.getTo_user().getId());
            // remove matches with equals against the object taken from the list at long-press
            // time.
            mChatListArr.remove(mDelBean);
            mDelBean = null;
            notifyList();
            // The deleted conversation's unread count no longer counts, so the badges are
            // refreshed.
            EventBus.getDefault().post(new UnreadMsgEvent());
        }
    }

    @Override
    public void getUnReadListSuccess(List<UnReadListBean> beans) {
    }
}
