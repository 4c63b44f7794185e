/* Stand-in for WheelView (com.contrarywind:wheelview 4.x, used by Android-PickerView), not served by
 * a registry: one scrollable column of items, here the platform NumberPicker. Layouts may place it
 * as options1..options3 inside the picker's optionspicker container. */
package com.contrarywind.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import java.util.List;

public class WheelView extends NumberPicker {

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setItems(null);
    }

    /** Shows the items' texts (stand-in wiring; the library sets an adapter). */
    public void setItems(List<?> items) {
        int count = items == null ? 0 : items.size();
        String[] texts = new String[Math.max(count, 1)];
        texts[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            texts[i] = item == null ? "" : item.toString();
        }
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(texts.length - 1);
        setDisplayedValues(texts);
        setWrapSelectorWheel(false);
    }

    public void setCurrentItem(int currentItem) {
        setValue(Math.max(0, Math.min(currentItem, getMaxValue())));
    }

    public int getCurrentItem() {
        return getValue();
    }
}
