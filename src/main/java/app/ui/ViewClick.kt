/*
 * Throttles clicks across the whole app using ClickGuard's shared state. A click on a view other
 * than the last one clicked is always accepted. Repeat clicks on the same view are dropped until
 * more than intervalMs has passed; with 1000 ms, a retap at 800 ms is ignored and one at 1001 ms
 * runs.
 */
package app.ui

import android.view.View

fun View.setThrottledClick(
    clickAction: () -> Unit
) {
    // 设置点击监听器
    setOnClickListener {
        // 如果 View 变化重置时间
        if (hashCode() != ClickGuard.lastHash) {
            ClickGuard.lastHash = hashCode()
            ClickGuard.lastClickTime = System.currentTimeMillis()
            // 执行 lambda 参数中的逻辑
            clickAction()
        } else {
            // 如果当前时间与上次点击时间之差大于指定周期，则满足防抖条件
            if (System.currentTimeMillis() - ClickGuard.lastClickTime > ClickGuard.intervalMs) {
                ClickGuard.lastClickTime = System.currentTimeMillis()
                // 执行 lambda 参数中的逻辑
                clickAction()
            }
        }
    }
}

/**
 * Gives Java callers a distinct name for this function. A null view does nothing.
 */
@JvmName("setThrottledClickOn")
fun setThrottledClick(view: View?, clickAction: () -> Unit) {
    view?.setThrottledClick(clickAction)
}
