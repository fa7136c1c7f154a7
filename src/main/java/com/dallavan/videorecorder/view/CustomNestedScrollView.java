/*
 * Lets the outer scroll view take nested scrolls and flings from an inner RecyclerView first. It
 * moves itself while it can still scroll down, and takes upward motion only once the list is back
 * at its very top. Otherwise the default nested handling applies.
 */
package com.dallavan.videorecorder.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomNestedScrollView extends NestedScrollView {
    public CustomNestedScrollView(@NonNull Context context) {
        super(context);
    }

    public CustomNestedScrollView(@NonNull Context context,
                                  @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollView(@NonNull Context context,
                                  @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean onNestedPreFling(@NonNull View view, float velocityX, float velocityY) {
        // Assumes the nested child is a RecyclerView with a LinearLayoutManager; any other child
        // fails the cast.
        RecyclerView recyclerView = (RecyclerView) view;
        if ((velocityY < 0 && isAtTop(recyclerView)) || (velocityY > 0 && !isAtBottom(this))) {
            fling((int) velocityY);
            return true;
        } else {
            return super.onNestedPreFling(view, velocityX, velocityY);
        }
    }

    private static boolean isAtTop(RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Item 0 must be the first visible item and its top must be flush with the list edge; a
        // partly scrolled first row counts as not at top.
        return layoutManager.findFirstVisibleItemPosition() == 0 && layoutManager.findViewByPosition(0).getTop() == 0;
    }

    private static boolean isAtBottom(NestedScrollView nestedScrollView) {
        return !nestedScrollView.canScrollVertically(1);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy,
                                  @NonNull int[] consumed) {
        RecyclerView recyclerView = (RecyclerView) target;
        if ((dy < 0 && isAtTop(recyclerView)) ||
                (dy > 0 && !isAtBottom(this))) {
            scrollBy(0, dy);
            // Example: dy of 30 while the outer view can still scroll down scrolls it by 30 and
            // reports all 30 as consumed, so the list does not move.
            consumed[1] = dy;
        } else {
            super.onNestedPreScroll(target, dx, dy, consumed);
        }
    }
}
