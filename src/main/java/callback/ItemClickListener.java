package callback;

import android.view.View;

/**
 * 列表行里某个 View 被点击，参数是被点的 View 和行位置。
 */
public interface ItemClickListener {
    /**
     * view tells apart several clickable views within the same row.
     */
    void onItemClick(View view, int position);
}
