/*
 * Small rounded text badge laid over a target view. The constructor moves the target into a new
 * FrameLayout placed where the target was, keeping its layout params, and adds the badge on top;
 * the badge starts hidden. The setters only store position, colour and margin, which take effect
 * on the next show(); show() rebuilds the background and gravity and then makes the badge visible.
 */
package com.calvovel.scommunity.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

/**
 *
 * 角标：盖在目标视图上的小圆角文字
 *
 */
public class BadgeView extends AppCompatTextView {

    public static final int POSITION_TOP_LEFT = 1;
    public static final int POSITION_TOP_RIGHT = 2;
    public static final int POSITION_BOTTOM_LEFT = 3;
    public static final int POSITION_BOTTOM_RIGHT = 4;
    public static final int POSITION_CENTER = 5;

    private int badgePosition = POSITION_TOP_RIGHT;
    private int badgeMargin;
    private int badgeColor = Color.RED;

    /**
     * 目标视图在原父布局中的位置换成一个 FrameLayout，里面放目标视图和角标
     */
    public BadgeView(Context context, View target) {
        super(context);
        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setGravity(Gravity.CENTER);
        setSingleLine();
        int padding = DensityUtils.dp2px(context, 1);
        setPadding(padding, 0, padding, 0);
        setVisibility(View.GONE);
        // With a null target, or one not yet in a ViewGroup, nothing is wrapped and the badge is
        // attached nowhere.
        ViewParent parent = target == null ? null : target.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            FrameLayout container = new FrameLayout(context);
            // The index and params must be read before removeView, so the container takes exactly
            // the target's slot and size.
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            group.removeView(target);
            group.addView(container, index, params);
            container.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            container.addView(this, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 位置：1 左上，2 右上，3 左下，4 右下，5 居中
     */
    public void setBadgePosition(int position) {
        badgePosition = position;
    }

    public void setBadgeBackgroundColor(int color) {
        badgeColor = color;
    }

    /**
     * 与目标视图边缘的距离（px）
     */
    public void setBadgeMargin(int margin) {
        badgeMargin = margin;
    }

    public void show() {
        GradientDrawable background = new GradientDrawable();
        background.setColor(badgeColor);
        // A new background is built on each show, so a colour set before the call applies.
        background.setCornerRadius(DensityUtils.dp2px(getContext(), 8));
        setBackground(background);
        // This is true only when the constructor wrapped the target; otherwise position and margin
        // are skipped and only the visibility changes.
        if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
            switch (badgePosition) {
                case POSITION_TOP_LEFT:
                    params.gravity = Gravity.LEFT | Gravity.TOP;
                    break;
                case POSITION_BOTTOM_LEFT:
                    params.gravity = Gravity.LEFT | Gravity.BOTTOM;
                    break;
                case POSITION_BOTTOM_RIGHT:
                    params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                    break;
                case POSITION_CENTER:
                    params.gravity = Gravity.CENTER;
                    break;
                default:
                    // Unknown position values fall back to top right, the same as the default.
                    params.gravity = Gravity.RIGHT | Gravity.TOP;
                    break;
            }
            // The same margin is set on all four sides; only the sides facing the chosen corner
            // shift the badge, for example top and right for top right.
            params.setMargins(badgeMargin, badgeMargin, badgeMargin, badgeMargin);
            setLayoutParams(params);
        }
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
