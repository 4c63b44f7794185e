package com.calvovel.scommunity.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvovel.banner.imageloader.ImageLoaderUtil;

import java.util.List;

/**
 *
 * 一排圆形头像（活动报名人）
 *
 */
public class PraiseLayout extends LinearLayout {

    private static final int HEAD_SIZE_DP = 30;
    private static final int HEAD_SPACE_DP = 5;

    public PraiseLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public PraiseLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setUrls(List<String> urls) {
        removeAllViews();
        if (urls == null) {
            return;
        }
        int size = DensityUtils.dp2px(getContext(), HEAD_SIZE_DP);
        int space = DensityUtils.dp2px(getContext(), HEAD_SPACE_DP);
        for (String url : urls) {
            ImageView head = new ImageView(getContext());
            head.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = space;
            addView(head, params);
            ImageLoaderUtil.getInstance().loadCircleImage(url, 0, 0, head);
        }
    }
}
