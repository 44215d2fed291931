/*
 * Adds a header bar above the first item of each run of equal City sections in the given list and
 * draws the section name in it. startsSection decides by comparing an item with the one before it,
 * getItemOffsets makes room for the bar and onDraw paints into that room, so both rely on list
 * positions matching adapter positions.
 */
package com.android.jxr.user.adapter.decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bean.user.City;

import java.util.List;

/**
 * 按城市分组（City.getSection）的列表：每组第一项上方画组名标题栏。
 */
public class SectionItemDecoration extends RecyclerView.ItemDecoration {
    private final List<? extends City> cities;
    private final int height;
    private final Paint background = new Paint();
    private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SectionItemDecoration(Context context, List<? extends City> cities) {
        this.cities = cities;
        float density = context.getResources().getDisplayMetrics().density;
        // Bar height is 28 density-independent pixels; at density 3 that is 84 pixels.
        height = Math.round(28 * density);
        background.setColor(0xFFF5F5F5);
        text.setColor(0xFF999999);
        text.setTextSize(14 * density);
    }

    private boolean startsSection(int position) {
        // Out-of-range positions, including NO_POSITION (-1) for items being removed, never start
        // a section; position 0 always does.
        return position >= 0 && position < cities.size()
                && (position == 0 || !cities.get(position).getSection().equals(cities.get(position - 1).getSection()));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (startsSection(parent.getChildAdapterPosition(view))) outRect.top = height;
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (!startsSection(position)) continue;
            int top = child.getTop() - height;
            // The bar fills the space reserved above the child, from height pixels above its top
            // down to its top.
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), child.getTop(), background);
            // Text starts half a bar height in from the left padding with its baseline at 70% of
            // the bar; for an 84-pixel bar that is 42 pixels in and 58.8 down.
            c.drawText(cities.get(position).getSection(), parent.getPaddingLeft() + height / 2f, top + height * 0.7f, text);
        }
    }
}
