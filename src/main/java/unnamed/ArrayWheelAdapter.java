/*
 * Supplies WheelView with the item count, item text and one text colour.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;

import java.util.List;

/**
 * 滚轮的文字数据，WheelView按此绘制
 */
public class ArrayWheelAdapter {
    private final List<String> items;
    private int textColor = Color.BLACK;

    public ArrayWheelAdapter(Context context, List<String> items) {
        // The caller's list itself is kept, not a copy; getItem throws outside 0 to count-1, which
        // is why onDraw checks bounds first.
        this.items = items;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getItemsCount() {
        return items.size();
    }

    public String getItem(int index) {
        return items.get(index);
    }
}
