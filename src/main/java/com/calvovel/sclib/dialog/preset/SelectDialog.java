/*
 * List dialog showing string items in a RecyclerView, with an optional title and cancel and
 * confirm buttons. Builder.build writes the shared settings plus the title, button texts, colors
 * and item list into the arguments. createContentView inflates the layout, and setupContent reads
 * those values back. Tapping an item passes its string to the item listener, the confirm button
 * passes true to the button listener, and the cancel button only dismisses. Empty texts or an
 * empty list hide their views, and a color of 0 keeps the layout's color.
 */
package com.calvovel.sclib.dialog.preset;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.sclib.R;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.dialog.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 预设的选择 item 的 Dialog
 */
public class SelectDialog extends BaseDialog {

    /**
     * Filled from the arguments in setupContent; the adapter is given this same list.
     */
    private List<String> items;


    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_select, container, false);
        Bundle bundle = getArguments();
        if (null != bundle) {
            setupContent(contentView, bundle);
        }
        return contentView;
    }

    protected void setupContent(View contentView, Bundle bundle) {
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        ImageView divider1 = contentView.findViewById(R.id.iv_top_div);

        // The title and its top divider are shown or hidden together.
        if (!TextUtils.isEmpty(bundle.getString("title_text"))) {
            tvTitle.setText(bundle.getString("title_text"));
            tvTitle.setVisibility(View.VISIBLE);
            divider1.setVisibility(View.VISIBLE);
        } else {
            tvTitle.setVisibility(View.GONE);
            divider1.setVisibility(View.GONE);
        }

        if (bundle.getInt("title_text_color") != 0) {
            tvTitle.setTextColor(bundle.getInt("title_text_color"));
        }

        // Null when no items were set; a null or empty list hides the RecyclerView and attaches no
        // adapter.
        items = bundle.getStringArrayList("list_content");
        RecyclerView rv = contentView.findViewById(R.id.rv_content);
        if(items!=null && items.size()>0){
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            // convert runs for each bound row and attaches a listener that captures that row's
            // string; for example, tapping the second row of [A, B] reports "B".
            rv.setAdapter(new CommonAdapter<String>(getContext(),R.layout.adapter_select_dialog,items) {
                @Override
                public void convert(ViewHolder holder, final String item) {
                    holder.setText(R.id.tv_content,item);
                    holder.setOnClickListener(R.id.ll_item, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Reporting and dismissing both need an item listener; without one,
                            // item taps leave the dialog open.
                            if (itemListener != null) {
                                itemListener.onItemClick(item);
                                dismiss();
                            }
                        }
                    });
                }
            });
            rv.setVisibility(View.VISIBLE);
        }else {
            rv.setVisibility(View.GONE);
        }

        TextView confirm = contentView.findViewById(R.id.tv_sure);
        ImageView divider2 = contentView.findViewById(R.id.iv_bottom_div);
        TextView cancel = contentView.findViewById(R.id.tv_cancel);

        if (bundle.getInt("cancel_text_color") != 0) {
            cancel.setTextColor(bundle.getInt("cancel_text_color"));
        }
        if (bundle.getInt("sure_text_color") != 0) {
            confirm.setTextColor(bundle.getInt("sure_text_color"));
        }

        // Cancel dismisses directly and calls no listener, so it works even when no listener is
        // set.
        if (!TextUtils.isEmpty(bundle.getString("cancel_text"))) {
            cancel.setText(bundle.getString("cancel_text"));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SelectDialog.this.dismiss();
                }
            });
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }

        // Confirm reports true to the button listener and dismisses only when one is set; the
        // bottom divider is shown only with it.
        if (!TextUtils.isEmpty(bundle.getString("sure_text"))) {
            confirm.setText(bundle.getString("sure_text"));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) {
                        buttonListener.onButtonClick(true);
                        dismiss();
                    }
                }
            });
            divider2.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.VISIBLE);
        } else {
            divider2.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
        }
    }

    /**
     * Key names here must match those read in setupContent; unset fields are written as null or 0,
     * which setupContent treats as hidden or as keep the layout's color.
     */
    private static SelectDialog create(Builder builder) {
        SelectDialog dialog = new SelectDialog();
        Bundle bundle = toBundle(builder);
        bundle.putString("title_text", builder.title);
        bundle.putInt("title_text_color", builder.titleColor);
        bundle.putString("sure_text", builder.sureText);
        bundle.putInt("sure_text_color", builder.sureTextColor);
        bundle.putString("cancel_text", builder.cancelText);
        bundle.putInt("cancel_text_color", builder.cancelTextColor);
        bundle.putStringArrayList("list_content",builder.items);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static class Builder extends BaseDialog.Builder<Builder, SelectDialog> {

        private String title;
        private int titleColor;
        private String sureText;
        private int sureTextColor;
        private String cancelText;
        private int cancelTextColor;
        private ArrayList<String> items;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        public Builder setCancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        /**
         * Takes a raw ArrayList that is assigned unchecked to ArrayList<String>; its elements are
         * expected to be strings, since the adapter binds each one as a String.
         */
        public Builder setItems(ArrayList items) {
            this.items = items;
            return this;
        }

        public SelectDialog build(){
            return create(this);
        }
    }
}
