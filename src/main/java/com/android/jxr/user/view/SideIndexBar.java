/*
 * Draws a vertical strip of 27 index labels, "#" followed by A to Z, and turns a finger's vertical
 * position into one of them. onSizeChanged splits the view height into equal whole-pixel slots
 * plus a top offset. onDraw centres each label in its slot, and onTouchEvent maps a touch to a
 * slot. While a finger is down, the touched label is drawn in the darker paint, shown in the
 * optional overlay TextView and reported to the listener once per change. Lifting or cancelling
 * clears the selection and hides the overlay.
 */
package com.android.jxr.user.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.jxr.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SideIndexBar extends View {

    public interface OnLetterChangedListener {
        void onLetterChanged(String letter, int pos);
    }

    /**
     * All selection, overlay and redraw work sits inside the listener check in onTouchEvent, so
     * while this is null, touches change nothing on screen.
     */
    private OnLetterChangedListener listener;

    private static final String[] indexLetters = new String[]{"#", "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};
    private List<String> indexList;
    private Paint normalPaint;
    private Paint selectedPaint;
    private int viewWidth;
    private int viewHeight;
    /**
     * Index of the highlighted label; -1 means none, so every slot uses the normal paint.
     */
    private int selectedIndex = -1;
    /**
     * Height change that onSizeChanged accepts as a real resize; it stays 0 until
     * setNavigationBarHeight is called.
     */
    private int navigationBarHeight;

    /**
     * Height of one label slot, set only in onSizeChanged; both drawing and touch mapping depend
     * on it, so neither is meaningful before the first layout.
     */
    private float itemHeight;
    /**
     * 文本大小
     */
    private int textSize;
    /**
     * 灰色文本颜色
     */
    private int colorGray;
    /**
     * 深灰色文本颜色
     */
    private int colorGrayDark;

    public SideIndexBar(Context context) {
        this(context, null);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SideIndexBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        indexList = new ArrayList<>();
        indexList.addAll(Arrays.asList(indexLetters));
        textSize = context.getResources().getDimensionPixelSize(R.dimen.cp_index_bar_text_size);
        colorGray = context.getResources().getColor(R.color.cp_color_gray);
        colorGrayDark = context.getResources().getColor(R.color.cp_color_gray_dark);
        normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        normalPaint.setTextSize(textSize);
        normalPaint.setColor(colorGray);
        selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setColor(colorGrayDark);
    }

    public SideIndexBar setOnLetterChangedListener(OnLetterChangedListener listener) {
        this.listener = listener;
        return this;
    }

    private float topOffset;
    private TextView overlayView;

    public SideIndexBar setOverlayTextView(TextView overlayView) {
        this.overlayView = overlayView;
        return this;
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < indexList.size(); i++) {
            String text = indexList.get(i);
            Paint.FontMetrics fm = normalPaint.getFontMetrics();
            float xPos = (viewWidth - normalPaint.measureText(text)) / 2;
            // The baseline centres the glyph box in slot i: the slot middle plus half the font
            // height, minus the descent below the baseline. Both paints share one text size, so
            // the normal paint's metrics fit the selected label too.
            float yPos = itemHeight / 2 + (fm.bottom - fm.top) / 2 - fm.bottom + itemHeight * i + topOffset;
            Paint paint = (i == selectedIndex) ? selectedPaint : normalPaint;
            canvas.drawText(text, xPos, yPos, paint);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = getWidth();
        // A new height is accepted only when it changed by exactly the navigation bar height. Any
        // other change keeps the larger of the current and previous height, so a shrinking view
        // does not squeeze the letters.
        if (Math.abs(h - oldh) == navigationBarHeight) {
            viewHeight = h;
        } else {
            viewHeight = Math.max(getHeight(), oldh);
        }
        // integer division: the remainder is split evenly above and below the letters
        itemHeight = viewHeight / indexList.size();
        // Example: a 1000 px view with 27 labels gives itemHeight 37 and topOffset (1000 - 999) /
        // 2 = 0.5.
        topOffset = (viewHeight - itemHeight * indexList.size()) / 2;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        performClick();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                float yPos = event.getY();
                int size = indexList.size();
                // Truncating division ignores topOffset. With itemHeight 37, y = 100 gives slot 2,
                // "B", and the clamps below pin touches outside the view to the first or last
                // label.
                int index = (int) (yPos / itemHeight);
                if (index < 0) {
                    index = 0;
                } else if (index >= size) {
                    index = size - 1;
                }
                if (listener != null) {
                    if (index >= 0 && index < size) {
                        // Only a change of slot notifies and redraws, so moving within one letter
                        // fires nothing.
                        if (index != selectedIndex) {
                            selectedIndex = index;
                            if (null != overlayView) {
                                overlayView.setVisibility(View.VISIBLE);
                                overlayView.setText(indexList.get(index));
                            }
                            listener.onLetterChanged(indexList.get(index), index);
                            invalidate();
                        }
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Resetting to -1 makes the next DOWN on the same letter count as a change and
                // fire again.
                selectedIndex = -1;
                if (null != overlayView) {
                    overlayView.setVisibility(GONE);
                }
                invalidate();
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE, UP and CANCEL events that follow a DOWN coming to
        // this view.
        return true;
    }

    public void setNavigationBarHeight(int height) {
        this.navigationBarHeight = height;
    }
}
