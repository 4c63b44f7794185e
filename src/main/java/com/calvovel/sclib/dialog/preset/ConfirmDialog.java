/*
 * Two-button confirm dialog with an optional title and message. Builder.build copies the shared
 * settings plus its own texts and colors into the arguments through create. createContentView
 * inflates the layout and hands the Bundle to setupTitle, setupMessage and setupButtons. A view
 * with null or zero-length text is hidden, and a color of 0 leaves the layout's own color. The
 * left button reports false and the right button reports true to the button listener.
 */
package com.calvovel.sclib.dialog.preset;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.sclib.R;
import com.calvovel.sclib.dialog.base.BaseDialog;

/**
 * 预设的一个含有双按钮的 Dialog.
 */
public class ConfirmDialog extends BaseDialog {

    /**
     * 自定义View填充
     */
    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_confirm, container, false);
        Bundle bundle = getArguments();
        // Without arguments the layout is returned as inflated, with no texts, listeners or
        // visibility changes applied.
        if (null != bundle) {
            setupTitle(contentView, bundle);
            setupMessage(contentView, bundle);
            setupButtons(contentView, bundle);
        }
        return contentView;
    }

    protected void setupTitle(View contentView, Bundle bundle) {
        TextView mTitle = contentView.findViewById(R.id.title);
        // TextUtils.isEmpty treats null and zero-length alike, so a title never set on the builder
        // hides the view.
        if (!TextUtils.isEmpty(bundle.getString("title"))) {
            mTitle.setText(bundle.getString("title"));
            mTitle.setVisibility(View.VISIBLE);
        } else {
            mTitle.setVisibility(View.GONE);
        }

        // Bundle.getInt yields 0 both for an unset builder color and for a missing key, so 0 means
        // keep the layout's color.
        if (bundle.getInt("title_color") != 0) {
            mTitle.setTextColor(bundle.getInt("title_color"));
        }
    }

    protected void setupMessage(View contentView, Bundle bundle) {
        TextView mMessage = contentView.findViewById(R.id.message);
        if (!TextUtils.isEmpty(bundle.getString("message"))) {
            mMessage.setText(bundle.getString("message"));
            mMessage.setVisibility(View.VISIBLE);
        } else {
            mMessage.setVisibility(View.GONE);
        }

        if (bundle.getInt("message_color") != 0) {
            mMessage.setTextColor(bundle.getInt("message_color"));
        }
    }

    protected void setupButtons(View contentView, Bundle bundle) {
        TextView cancel = contentView.findViewById(R.id.cancel_btn);
        ImageView divider = contentView.findViewById(R.id.iv_bottom_div);
        TextView confirm = contentView.findViewById(R.id.confirm_btn);

        // Colors are applied even to buttons that end up hidden below.
        if (bundle.getInt("left_text_color") != 0) {
            cancel.setTextColor(bundle.getInt("left_text_color"));
        }
        if (bundle.getInt("right_text_color") != 0) {
            confirm.setTextColor(bundle.getInt("right_text_color"));
        }

        // The left button reports false; the listener call and dismiss both sit inside the null
        // check, so with no listener a click leaves the dialog open.
        if (!TextUtils.isEmpty(bundle.getString("left_text"))) {
            cancel.setText(bundle.getString("left_text"));
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) {
                        buttonListener.onButtonClick(false);
                        dismiss();
                    }
                }
            });
            cancel.setVisibility(View.VISIBLE);
        } else {
            cancel.setVisibility(View.GONE);
        }

        // The divider follows the right button, so a lone left button shows without a divider
        // beside it.
        if (!TextUtils.isEmpty(bundle.getString("right_text"))) {
            confirm.setText(bundle.getString("right_text"));
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (buttonListener != null) {
                        buttonListener.onButtonClick(true);
                        dismiss();
                    }
                }
            });
            divider.setVisibility(View.VISIBLE);
            confirm.setVisibility(View.VISIBLE);
        } else {
            divider.setVisibility(View.GONE);
            confirm.setVisibility(View.GONE);
        }
    }

    /**
     * Shared keys come from toBundle; the keys added here must match those read in the setup
     * methods, and unset colors are written as 0.
     */
    private static ConfirmDialog create(Builder builder) {
        ConfirmDialog dialog = new ConfirmDialog();
        Bundle bundle = toBundle(builder);
        bundle.putString("left_text", builder.leftText);
        bundle.putInt("left_text_color", builder.leftTextColor);
        bundle.putString("right_text", builder.rightText);
        bundle.putInt("right_text_color", builder.rightTextColor);
        bundle.putString("title", builder.title);
        bundle.putInt("title_color", builder.titleColor);
        bundle.putString("message", builder.message);
        bundle.putInt("message_color", builder.messageColor);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * 本预设 Dialog 的建造器
     */
    public static class Builder extends BaseDialog.Builder<Builder, ConfirmDialog> {

        /**
         * Unset strings stay null, which hides the matching view; unset colors stay 0, which keeps
         * the layout's color.
         */
        private String title;
        private String message;
        private String leftText;
        private String rightText;
        private int leftTextColor;
        private int rightTextColor;
        private int titleColor;
        private int messageColor;

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setLeftText(String text) {
            leftText = text;
            return this;
        }

        public Builder setRightText(String text) {
            rightText = text;
            return this;
        }

        /**
         * Each call creates a new dialog with a new Bundle from toBundle, so one builder can
         * produce several separate dialogs.
         */
        public ConfirmDialog build(){
            return create(this);
        }
    }
}
