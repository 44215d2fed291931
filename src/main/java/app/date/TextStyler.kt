/*
 * Applies character styles to text in two ways. An instance wraps a SpannableStringBuilder, adds
 * color spans through chained foreground calls and then returns it from build. The companion
 * styles one range of a TextView's text with size, color and typeface style, or colors every
 * occurrence of some keywords. Every span goes through the private span helper, which clamps the
 * range to the text so bad indices add nothing instead of throwing.
 */
package app.date

import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView
import androidx.core.content.ContextCompat

/**
 * 文字局部样式。实例是一个构建器：TextStyler(text).foreground(color, start, end).build()；
 * 伴生对象给 TextView 的一段文字设字号、颜色、字形，或高亮关键词。参数 -1 表示该项不设置。
 */
class TextStyler(text: CharSequence?) {
    /**
     * Null text becomes empty, so build never returns null.
     */
    private val spans = SpannableStringBuilder(text ?: "")

    fun foreground(color: Int, start: Int, end: Int): TextStyler {
        span(spans, ForegroundColorSpan(color), start, end)
        return this
    }

    /**
     * Returns the live builder, not a copy, so later foreground calls still change it.
     */
    fun build(): CharSequence = spans

    companion object {
        /** 关键词高亮色 */
        private val HIGHLIGHT = Color.parseColor("#EC2C64")

        @JvmField
        val INSTANCE: Companion = this

        val instance: Companion get() = this

        val builder: Companion get() = this

        /**
         * content 的 [start, endExclusive) 一段：字号 fontSizeDp、颜色 oldColorResId（颜色资源）、字形 fontResId（Typeface 样式）。
         */
        fun setStyledText(
            textView: TextView?, content: String?, fontSizeDp: Int, start: Int, endExclusive: Int, oldColorResId: Int, fontResId: Int
        ) {
            // With a null view there is nothing to style, so nothing is computed.
            textView ?: return
            val text = SpannableString(content ?: "")
            // true makes the size a dp value rather than pixels.
            if (fontSizeDp != -1) span(text, AbsoluteSizeSpan(fontSizeDp, true), start, endExclusive)
            if (oldColorResId != -1) {
                span(text, ForegroundColorSpan(ContextCompat.getColor(textView.context, oldColorResId)), start, endExclusive)
            }
            if (fontResId != -1) span(text, StyleSpan(fontResId), start, endExclusive)
            // The view's text is replaced whole, so any spans it had before are lost.
            textView.text = text
        }

        /**
         * setSpanText, styleText, applyStyle and setColorSpan forward unchanged to setStyledText.
         */
        fun setSpanText(tv: TextView?, content: String?, size: Int, start: Int, end: Int, color: Int, style: Int) =
            setStyledText(tv, content, size, start, end, color, style)

        fun styleText(tv: TextView?, content: String?, size: Int, start: Int, end: Int, color: Int, style: Int) =
            setStyledText(tv, content, size, start, end, color, style)

        fun applyStyle(tv: TextView?, content: String?, size: Int, start: Int, end: Int, color: Int, style: Int) =
            setStyledText(tv, content, size, start, end, color, style)

        fun setColorSpan(tv: TextView?, content: String?, size: Int, start: Int, end: Int, color: Int, style: Int) =
            setStyledText(tv, content, size, start, end, color, style)

        /** 先按 setStyledText 设样式，再高亮其中的 keyword */
        fun setKeywordStyledText(
            tv: TextView?, content: String?, size: Int, start: Int, end: Int, color: Int, style: Int, keyword: String?
        ) {
            setStyledText(tv, content, size, start, end, color, style)
            tv ?: return
            // The styled text from setStyledText is copied together with its spans, and the
            // keyword spans are added on top.
            tv.text = highlight(tv.text, listOf(keyword))
        }

        /** text 中每个 keyword 出现处着高亮色；没有匹配时返回原文 */
        @JvmStatic
        fun highlight(text: CharSequence?, keyword: String?): CharSequence? = text?.let { highlight(it, listOf(keyword)) }

        @JvmStatic
        fun highlight(tv: TextView?, text: String?, keywords: List<String?>?) {
            // Null text or a null keyword list becomes empty, so the view is always given a value.
            tv?.text = highlight(text ?: "", keywords ?: emptyList())
        }

        fun highlightKeyword(tv: TextView?, keyword: String?, text: String?) = highlight(tv, text, listOf(keyword))

        private fun highlight(text: CharSequence, keywords: List<String?>): CharSequence {
            // A new SpannableString copies the input's existing spans, so highlighting layers on
            // earlier styles and returns a copy even when nothing matches.
            val result = SpannableString(text)
            for (key in keywords) {
                if (key.isNullOrEmpty()) continue
                var i = text.indexOf(key)
                while (i >= 0) {
                    span(result, ForegroundColorSpan(HIGHLIGHT), i, i + key.length)
                    // The search resumes after each match, so hits never overlap; e.g. aa in aaaa
                    // marks 0 to 2 and 2 to 4.
                    i = text.indexOf(key, i + key.length)
                }
            }
            return result
        }

        private fun span(text: android.text.Spannable, what: Any, start: Int, end: Int) {
            // Clamping example for length 5: start 3 and end 10 give 3 to 5, and start 7 gives 5
            // to 5, which adds no span.
            val s = start.coerceIn(0, text.length)
            val e = end.coerceIn(s, text.length)
            // EXCLUSIVE_EXCLUSIVE keeps the style from spreading to text inserted at either end.
            if (s < e) text.setSpan(what, s, e, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
