/*
 * Holds the drawing settings of a segmented progress bar: a segment count, two colors and two
 * pixel widths. It is not a View, and it only stores values. Defaults are set first (5 segments,
 * light gray, blue, 1 dp border, 6 dp width); when attrs is given, each value is then overridden
 * from the CustomProgressBar styleable, keeping the default for attributes that are absent.
 */
package app.widget

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import com.android.jxr.R

class CustomProgressBar2(context: Context, attrs: AttributeSet?) {
    var segmentCount: Int

    var backgroundColor: Int

    var progressColor: Int

    var borderWidth: Int

    var progressWidth: Int

    init {
        segmentCount = DEFAULT_SEGMENT_COUNT
        backgroundColor = Color.LTGRAY
        progressColor = Color.BLUE
        // The widths are converted with the density at construction, so they are stored in pixels,
        // not dp.
        borderWidth = context.dpToPx(DEFAULT_BORDER_DP)
        progressWidth = context.dpToPx(DEFAULT_WIDTH_DP)
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(
                attrs, R.styleable.CustomProgressBar, 0, 0
            )
            // Indices into R.styleable.CustomProgressBar
            segmentCount = typedArray.getInt(
                4, segmentCount
            )
            backgroundColor = typedArray.getColor(
                0, backgroundColor
            )
            progressColor = typedArray.getColor(
                2, progressColor
            )
            borderWidth = typedArray.getDimensionPixelSize(
                3, borderWidth
            )
            progressWidth = typedArray.getDimensionPixelSize(
                1, progressWidth
            )
        }

    }

    companion object {
        const val DEFAULT_SEGMENT_COUNT = 5
        const val DEFAULT_WIDTH_DP = 6
        const val DEFAULT_BORDER_DP = 1
    }
}
