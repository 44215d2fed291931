/*
 * Shows text in a TextView, cut to mShowMaxLine lines with an ellipsis and a tap tip when it lays
 * out longer, and able to show the full text with a second tip appended. setText picks the path:
 * empty text or a zero limit is shown unchanged, the original text with isExpand set is shown
 * expanded, and anything else goes to applyFoldText, which lays out the full text and passes the
 * Layout to translateText to fold it. Tip spans flip isExpand and call setText again. The tip's
 * hit box in minX..maxY is filled by setText or onDraw and read by isTouchInFoldArea.
 */
package com.android.jxr.im.uikit.component.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.util.AttributeSet
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatTextView
import com.android.jxr.R
import kotlin.jvm.JvmOverloads
import kotlin.math.roundToInt
import app.date.Logger
import app.date.ScreenUtil

class FoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null,defStyle :Int = 0)
    : AppCompatTextView(context, attrs, defStyle) {

    companion object {

        val GRAVITY_LEFT: Int = 0
        val ELLIPSIS = "..."

        val DEFAULT_SHOW_MAX_LINE = 3
        /**
         * Seeds mExpandText, the tip appended after the text is expanded; the two leading spaces
         * set it off from the body.
         */
        val DEFAULT_EXPAND_TEXT = "  收起"
        /**
         * Seeds mFoldText, the tip painted while the text is folded; init prefixes three spaces
         * for GRAVITY_LEFT.
         */
        val DEFAULT_FOLD_TEXT = "展开"
        val DEFAULT_TIP_COLOR = Color.WHITE
    }

    /**
     * Paints the fold tip in onDraw; init gives it the view's text size and mTipColor once.
     */
    var mPaint: Paint = Paint()
    /**
     * minX..maxX and minY..maxY bound the tip in view pixels; middleY is set only when the
     * expanded tip spans two lines, and it splits the box into an upper band and a lower band.
     */
    var minX: Float = 0.toFloat()
    var minY: Float = 0.toFloat()
    var maxX: Float = 0.toFloat()
    var maxY: Float = 0.toFloat()
    var middleY: Float = 0.toFloat()

    /**
     * Line count of the full text as laid out by translateText; the expanded branch of setText
     * uses it to find the line where the tip starts.
     */
    var originalLineCount: Int = 0
    private var foldTouchListener: OnFoldTouchListener? = null



    /**
     * False until the first fold has run, so the first setText waits for a pre-draw pass, when the
     * view has been measured and the text can wrap to its width.
     */
    var flag :Boolean = false
    var mShowMaxLine: Int = DEFAULT_SHOW_MAX_LINE
    var mTipGravity: Int = 0
    var mTipColor: Int = 0
    var mTipClickable: Boolean = false
    /**
     * onDraw paints the fold tip only while this is true and isExpand is false.
     */
    var isOverMaxLine: Boolean = false
    /**
     * When true, the expanded tip is rebuilt on its own padded line, and a tap on the tip also
     * notifies foldTouchListener.
     */
    var isLinefeed: Boolean = false
    var isShowTipAfterExpand: Boolean = false
    var isExpand: Boolean = false
    var mExpandText: String = ""
    var mFoldText: String = ""
    /**
     * Full text from the last applyFoldText; setText compares against it to tell the same text
     * re-sent by a tip apart from new content.
     */
    var mOriginalText: String = ""
    var dateText :String = "2019.01.01"

    var clickTime :Long = 0L

    init {

        // Read before the attributes, so showMaxLine falls back to DEFAULT_SHOW_MAX_LINE when the
        // attribute is absent.
        val showMaxLine = this.mShowMaxLine
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.FoldTextView).apply {
                mShowMaxLine = getInt(R.styleable.FoldTextView_showMaxLine, showMaxLine)
                mTipGravity = getInt(R.styleable.FoldTextView_tipGravity, GRAVITY_LEFT)
                mTipColor = getColor(R.styleable.FoldTextView_tipColor, DEFAULT_TIP_COLOR)
                mTipClickable = getBoolean(R.styleable.FoldTextView_tipClickable, false)
                isLinefeed = getBoolean(R.styleable.FoldTextView_linefeed, false)
                // Empty strings are skipped, so the defaults below still apply.
                val foldText = getString(R.styleable.FoldTextView_foldText)
                if (null != foldText && foldText.isNotEmpty()) {
                    mFoldText = foldText.toString()
                }
                val expandText = getString(R.styleable.FoldTextView_expandText)
                if (null != expandText && expandText.isNotEmpty()) {
                    mExpandText = expandText.toString()
                }
                isShowTipAfterExpand = getBoolean(R.styleable.FoldTextView_showTipAfterExpand, false)

            }.recycle()
        }

        if (TextUtils.isEmpty(mExpandText)) {
            mExpandText = DEFAULT_EXPAND_TEXT
        }
        if (TextUtils.isEmpty(mFoldText)) {
            mFoldText = DEFAULT_FOLD_TEXT
        }

        // For GRAVITY_LEFT, onDraw right-aligns the tip after the ellipsis; these spaces add to
        // its measured width and widen the gap.
        if (mTipGravity == GRAVITY_LEFT) {
            mFoldText = "   $mFoldText"
        }

        mPaint.textSize = textSize
        mPaint.color = mTipColor
    }

    override fun setText(charSequence: CharSequence?, type: BufferType?) {
        // Empty text or a limit of zero skips folding and shows the text as given.
        if (TextUtils.isEmpty(charSequence) || mShowMaxLine == 0) {
            val spannableStringBuilder = SpannableStringBuilder(charSequence)
            spannableStringBuilder.setSpan(TextClickableSpan(OnClickListener { v ->
                if (null != foldTouchListener) {
                    foldTouchListener!!.onTouch(v)
                }
            }), 0, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            super.setText(charSequence, type)
        } else if (isExpand && charSequence.toString() == mOriginalText) {
            // Reached when a tip flipped isExpand to true and re-sent mOriginalText, so the full
            // text is shown, optionally followed by the tip.
            val stringBuilder = SpannableStringBuilder(mOriginalText)
            if (isShowTipAfterExpand) {
                if (isLinefeed) {
                    // With linefeed on, the tip becomes a padded new line so it lands at that
                    // line's far end.
                    mExpandText = buildCollapseText()
                }
                stringBuilder.append(mExpandText)
                // The tip is the last mExpandText.length characters, so each span over it runs
                // from length minus tip length to length.
                stringBuilder.setSpan(ForegroundColorSpan(mTipColor),
                        stringBuilder.length - mExpandText.length,
                        stringBuilder.length,
                        Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                stringBuilder.setSpan(StyleSpan(Typeface.BOLD),
                        stringBuilder.length - mExpandText.length,
                        stringBuilder.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                stringBuilder.setSpan(TextClickableSpan(OnClickListener { v ->
                    if (null != foldTouchListener) {
                        foldTouchListener!!.onTouch(v)
                    }
                }), 0, mOriginalText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                // A tap flips isExpand back to false and re-sends the text, which then takes the
                // fold branch below.
                stringBuilder.setSpan(FoldClickableSpan(OnClickListener { v ->
                    isExpand = !isExpand
                    setText(mOriginalText)
                    if (isLinefeed) {
                        if (null != foldTouchListener) {
                            foldTouchListener!!.onTouch(v)
                        }
                    }
                    Logger.log("isExpand:$isExpand")
                }), stringBuilder.length - mExpandText.length, stringBuilder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
            super.setText(stringBuilder, type)

            // Horizontal bounds come from the new layout: the start is one character before the
            // last occurrence of the tip's first character, and the end is one past the last
            // occurrence of its last character.
            val lineCount = this.lineCount
            val layout = layout
            minX = (paddingLeft
                    + layout.getPrimaryHorizontal(stringBuilder.lastIndexOf(mExpandText[0]) - 1)).toFloat()
            maxX = (paddingLeft
                    + layout.getPrimaryHorizontal(
                    stringBuilder.lastIndexOf(mExpandText[mExpandText.length - 1]) + 1)).toFloat()

            val topRect = Rect()
            // originalLineCount - 1 is the last line of the full text, where the appended tip
            // begins, and its top gives minY.
            val topBound = layout.getLineBounds(originalLineCount - 1, topRect)
            Logger.logWithTag("FoldTextView->setText:",topBound.toString())
            // If the tip added a line, the box spans two line heights split at middleY, which
            // isTouchInFoldArea uses when minX lies right of maxX.
            if (lineCount > originalLineCount) {
                minY = (paddingTop + topRect.top).toFloat()
                middleY = (minY + paint.fontMetrics.descent - paint.fontMetrics.ascent)
                maxY = (middleY + paint.fontMetrics.descent - paint.fontMetrics.ascent)
            } else {
                minY = (paddingTop + topRect.top).toFloat()
                maxY = (minY + paint.fontMetrics.descent - paint.fontMetrics.ascent)
            }
        } else {
            // Any other text, new content or the original while folded, is folded again from the
            // start.
            isExpand = false
            // The pre-draw listener removes itself, so the deferred fold runs once; after that,
            // folding runs at once.
            if(!flag) {
                viewTreeObserver.addOnPreDrawListener(object :ViewTreeObserver.OnPreDrawListener{
                    override fun onPreDraw(): Boolean {
                        viewTreeObserver.removeOnPreDrawListener(this)
                        flag = true
                        applyFoldText(charSequence,type)
                        return true
                    }
                })
            }else{
                applyFoldText(charSequence,type)
            }
        }
    }

    /**
     * Stores the text, sets it in full with a body span if the current layout is not showing it,
     * then folds it now, or at the next global layout if there is no Layout yet.
     */
    fun applyFoldText(charSequence: CharSequence?, type: BufferType?) {
        mOriginalText = charSequence.toString()
        var layout = layout
        if (null == layout || layout.text != mOriginalText) {
            val spannableStringBuilder = SpannableStringBuilder(mOriginalText)
            spannableStringBuilder.setSpan(TextClickableSpan(OnClickListener { v ->
                if (null != foldTouchListener) {
                    foldTouchListener!!.onTouch(v)
                }
            }), 0, spannableStringBuilder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            super.setText(spannableStringBuilder, type)
            layout = getLayout()
        }
        if (layout == null) {
            viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    viewTreeObserver.removeOnGlobalLayoutListener(this)
                    translateText(getLayout(), type)
                }
            })
        } else {
            translateText(layout, type)
        }
    }

    fun translateText(layout: Layout, type: BufferType?) {
        originalLineCount = layout.lineCount
        isOverMaxLine = layout.lineCount > mShowMaxLine
        if (layout.lineCount <= mShowMaxLine) {
            return
        }
        isOverMaxLine = true
        val ssb = SpannableStringBuilder()
        // Index mShowMaxLine - 1 is the last line kept, and lineEnd is where its visible
        // characters end.
        val lineStart = layout.getLineStart(mShowMaxLine - 1)
        var lineEnd = layout.getLineVisibleEnd(mShowMaxLine - 1)
        if (mTipGravity == GRAVITY_LEFT) {
            Logger.logWithTag("FoldTextView->translateText:", layout.lineCount.toString())
            val charSequence = mOriginalText
            val ellipsisString = StringBuilder(ELLIPSIS).append("   ").append(mFoldText).toString()
            // breakText, measuring backward from lineEnd, counts how many characters fit in the
            // width of ellipsis plus tip; removing that many frees room for onDraw to paint the
            // tip there.
            lineEnd -= (paint.breakText(charSequence,
                    lineStart,
                    lineEnd,
                    false,
                    paint.measureText(ellipsisString),
                    null))
        } else {
            // Other gravities drop one character and add a newline, so onDraw paints the tip on
            // its own bottom line.
            lineEnd--
        }
        val shown = mOriginalText.subSequence(0, lineEnd)
        ssb.append(shown).append(ELLIPSIS)
        if (mTipGravity != GRAVITY_LEFT) {
            ssb.append("\n")
        }
        ssb.setSpan(TextClickableSpan(OnClickListener { v ->
            if (null != foldTouchListener) {
                foldTouchListener!!.onTouch(v)
            }
        }), 0, shown.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // The tip span covers the ellipsis and any newline; a tap sets isExpand true and re-sends
        // the original text, which setText renders expanded.
        ssb.setSpan(FoldClickableSpan(OnClickListener { v ->
            isExpand = !isExpand
            setText(mOriginalText)
            if (isLinefeed) {
                if (null != foldTouchListener) {
                    foldTouchListener!!.onTouch(v)
                }
            }
            Logger.log("isExpand:$isExpand")
        }), shown.length, ssb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

        // Calls super, so the folded text does not pass back through the override.
        super.setText(ssb, type)
    }

    // Pads a new line with full-width spaces so the collapse tip sits at its end.
    private fun buildCollapseText(): String {
        if (!isLinefeed) {
            return ""
        }

        // The width used is the screen width less 32dp, not the view's own measured width.
        val screenWidth = ScreenUtil.getScreenWidth(context) - ScreenUtil.dp2px(
                context, 32f)

        val textSize = this.textSize

        // Estimates how many full-width characters fit on a line: 1048 px at text size 40 gives
        // 26, minus 2 gives 24, so the loop adds 23 spaces before the tip text.
        val lineCount = (screenWidth / textSize).roundToInt() - 2

        val expandString = StringBuilder("\n")
        for (i in 0 until lineCount - 1) {
            expandString.append("\u3000")
        }
        expandString.append("收起")
        return expandString.toString()
    }


    fun setOnFoldTouchListener(lis: OnFoldTouchListener?) {
        this.foldTouchListener = lis
    }


    /**
     * Compares a point against the box last stored by setText or onDraw; a box with minX < maxX is
     * a single rectangle.
     */
    public fun isTouchInFoldArea(x: Float, y: Float): Boolean {
        if (minX < maxX) {
            if (x in minX..maxX && y in minY..maxY) {
                return true
            }
        } else {
            // The tip wraps: its end is on the lower line, its start on the upper one.
            if (x <= maxX && y in middleY..maxY) {
                return true
            }
            if (x >= minX && y in minY..middleY) {
                return true
            }
        }
        return false
    }

    /**
     * While folded and over the limit, paints mFoldText on the bottom line with mPaint and stores
     * its box for isTouchInFoldArea.
     */
    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        if (!isOverMaxLine || isExpand) {
            return
        }
        if (mTipGravity == GRAVITY_LEFT) {
            minX = (width - paddingLeft - paddingRight - getPaint().measureText(mFoldText))
            maxX = (width - paddingLeft - paddingRight).toFloat()
        } else {
            minX = paddingLeft.toFloat()
            maxX = minX + getPaint().measureText(mFoldText)
        }
        // The box is one line height tall and sits above the bottom padding; the text baseline is
        // the descent above that padding.
        minY = height - (getPaint().fontMetrics.descent - getPaint().fontMetrics.ascent) - paddingBottom
        maxY = (height - paddingBottom).toFloat()

        canvas?.drawText(mFoldText, minX, height - getPaint().fontMetrics.descent - paddingBottom, mPaint)
    }

    /**
     * Marks body text and forwards taps; updateDrawState only turns off the underline, so the text
     * keeps its own color.
     */
    class TextClickableSpan(private val listener: OnClickListener?) : ClickableSpan(), OnClickListener {

        override fun onClick(view: View) {
            Logger.log("TextClickable")
            if (null != listener) {
                listener.onClick(view)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Same behavior as TextClickableSpan, but a separate type and log tag mark the tip spans.
     */
    class FoldClickableSpan(private val listener: OnClickListener?) : ClickableSpan(), OnClickListener {

        override fun onClick(view: View) {
            Logger.log("FoldClickable")
            if (null != listener) {
                listener.onClick(view)
            }
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.isUnderlineText = false
        }
    }

    /**
     * Receives taps on body text, and also taps on tips when isLinefeed is set.
     */
    interface OnFoldTouchListener {
        fun onTouch(v: View)
    }
}
