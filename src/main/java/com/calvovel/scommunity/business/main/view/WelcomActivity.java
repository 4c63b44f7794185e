/*
 * First-launch guide that pages through four full-screen images in a ViewPager and opens
 * MainActivity when the last page is touched. initImages must run before setupViewPager, because
 * the adapter is built from the image view list it fills. Once MainActivity opens, its initViews
 * clears the first-launch flag that SplashActivity checks to route here.
 */
package com.calvovel.scommunity.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.calvovel.sclib.adapter.ImagePagerAdapter;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

import java.util.ArrayList;

public class WelcomActivity extends BaseActivity {

    //启动引导页面的图片ID

    private static int[] startupImages = {R.drawable.startuppage_1, R.drawable.startuppage_2, R.drawable.startuppage_3, R.drawable.startuppage_4};
    /**
     * Filled by initImages in startupImages order, which is the page order.
     */
    private ArrayList<ImageView> imageViews;

    @Override
    protected void initView() {

    }


    @Override
    protected int getContentLayout() {
        return R.layout.activity_welcom;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initImages();
        setupViewPager();
    }

    private void setupViewPager() {
        //导航条隐藏
        setTitleVisibility(View.GONE);

        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        ImagePagerAdapter adapter = new ImagePagerAdapter(imageViews);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initImages() {
        // A single params object is shared by every page.
        ViewPager.LayoutParams layoutParams = new ViewPager.LayoutParams();
        imageViews = new ArrayList<>();
        for (int i = 0; i < startupImages.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(layoutParams);
            iv.setImageResource(startupImages[i]);
            // FIT_XY stretches each image to fill the page regardless of its aspect ratio.
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            imageViews.add(iv);
            // Any touch on the last page opens MainActivity once, at its first event (even the down
            // of a swipe); later events find the guide finishing. Returning true consumes them.
            if(i==(startupImages.length-1))
            {
                iv.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        // A single gesture delivers several events, and this check keeps all but
                        // the first from starting another MainActivity.
                        if (isFinishing()) {
                            return true;
                        }
                        Intent intent = new Intent(WelcomActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                        return true;
                    }
                });
            }
        }
    }

    @Override
    protected void onRefresh() {

    }
}
