/*
 * Generic base for single-layout lists with BaseViewHolder as the holder; it adds resource lookups
 * through the adapter's mContext.
 */
package com.velrilia.cyvalio.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 单一布局列表的基类：BaseQuickAdapter 加上取字符串、颜色的便捷方法。
 * Base of the single-layout list adapters.
 */
public abstract class CZBaseQuickAdapter<T> extends BaseQuickAdapter<T, BaseViewHolder> {

    public CZBaseQuickAdapter(int layoutResId, @Nullable List<T> data) {
        super(layoutResId, data);
    }

    /**
     * mContext is filled by BaseQuickAdapter when it creates view holders, so call these from
     * convert and not from a constructor.
     */
    protected String getMyString(int id) {
        return mContext.getResources().getString(id);
    }

    protected int getMyColor(int id) {
        return mContext.getResources().getColor(id);
    }
}
