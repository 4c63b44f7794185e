/*
 * Caps fling speed for this RecyclerView: before the normal fling runs, each velocity component is
 * clamped to the range -8000 to 8000.
 */
package com.calvovel.sclib.card;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 设置最大滑动速度为8000 防止过度滑动
 */
public class SpeedRecyclerView extends RecyclerView {


    public SpeedRecyclerView(Context context) {
        super(context);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SpeedRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The two axes are clamped separately, so a diagonal fling of (12000, 4000) becomes (8000,
     * 4000) and its direction changes.
     */
    @Override
    public boolean fling(int velocityX, int velocityY) {
        velocityX = clampVelocity(velocityX);
        velocityY = clampVelocity(velocityY);
        return super.fling(velocityX, velocityY);
    }


    /**
     * For example, 12000 becomes 8000, -9500 becomes -8000 and 3000 is unchanged; zero takes the
     * else branch and stays 0.
     */
    private int clampVelocity(int velocity) {
        if (velocity > 0) {
            return Math.min(velocity, 8000);
        } else {
            return Math.max(velocity, -8000);
        }
    }

}
