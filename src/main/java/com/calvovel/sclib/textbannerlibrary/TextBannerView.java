/*
 * Cycles single-line texts vertically in a ViewFlipper. setDatas makes one TextView per string,
 * and startViewAnimator posts flipTask on this view's message queue. Each run shows the next
 * child, which wraps from last to first, and posts itself again while running. stopViewAnimator
 * clears the flag and the pending post. A click reports the currently shown text.
 */
package com.calvovel.sclib.textbannerlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * 竖直滚动的单行文字轮播: 每隔 interval 毫秒, 下一行从下方滚入, 当前行向上滚出
 */
public class TextBannerView extends FrameLayout {

    /**
     * Pause between flips, in ms.
     */
    private static final int INTERVAL = 3000;
    /**
     * Slide time in ms. It is shorter than INTERVAL, so one slide ends before the next one starts.
     */
    private static final int ANIM_DURATION = 500;

    private ViewFlipper viewFlipper;
    /**
     * A copy of the caller's list made in setDatas. Its indices match the flipper's child order.
     */
    private List<String> datas = new ArrayList<>();
    private ITextBannerItemClickListener itemClickListener;
    /**
     * startViewAnimator 之后为 true; 数据少于两行时不滚动
     */
    private boolean running = false;

    private final Runnable flipTask = new Runnable() {
        @Override
        public void run() {
            // With fewer than two lines it skips the flip but keeps posting, so data set later
            // starts flipping without another start call.
            if (running && datas.size() > 1) {
                viewFlipper.showNext();
            }
            // Rescheduling depends only on running, so stopViewAnimator ends the loop even if a
            // run is already under way.
            if (running) {
                postDelayed(this, INTERVAL);
            }
        }
    };

    public TextBannerView(Context context) {
        this(context, null);
    }

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewFlipper = new ViewFlipper(context);
        // Measured in the view's own height: the incoming line moves from one height below to its
        // place, and the outgoing line moves up one height.
        viewFlipper.setInAnimation(slide(1f, 0f));
        viewFlipper.setOutAnimation(slide(0f, -1f));
        addView(viewFlipper, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        viewFlipper.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The shown child's index is also the index into datas, because setDatas adds
                // views in list order.
                int position = viewFlipper.getDisplayedChild();
                // The bounds check covers an empty flipper, where the displayed index can still be
                // 0 with no data.
                if (itemClickListener != null && position < datas.size()) {
                    itemClickListener.onItemClick(datas.get(position), position);
                }
            }
        });
    }

    private Animation slide(float fromY, float toY) {
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(ANIM_DURATION);
        return animation;
    }

    /**
     * 设置要轮播的文字, 从第一行开始显示
     */
    public void setDatas(List<String> datas) {
        // A copy, so later changes to the caller's list do not break the index match between datas
        // and the child views.
        this.datas = new ArrayList<>(datas);
        // Old lines are removed before the new ones are added, so calling this again replaces the
        // text.
        viewFlipper.removeAllViews();
        for (String data : this.datas) {
            TextView textView = new TextView(getContext());
            textView.setText(data);
            // Single line with an end ellipsis, so each line keeps the banner's height.
            textView.setSingleLine(true);
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setGravity(Gravity.CENTER_VERTICAL);
            viewFlipper.addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void setItemOnClickListener(ITextBannerItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 开始滚动
     */
    public void startViewAnimator() {
        // The guard prevents a second pending flipTask, which would double the flip speed.
        if (!running) {
            running = true;
            postDelayed(flipTask, INTERVAL);
        }
    }

    /**
     * 停止滚动
     */
    public void stopViewAnimator() {
        // Clearing the flag first also stops a run that is already in progress from posting again.
        running = false;
        removeCallbacks(flipTask);
    }
}
