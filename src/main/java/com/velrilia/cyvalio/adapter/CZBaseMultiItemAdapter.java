/*
 * Generic base for lists whose rows use several layouts: each item's MultiItemEntity type selects
 * the layout a subclass registered for it, and BaseViewHolder is fixed as the holder type.
 */
package com.velrilia.cyvalio.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * 多布局列表的基类：子类在构造方法里用 addItemType 注册每种类型的布局。
 * Base of the multi-layout list adapters. It declares no getMyString/getMyColor: subclasses have
 * their own private ones.
 */
public abstract class CZBaseMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {

    public CZBaseMultiItemAdapter(@Nullable List<T> data) {
        super(data);
    }
}
