/*
 * Share dialog with two share targets and a close icon, configured only by the shared BaseDialog
 * settings. build stores those settings in the arguments through create, and createContentView
 * inflates the layout and wires the clicks. The first target reports 0 and the second reports 1 to
 * the button listener. The close icon dismisses without calling the listener.
 */
package com.calvovel.sclib.dialog.preset;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.sclib.R;
import com.calvovel.sclib.dialog.base.BaseDialog;

public class ShareDialog extends BaseDialog {

    @Override
    protected View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_share, container, false);
        Bundle bundle = getArguments();
        // Click handlers are wired only when arguments exist, and create always sets them.
        if (null != bundle) {
            setupShareButtons(contentView, bundle);
        }
        return contentView;
    }

    protected void setupShareButtons(View contentView, Bundle bundle) {
        TextView tvWeChat = contentView.findViewById(R.id.tv_wexin_fri);
        TextView tvWeChatFriendCircle = contentView.findViewById(R.id.tv_weixin_fri_circle);

        tvWeChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reporting and dismissing both need a button listener; without one, taps on a
                // target leave the dialog open.
                if (buttonListener != null) {
                    buttonListener.onButtonClick(0);
                    dismiss();
                }
            }
        });

        tvWeChatFriendCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (buttonListener != null) {
                    buttonListener.onButtonClick(1);
                    dismiss();
                }
            }
        });

        ImageView iv_close = contentView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without any listener call, so it works when no button listener is set.
                ShareDialog.this.dismiss();
            }
        });
    }

    /**
     * No extra keys are added; the shared settings from toBundle are all this dialog reads.
     */
    private static ShareDialog create(Builder builder) {
        ShareDialog dialog = new ShareDialog();
        Bundle bundle = toBundle(builder);
        dialog.setArguments(bundle);
        return dialog;
    }

    public static class Builder extends BaseDialog.Builder<Builder, ShareDialog> {

        public ShareDialog build(){
            return create(this);
        }
    }
}
