/* Stand-in for Android-PickerView 4.x (com.bigkoo.pickerview), not served by a registry:
 * up to three wheels of options shown at the bottom of the activity (or in a dialog). The custom
 * layout may hold the library's container "optionspicker" with WheelViews "options1".."options3";
 * missing wheels are added. returnData() reports the wheels' indexes and the view passed to
 * show(View) to the OnOptionsSelectListener. */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> {

    private final Context context;
    private final OnOptionsSelectListener selectListener;
    private final boolean isDialog;
    private final FrameLayout rootView;
    private final LinearLayout contentContainer;
    private final WheelView[] wheels = new WheelView[3];
    private final int[] selectOptions = new int[3];
    private Dialog dialog;
    private View clickView;
    private boolean showing;

    public OptionsPickerView(Context context, OnOptionsSelectListener selectListener, int layoutRes,
                             CustomListener customListener, boolean isDialog, boolean outSideCancelable,
                             int submitColor, int cancelColor) {
        this.context = context;
        this.selectListener = selectListener;
        this.isDialog = isDialog;

        rootView = new FrameLayout(context);
        rootView.setBackgroundColor(0x60000000);
        rootView.setClickable(true);
        if (outSideCancelable) {
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
        contentContainer = new LinearLayout(context);
        contentContainer.setOrientation(LinearLayout.VERTICAL);
        contentContainer.setBackgroundColor(Color.WHITE);
        contentContainer.setClickable(true);
        rootView.addView(contentContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        if (layoutRes != 0) {
            LayoutInflater.from(context).inflate(layoutRes, contentContainer);
        } else {
            addDefaultTitleBar(submitColor, cancelColor);
        }
        ViewGroup optionsPicker = findById(contentContainer, "optionspicker") instanceof ViewGroup
                ? (ViewGroup) findById(contentContainer, "optionspicker") : null;
        if (optionsPicker == null) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            contentContainer.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            optionsPicker = row;
        }
        for (int i = 0; i < 3; i++) {
            View found = findById(optionsPicker, "options" + (i + 1));
            if (found instanceof WheelView) {
                wheels[i] = (WheelView) found;
            } else {
                wheels[i] = new WheelView(context);
                optionsPicker.addView(wheels[i], new LinearLayout.LayoutParams(0,
                        ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            }
            wheels[i].setVisibility(View.GONE);
        }
        if (customListener != null) {
            customListener.customLayout(contentContainer);
        }
    }

    private View findById(View parent, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? null : parent.findViewById(id);
    }

    private void addDefaultTitleBar(int submitColor, int cancelColor) {
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (15 * context.getResources().getDisplayMetrics().density);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextColor(cancelColor);
        cancel.setPadding(pad, pad, pad, pad);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        TextView submit = new TextView(context);
        submit.setText("确定");
        submit.setTextColor(submitColor);
        submit.setPadding(pad, pad, pad, pad);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                returnData();
                dismiss();
            }
        });
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1f));
        bar.addView(submit);
        contentContainer.addView(bar);
    }

    /** One column. */
    public void setPicker(List<T> optionsItems) {
        setNPicker(optionsItems, null, null);
    }

    /** Up to three independent columns (a null list hides its column). */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        List<?>[] lists = {options1Items, options2Items, options3Items};
        for (int i = 0; i < 3; i++) {
            wheels[i].setVisibility(lists[i] == null ? View.GONE : View.VISIBLE);
            wheels[i].setItems(lists[i]);
        }
        resetCurrentItems();
    }

    public void setSelectOptions(int option1) {
        selectOptions[0] = option1;
        resetCurrentItems();
    }

    public void setSelectOptions(int option1, int option2) {
        selectOptions[0] = option1;
        selectOptions[1] = option2;
        resetCurrentItems();
    }

    private void resetCurrentItems() {
        for (int i = 0; i < 3; i++) {
            wheels[i].setCurrentItem(selectOptions[i]);
        }
    }

    /** Reports the current indexes, with the view given to show(View). */
    public void returnData() {
        if (selectListener != null) {
            selectListener.onOptionsSelect(wheels[0].getCurrentItem(), wheels[1].getCurrentItem(),
                    wheels[2].getCurrentItem(), clickView);
        }
    }

    public void show(View v) {
        this.clickView = v;
        show();
    }

    public void show() {
        if (showing) {
            return;
        }
        showing = true;
        if (isDialog) {
            dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    dialog = null;
                    detach();
                }
            });
            dialog.show();
        } else {
            ((ViewGroup) ((Activity) context).findViewById(android.R.id.content)).addView(rootView,
                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    /**
     * Hides the picker at once and detaches it, with no exit animation; the library's picker plays
     * its out-animation before removing the view.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else {
            detach();
        }
    }

    private void detach() {
        showing = false;
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }
}
