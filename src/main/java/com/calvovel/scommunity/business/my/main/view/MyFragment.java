/*
 * Shows the profile page: a header with avatar, blurred avatar background and display name, plus a
 * three-column grid of nine feature tiles. onCreateData fills the tile list with numbered flags.
 * initContent wires the views and gives that list to an adapter whose click handler switches on
 * each tile's flag. onResume reloads the stored personal record to redraw the header and set the
 * loggedIn field. Header clicks read loggedIn as of the last resume, while tiles 0 to 5 ask
 * LoginChecker at click time.
 */
package com.calvovel.scommunity.business.my.main.view;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.calvovel.banner.imageloader.ImageLoaderUtil;
import com.calvovel.sclib.adapter.CommonAdapter;
import com.calvovel.sclib.adapter.ViewHolder;
import com.calvovel.sclib.dialog.preset.ShareDialog;
import com.calvovel.sclib.dialog.base.OnButtonClickListener;
import com.calvovel.scommunity.R;
import com.calvovel.scommunity.base.BaseFragment;
import com.calvovel.scommunity.bean.MyPeronalDataDB;
import com.calvovel.scommunity.business.bill.view.MyBill;
import com.calvovel.scommunity.business.home.main.bean.Tools;
import com.calvovel.scommunity.business.house.view.MyHouse;
import com.calvovel.scommunity.business.login.main.view.LoginHomePage;
import com.calvovel.scommunity.business.my.main.presenter.ModifyInfoViewPresenter;
import com.calvovel.scommunity.business.my.main.contract.ModifyInfoView;
import com.calvovel.scommunity.business.parkingpay.view.ParkingPay;
import com.calvovel.scommunity.business.parkingspace.view.MyParkingSpace;
import com.calvovel.scommunity.business.repair.view.RepairRecord;
import com.calvovel.scommunity.business.scancharge.view.ChargeRecord;
import com.calvovel.scommunity.db.PersonalDataRepository;
import com.calvovel.scommunity.utils.AppSettings;
import com.calvovel.scommunity.utils.BlurUtils;
import com.calvovel.scommunity.utils.DeviceUtils;
import com.calvovel.scommunity.utils.FormatUtils;
import com.calvovel.scommunity.utils.GridSpacingItemDecoration;
import com.calvovel.scommunity.utils.LoginChecker;
import com.calvovel.scommunity.utils.ToastUtils;
import com.calvovel.scommunity.wxapi.WxShareUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFragment extends BaseFragment<ModifyInfoViewPresenter> implements View.OnClickListener, ModifyInfoView {
    private ImageView headPhoto;
    private TextView nameText;
    private TextView addressText;
    /**
     * True only when onResume found a stored personal record for the current user id; onClick
     * reads it to choose between the personal data screen and login.
     */
    private boolean loggedIn;
    /**
     * Filled by initTools and handed to the grid adapter; each entry's flag selects the action in
     * the tile click switch.
     */
    private List<Tools> tools = new ArrayList<>();
    private RecyclerView toolsRecycler;
    /**
     * Header container whose background onResume sets to either the blurred avatar or the default
     * top image.
     */
    private LinearLayout photoBgLayout;

    public static MyFragment newInstance() {
        return new MyFragment();
    }

    @Override
    protected Object getContentLayout() {
        return R.layout.fragment_my;
    }

    @Override
    protected void onCreateData(Bundle arguments) {
        super.onCreateData(arguments);
        // Tiles are added here; calling initTools a second time would append a second set of nine.
        initTools();
    }

    @Override
    protected void initContent(View view) {
        super.initContent(view);
        view.findViewById(R.id.iv_settings).setOnClickListener(this);
        photoBgLayout = (LinearLayout) view.findViewById(R.id.ll_photo_bg);
        headPhoto = (ImageView) view.findViewById(R.id.iv_head_photo);
        headPhoto.setOnClickListener(this);
        nameText = (TextView) view.findViewById(R.id.tv_name);
        nameText.setOnClickListener(this);
        addressText = (TextView) view.findViewById(R.id.tv_address);
        // Cleared at setup and not written anywhere else in this class.
        addressText.setText("");
        toolsRecycler = (RecyclerView) view.findViewById(R.id.rv_tools);
        // Three columns, so the nine tiles lay out as three rows.
        toolsRecycler.setLayoutManager(new GridLayoutManager(getContext(), 3));
        toolsRecycler.addItemDecoration(new GridSpacingItemDecoration(3, 3));
        // With nested scrolling off, the grid moves with its scrolling parent instead of handling
        // flings itself.
        toolsRecycler.setNestedScrollingEnabled(false);
        // Each Tools entry binds to a tile layout: its string resource as the name, its drawable
        // as the icon, and a click listener on the tile root.
        toolsRecycler.setAdapter(new CommonAdapter<Tools>(getContext(), R.layout.adapter_my_tools, tools) {
            @Override
            public void convert(ViewHolder holder, Tools tool) {
                holder.setText(R.id.tv_name, tool.getName());
                holder.setImageResource(R.id.iv_photo, tool.getPath());
                holder.setOnClickListener(R.id.ll_tool, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Flags match the order used in initTools()
                        switch (tool.getFlag()) {
                            // Flags 0 to 5 share one pattern. With no session, the login screen
                            // opens from the bottom and the return skips the target screen;
                            // otherwise the matching screen opens with the normal animation.
                            case 0:
                                if (!LoginChecker.isLoggedIn()) {
                                    openLogin();
                                    return;
                                }
                                Intent myHouse = new Intent(getActivity(), MyHouse.class);
                                startActivityWithAnim(myHouse);
                                break;
                            case 1:
                                if (!LoginChecker.isLoggedIn()) {
                                    openLogin();
                                    return;
                                }
                                Intent myBill = new Intent(getActivity(), MyBill.class);
                                startActivityWithAnim(myBill);
                                break;
                            case 2:
                                if (!LoginChecker.isLoggedIn()) {
                                    openLogin();
                                    return;
                                }
                                Intent parkingSpace = new Intent(getActivity(), MyParkingSpace.class);
                                startActivityWithAnim(parkingSpace);
                                break;
                            case 3:
                                if (!LoginChecker.isLoggedIn()) {
                                    openLogin();
                                    return;
                                }
                                Intent parkingLot = new Intent(getActivity(), ParkingPay.class);
                                startActivityWithAnim(parkingLot);
                                break;
                            case 4:
                                if (!LoginChecker.isLoggedIn()) {
                                    openLogin();
                                    return;
                                }
                                Intent repairRecord = new Intent(getActivity(), RepairRecord.class);
                                startActivityWithAnim(repairRecord);
                                break;
                            case 5:
                                if (!LoginChecker.isLoggedIn()) {
                                    openLogin();
                                    return;
                                }
                                Intent chargeRecord = new Intent(getActivity(), ChargeRecord.class);
                                startActivityWithAnim(chargeRecord);
                                break;
                            // About and sharing need no session, so these cases skip the login
                            // check.
                            case 6:
                                openAbout();
                                break;
                            case 7:
                                // The share dialog sits at the bottom of the screen; the button
                                // index it reports picks the thumbnail and is also passed on to
                                // the share call.
                                ShareDialog.Builder builder = new ShareDialog.Builder();
                                ShareDialog shareDialog = builder.setGravity(Gravity.BOTTOM).build();
                                shareDialog.setOnButtonClickListener(new OnButtonClickListener<Integer>() {
                                    @Override
                                    public void onButtonClick(Integer status) {
                                        // Index 0 decodes the round icon and 1 the square one; any
                                        // other index leaves the bitmap null and shares without
                                        // it.
                                        Bitmap bitmap = null;
                                        switch (status) {
                                            case 0:
                                                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.share_icon_round);
                                                break;
                                            case 1:
                                                bitmap = BitmapFactory.decodeResource(getContext().getResources(), R.mipmap.share_icon_square);
                                                break;
                                        }
                                        WxShareUtils.share(getContext(), "https://app.example/app_download.html",
                                                "我正在使用“邻里家园”，推荐给你",
                                                "整合社区物业、智能硬件，开启您的专享智能生活。",
                                                bitmap, status);
                                    }
                                }).show(getActivity().getSupportFragmentManager(), "weixinShareDialog");
                                break;
                            case 8:
                                // Opens the app's own store listing through a market details URI
                                // built from the package name. If no app can handle that URI,
                                // startActivity throws ActivityNotFoundException and a toast is
                                // shown instead.
                                try {
                                    String packageName = DeviceUtils.getPackageName(getContext());
                                    String url = "market://details?id=" + packageName;
                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setData(Uri.parse(url));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    ToastUtils.show("未找到应用市场");
                                }
                                break;
                            default:
                                // getString needs an attached fragment, hence the isAdded check;
                                // flags outside 0 to 8 land here.
                                if (isAdded()) {
                                    ToastUtils.show(getString(R.string.no_use_tips));
                                }
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initPresenter() {
        presenter = new ModifyInfoViewPresenter();
    }

    /**
     * Each flag equals its list position, so a tile's index and its switch case agree; inserting
     * an entry means renumbering both.
     */
    private void initTools() {
        tools.add(new Tools(R.string.my_house, R.drawable.me_my_house, 0));
        tools.add(new Tools(R.string.my_bill, R.drawable.me_my_list, 1));
        tools.add(new Tools(R.string.my_car_space, R.drawable.more_parking, 2));
        tools.add(new Tools(R.string.park_charge, R.drawable.more_parking_lot, 3));
        tools.add(new Tools(R.string.modify_record, R.drawable.me_record_repair, 4));
        tools.add(new Tools(R.string.charge_record, R.drawable.home_charge, 5));
        tools.add(new Tools(R.string.about_us, R.drawable.me_about, 6));
        tools.add(new Tools(R.string.introduce_to_friends, R.drawable.me_share, 7));
        tools.add(new Tools(R.string.give_us_score, R.drawable.me_score, 8));
    }

    private void openAbout() {
        Intent intent = new Intent(getActivity(), AboutUs.class);
        startActivityWithAnim(intent);
    }

    /**
     * Login slides in from the bottom, unlike the other screens, which open through
     * startActivityWithAnim.
     */
    private void openLogin() {
        Intent intent = new Intent(getActivity(), LoginHomePage.class);
        startActivityFromBottom(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from login or the personal data screen refreshes
        // the header. A null record means nothing is stored for the saved user id, and the page is
        // treated as signed out.
        MyPeronalDataDB personalData = PersonalDataRepository.findPersonalData(AppSettings.getUserId());
        if (personalData != null) {
            loggedIn = true;
            String headImage = personalData.getHeadImage();
            // The same URL is loaded twice: once as a circular avatar with me_head as placeholder
            // and error image, and once below as a raw bitmap for the background.
            ImageLoaderUtil.getInstance().loadCircleImage(headImage, R.drawable.me_head, R.drawable.me_head, headPhoto);
            Glide.with(getContext()).load(headImage).asBitmap().into(new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    super.onLoadFailed(e, errorDrawable);
                    // If the bitmap cannot load, the header falls back to the default top image
                    // rather than keeping an earlier background.
                    photoBgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.me_top_bg));
                }

                @Override
                public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                    // Blurred avatar as header background
                    Bitmap bitmap = BlurUtils.blur(getContext(), resource, 25);
                    // The blurred bitmap is wrapped as a Drawable with this fragment's resources
                    // so it can be set as a view background.
                    Drawable drawable = BlurUtils.toDrawable(getResources(), bitmap);
                    photoBgLayout.setBackground(drawable);
                }
            });
            String username = personalData.getNickname();
            // An empty or null nickname falls back to the phone number passed through maskPhone.
            if (!TextUtils.isEmpty(username)) {
                nameText.setText(username);
            } else {
                nameText.setText(FormatUtils.maskPhone(personalData.getPhoneNum()));
            }
        } else {
            // The signed-out state resets every header element to its default, so a previous
            // user's avatar, background and name do not stay after logout.
            headPhoto.setImageResource(R.drawable.me_head);
            photoBgLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.me_top_bg));
            nameText.setText("注册/登录");
            loggedIn = false;
        }
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onClick(View view) {
        // The header avatar and the settings icon lead to the same place; the name text reacts
        // only when signed out.
        switch (view.getId()) {
            case R.id.iv_head_photo:
            case R.id.iv_settings:
                if (loggedIn) {
                    Intent intent = new Intent(getContext(), MyPersonalData.class);
                    startActivityWithAnim(intent);
                } else {
                    Intent intent = new Intent(getContext(), LoginHomePage.class);
                    startActivityFromBottom(intent);
                }
                break;
            case R.id.tv_name:
                // When signed in, tapping the name does nothing.
                if (!loggedIn) {
                    Intent toLogin = new Intent(getContext(), LoginHomePage.class);
                    startActivityFromBottom(toLogin);
                }
                break;
        }
    }
}
