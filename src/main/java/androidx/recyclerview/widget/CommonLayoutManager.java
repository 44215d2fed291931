/*
 * Thin linear layout manager: the one-argument form gives the default vertical, non-reversed
 * layout, and the other passes orientation and reversal straight through.
 */
package androidx.recyclerview.widget;

import android.content.Context;

/**
 * 列表默认的线性布局（默认纵向）。
 */
public class CommonLayoutManager extends LinearLayoutManager {

    public CommonLayoutManager(Context context) {
        super(context);
    }

    public CommonLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }
}
