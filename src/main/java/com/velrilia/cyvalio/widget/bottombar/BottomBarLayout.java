/*
 * Keeps exactly one BottomBarItem child of a horizontal LinearLayout selected and reports each
 * change. Once inflation ends, the BottomBarItem children are collected in child order, and the
 * layout registers itself as their click listener. A click on another item stores its index, sets
 * the selected state of every item, and then calls the listener with the old and new positions.
 * The notify methods use the same list, so they work only after onFinishInflate has run.
 */
package com.velrilia.cyvalio.widget.bottombar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部导航栏：子 View 中的 BottomBarItem 依次为第 0、1、2... 项。初始选中第 0 项（不回调），
 * 点击另一项时切换选中状态并回调 OnItemSelectedListener(item, 之前位置, 当前位置)。
 * Bottom navigation bar; switches its BottomBarItem children and reports the positions.
 */
public class BottomBarLayout extends LinearLayout implements View.OnClickListener {

    /**
     * Holds only BottomBarItem children, so positions count items rather than all children: with
     * children [item, divider, item], the second item is child 2 but position 1.
     */
    private final List<BottomBarItem> mItemViews = new ArrayList<>();
    /**
     * Starts at 0, so the first item is selected at inflation without any listener call.
     */
    private int mCurrentItem = 0;
    private OnItemSelectedListener onItemSelectedListener;

    public BottomBarLayout(Context context) {
        this(context, null);
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBarLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Items are collected here because children from XML exist only after inflation; items
        // added later with addView are never tracked or wired.
        initItems();
    }

    private void initItems() {
        // Clearing first keeps a repeated call from listing every item twice.
        mItemViews.clear();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof BottomBarItem) {
                BottomBarItem item = (BottomBarItem) child;
                mItemViews.add(item);
                item.setOnClickListener(this);
            }
        }
        // With no items the size is 0, so the default index 0 fails this check and nothing is
        // selected.
        if (mCurrentItem < mItemViews.size()) {
            updateSelected();
        }
    }

    @Override
    public void onClick(View v) {
        // A view that is not in the list gives -1 and is ignored, and clicking the item that is
        // already selected does nothing, so the listener fires only on a real change.
        int position = mItemViews.indexOf(v);
        if (position < 0 || position == mCurrentItem) {
            return;
        }
        int previousPosition = mCurrentItem;
        mCurrentItem = position;
        // The selection is updated before the listener runs, so the listener already sees the new
        // selected states.
        updateSelected();
        if (onItemSelectedListener != null) {
            onItemSelectedListener.onItemSelected(mItemViews.get(position), previousPosition, position);
        }
    }

    private void updateSelected() {
        for (int i = 0; i < mItemViews.size(); i++) {
            // Every item is set, including the ones being deselected, which keeps exactly one item
            // selected.
            mItemViews.get(i).setSelected(i == mCurrentItem);
        }
    }

    /**
     * Replaces any earlier listener; null stops the callbacks.
     */
    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener) {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    /**
     * 显示第 position 项的红点
     */
    public void showNotify(int position) {
        // Position must be from 0 to item count minus 1; ArrayList.get throws
        // IndexOutOfBoundsException otherwise.
        mItemViews.get(position).setNotify(true);
    }

    /**
     * 隐藏第 position 项的红点
     */
    public void hideNotify(int position) {
        mItemViews.get(position).setNotify(false);
    }

    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }
}
