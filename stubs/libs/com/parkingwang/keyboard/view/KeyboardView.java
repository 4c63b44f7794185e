/* Stand-in for the vehicle-plate keyboard (com.parkingwang:keyboard, com.parkingwang.keyboard), not
 * served by a registry: rows of key buttons plus delete and (unless hidden) OK. */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.List;

/**
 * update rebuilds all rows: keys fill rows of ten (34 keys give 10, 10, 10 and 4), then a last row
 * holds delete and, if shown, OK. These two get double width because their labels are longer than
 * one character. Taps do nothing until a listener is set.
 */
public class KeyboardView extends LinearLayout {

    public interface OnKeyboardChangedListener {
        void onTextKey(String text);

        void onDeleteKey();

        void onConfirmKey();
    }

    private static final int KEYS_PER_ROW = 10;

    private OnKeyboardChangedListener listener;

    public KeyboardView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.parseColor("#D8DBE1"));
        setClickable(true);
    }

    public void setOnKeyboardChangedListener(OnKeyboardChangedListener listener) {
        this.listener = listener;
    }

    /** Lays out the given keys. */
    public void update(List<String> keys, boolean showOKKey) {
        removeAllViews();
        LinearLayout row = null;
        for (int i = 0; i < keys.size(); i++) {
            if (i % KEYS_PER_ROW == 0) {
                row = addRow();
            }
            final String key = keys.get(i);
            addKey(row, key, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onTextKey(key);
                    }
                }
            });
        }
        row = addRow();
        addKey(row, "删除", new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteKey();
                }
            }
        });
        if (showOKKey) {
            addKey(row, "确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onConfirmKey();
                    }
                }
            });
        }
    }

    private LinearLayout addRow() {
        LinearLayout row = new LinearLayout(getContext());
        row.setOrientation(HORIZONTAL);
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return row;
    }

    private void addKey(LinearLayout row, String text, OnClickListener onClick) {
        Button key = new Button(getContext());
        key.setText(text);
        key.setMinWidth(0);
        key.setMinimumWidth(0);
        key.setPadding(0, 0, 0, 0);
        key.setOnClickListener(onClick);
        row.addView(key, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, text.length() > 1 ? 2f : 1f));
    }
}
