/*
 * Full-screen image viewer that reads image paths and a start position from the launching intent,
 * builds one ImageView per path, and pages through them in a ViewPager. onCreate runs these steps
 * in a fixed order, because the adapter is created from the image view list and that list must be
 * filled first. Tapping any image closes the screen.
 */
package com.calvovel.scommunity.business.main.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.sclib.adapter.ImagePagerAdapter;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageZoomLookActivity extends BaseActivity {

    private List<String> imagePaths = new ArrayList<>();
    private List<ImageView> imageViews = new ArrayList<>();


    @Override
    protected void initView() {

    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_imagezoomlook;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadImagePaths();
        initImages();
        setupViewPager();
    }

    private void loadImagePaths() {
        Intent intent = getIntent();
        if (intent != null) {
            // Replaces the empty default list with the "imagePaths" extra, and the list's order
            // becomes the page order.
            imagePaths = intent.getStringArrayListExtra("imagePaths");
        }
    }

    private void setupViewPager() {
        //导航条隐藏
        setTitleVisibility(View.GONE);
        ViewPager viewPager = (ViewPager) findViewById(R.id.vp_guide);
        ImagePagerAdapter adapter = new ImagePagerAdapter(imageViews);
        viewPager.setAdapter(adapter);
        // Opens on the page given by the "position" extra and falls back to the first page; for
        // example, position 2 shows the third path.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
    }

    private void initImages() {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        for (int i = 0; i < imagePaths.size(); i++) {
            ImageView iv = new ImageView(this);
            // A single params object is shared by every image view.
            iv.setLayoutParams(layoutParams);

            // Each path is handed to the shared ImageLoaderUtil instance, which fills this view.
            ImageLoaderUtil.getInstance().loadImage(imagePaths.get(i), iv);

            iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
            iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            imageViews.add(iv);
        }
    }


}
