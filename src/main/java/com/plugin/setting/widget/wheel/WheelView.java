/*
 * Draws the adapter's strings around the current index, fading with distance, and turns that index
 * by one for every full row the finger drags vertically. The wanted height is the visible count
 * times a row of twice the text size. setCurrentItem is the single path that changes the index,
 * from code or from touch, clamping it and notifying the changing listeners.
 */
package com.plugin.setting.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import unnamed.ArrayWheelAdapter;
import unnamed.DisplayUtil;
import unnamed.OnWheelChangedListener;

/**
 * 滚轮选择控件：当前项居中，上下各显示几项，竖直拖动一行高度转动一项
 */
public class WheelView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private ArrayWheelAdapter adapter;
    private int currentItem;
    /**
     * An odd count keeps the current item in the middle row: 5 draws rows -2 to 2.
     */
    private int visibleItems = 5;
    private float lastY;
    /**
     * Part of the drag, in pixels, not yet turned into whole rows; positive means upward.
     */
    private float dragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DisplayUtil.dpToPx(context, 16));
    }

    /**
     * Keeps the current index; the caller brings it into the new range.
     */
    public void setViewAdapter(ArrayWheelAdapter adapter) {
        this.adapter = adapter;
        invalidate();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Clamps index into the adapter's range and tells the changing listeners when it changes.
     */
    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        // With 12 items, 99 becomes 11 and -3 becomes 0; with no adapter or an empty list the
        // upper bound is -1, so max brings it to 0.
        index = Math.max(0, Math.min(index, count - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        for (OnWheelChangedListener listener : changingListeners) {
            listener.onChanged(this, old, index);
        }
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 16 px text size gives 32 px rows, times 5 gives 160 px wanted; resolveSize lets the
        // parent's spec cap or fix it.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (rowHeight() * visibleItems), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null) {
            return;
        }
        // ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // to centre the glyphs on the middle row.
        float centerY = getHeight() / 2f - (paint.ascent() + paint.descent()) / 2;
        for (int row = -visibleItems / 2; row <= visibleItems / 2; row++) {
            int index = currentItem + row;
            if (index < 0 || index >= adapter.getItemsCount()) {
                continue;
            }
            paint.setColor(adapter.getTextColor());
            // Rows away from the current one fade out.
            paint.setAlpha(255 - Math.abs(row) * 160 / (visibleItems / 2 + 1));
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, centerY + row * rowHeight(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            dragged = 0;
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Dragging up shows the later items.
            dragged += lastY - event.getY();
            lastY = event.getY();
            // The cast truncates toward zero, so a drag of 1.5 rows turns one row and keeps 0.5,
            // and -0.7 rows turns none.
            int rows = (int) (dragged / rowHeight());
            if (rows != 0) {
                dragged -= rows * rowHeight();
                setCurrentItem(currentItem + rows);
            }
        }
        // Returning true for every action keeps MOVE events coming after DOWN.
        return true;
    }
}
