/*
 * Adds a fixed bottom offset of space pixels to every item the RecyclerView lays out, the last one
 * included.
 */
package com.velrilia.cyvalio.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表条目间距：每一行下方留出 space 像素的空隙。
 * Gap of space px under every row of a vertical list.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only the bottom edge is set; the other edges are left as the RecyclerView passes them
        // in.
        outRect.bottom = space;
    }
}
