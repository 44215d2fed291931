/*
 * Measures a RecyclerView grid from its item count and the size of the first item, rather than
 * from the size the parent offers. For each position, onMeasure calls measureFirstItem, which
 * fills the shared measuredSize array, then adds one item size per span group along the scroll
 * axis. Any dimension the parent specifies as EXACTLY replaces the computed value.
 */
package com.android.jxr.user.layoutmanager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch output of measureFirstItem, reused on every pass; if measuring throws, it keeps the
     * values from the previous call.
     */
    private int[] measuredSize = new int[2];
    public final RecyclerView.State state = new RecyclerView.State();


    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    /**
     * Always measures position 0, whatever i is; i only gates the call against the adapter's item
     * count.
     */
    private void measureFirstItem(RecyclerView.Recycler recycler, int i, int widthSpec, int heightSpec, int[] outSize) {


        // Gate only: when i is not below getItemCount(), outSize is left untouched.
        if (i < getItemCount()) {
            try {
                View itemView = recycler.getViewForPosition(0);
                if (itemView != null) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) itemView.getLayoutParams();

                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    itemView.measure(childWidthSpec, childHeightSpec);

                    // Stored sizes include the item's margins, so each added step covers the whole
                    // slot the item takes.
                    outSize[0] = itemView.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    outSize[1] = itemView.getMeasuredHeight() + p.bottomMargin + p.topMargin;

                    // Hands the view back to the recycler so this measuring pass does not hold on
                    // to it.
                    recycler.recycleView(itemView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {

        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);

        int width = 0;
        int height = 0;
        int count = getItemCount();
        int span = getSpanCount();
        for (int i = 0; i < count; i++) {

            // Both specs use UNSPECIFIED mode, so the item reports its own preferred size; i only
            // fills the size part of the spec.
            measureFirstItem(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), measuredSize);

            if (getOrientation() == HORIZONTAL) {
                // A new row or column starts when i is a multiple of span. With 5 items and span
                // 2, i = 0, 2 and 4 each add one item width, giving 3 columns.
                if (i % span == 0) {
                    width = width + measuredSize[0];
                }
                if (i == 0) {
                    height = measuredSize[1];
                }
            } else {
                // Vertical case, e.g. 5 items and span 2: i = 0, 2 and 4 add one item height each,
                // so height is 3 item heights and width is one item width.
                if (i % span == 0) {
                    height = height + measuredSize[1];
                }
                if (i == 0) {
                    width = measuredSize[0];
                }
            }
        }

        // With no items the loop never runs, so width and height stay 0 unless the parent gives
        // EXACTLY sizes.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }

}
