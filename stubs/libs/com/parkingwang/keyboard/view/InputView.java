/* Stand-in for the vehicle-plate keyboard (com.parkingwang:keyboard, com.parkingwang.keyboard), not
 * served by a registry: a row of plate fields (ids number_0..number_7; the 8th only for new-energy
 * plates) and the new-energy switch button number_8. Tapping a field selects it (never past the
 * first empty one) and tells the OnFieldViewSelectedListeners, which is what opens the keyboard. */
package com.parkingwang.keyboard.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

public class InputView extends LinearLayout {

    public interface OnFieldViewSelectedListener {
        void onSelectedAt(int index);
    }

    private static final int MAX_FIELDS = 8;

    private final Button[] fieldViews = new Button[MAX_FIELDS];
    private final String[] chars = new String[MAX_FIELDS];
    private final List<OnFieldViewSelectedListener> selectedListeners = new ArrayList<>();
    private boolean eighthVisible = false;
    private int selectedIndex = -1;

    public InputView(Context context) {
        this(context, null);
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < MAX_FIELDS; i++) {
            final int index = i;
            Button field = new Button(context);
            field.setId(idOf("number_" + i));
            field.setMinWidth(0);
            field.setMinimumWidth(0);
            field.setPadding(0, 0, 0, 0);
            field.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectAt(index);
                }
            });
            fieldViews[i] = field;
            addView(field, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        }
        Button energySwitch = new Button(context);
        energySwitch.setId(idOf("number_8"));
        energySwitch.setMinWidth(0);
        energySwitch.setMinimumWidth(0);
        energySwitch.setPadding(0, 0, 0, 0);
        addView(energySwitch, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1.5f));
        refresh();
    }

    private int idOf(String name) {
        int id = getResources().getIdentifier(name, "id", getContext().getPackageName());
        return id != 0 ? id : View.generateViewId();
    }

    public void addOnFieldViewSelectedListener(OnFieldViewSelectedListener listener) {
        selectedListeners.add(listener);
    }

    private int fieldCount() {
        return eighthVisible ? MAX_FIELDS : MAX_FIELDS - 1;
    }

    /** Selects a field, at most the first empty one, and tells the listeners. */
    private void selectAt(int index) {
        selectedIndex = Math.min(index, Math.min(getNumber().length(), fieldCount() - 1));
        refresh();
        for (OnFieldViewSelectedListener listener : new ArrayList<>(selectedListeners)) {
            listener.onSelectedAt(selectedIndex);
        }
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    /** Puts text in the selected field and moves the selection to the next field. */
    public void updateSelectedCharAndSelectNext(String text) {
        if (selectedIndex < 0) {
            selectedIndex = Math.min(getNumber().length(), fieldCount() - 1);
        }
        chars[selectedIndex] = text;
        if (selectedIndex < fieldCount() - 1) {
            selectAt(selectedIndex + 1);
        } else {
            refresh();
        }
    }

    /** Clears the last filled field and selects it. */
    public void removeLastCharOfNumber() {
        int last = getNumber().length() - 1;
        if (last < 0) {
            return;
        }
        chars[last] = null;
        selectAt(last);
    }

    /** Shows or hides the 8th field (new-energy plates); hiding it drops its character. */
    public void set8thVisibility(boolean visible) {
        eighthVisible = visible;
        if (!visible) {
            chars[MAX_FIELDS - 1] = null;
            if (selectedIndex == MAX_FIELDS - 1) {
                selectedIndex = MAX_FIELDS - 2;
            }
        }
        refresh();
    }

    public String getNumber() {
        StringBuilder number = new StringBuilder();
        for (int i = 0; i < fieldCount() && chars[i] != null; i++) {
            number.append(chars[i]);
        }
        return number.toString();
    }

    public boolean isCompleted() {
        return getNumber().length() == fieldCount();
    }

    private void refresh() {
        for (int i = 0; i < MAX_FIELDS; i++) {
            Button field = fieldViews[i];
            field.setText(chars[i] == null ? "" : chars[i]);
            field.setVisibility(i < fieldCount() ? VISIBLE : GONE);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(2, i == selectedIndex ? Color.parseColor("#418AF9") : Color.parseColor("#CCCCCC"));
            field.setBackground(border);
        }
    }
}
