/*
 * Converts dp to pixels by multiplying by density and truncating: 6 dp at 2.75 gives 16 px.
 */
package app.widget

import android.content.Context

fun Context.dpToPx(valueInDp: Int): Int {
    return (valueInDp * resources.displayMetrics.density).toInt()
}
