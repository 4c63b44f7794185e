/*
 * Base DialogFragment that carries shared window settings from a builder to the shown dialog
 * through the fragment arguments. These settings are size, gravity, dp offsets, animation and
 * cancelability. A subclass builder's build calls toBundle to write them, adds its own keys and
 * sets the arguments. onCreate then reads the settings back into fields, and onCreateView applies
 * them to the dialog window before asking the subclass for its content view. Button, item and
 * dismiss listeners live in protected fields that subclass click handlers call.
 */
package com.calvovel.sclib.dialog.base;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.calvovel.sclib.R;
import com.calvovel.sclib.util.DensityUtil;

/**
 * 提供 DialogFragment 最基本的操作, 包括设置按钮&内容的监听器, 设置位置, 判断 Cancelable, 解析 Bundle 等
 * <p>
 * 自定义 View 的 Dialog 需继承 Builder, 并通过 toBundle 方法将公共属性写入 Bundle
 */
public abstract class BaseDialog extends DialogFragment {

    /**
     * 设置宽度。-1为match_parent，-2为wrap_content。
     */
    private int width = ViewGroup.LayoutParams.MATCH_PARENT;
    /**
     * 设置高度。-1为match_parent，-2为wrap_content。
     */
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    /**
     * 设置对齐方式
     */
    private int gravity = Gravity.CENTER;

    /**
     * x和y坐标的偏移量。
     */
    private int offsetX = 0;
    /**
     * Both offsets are dp values; applyWindowAttributes converts them to pixels, so 8 means 8 dp,
     * not 8 px.
     */
    private int offsetY = 0;
    /**
     * 设置Dialog进出的动画。
     */
    private int animation = R.style.DialogBaseAnimation;
    /**
     * 设置Dialog是否可以取消。
     */
    private boolean cancelable = true;

    /**
     * Set through the chained setters below and called from subclass click handlers, which check
     * for null first; these listeners are held in memory only and never written to the arguments.
     */
    protected OnItemClickListener itemListener;
    protected OnButtonClickListener buttonListener;
    // 全限定名: DialogFragment 继承了 DialogInterface.OnDismissListener, 会遮蔽同包的接口
    protected com.calvovel.sclib.dialog.base.OnDismissListener dismissListener;

    /**
     * 将一些公共属性转为Bundle。
     */
    protected static Bundle toBundle(Builder builder) {
        // Every key written here must match a key read in onCreate; subclasses add their own keys
        // to the returned Bundle before calling setArguments.
        Bundle bundle = new Bundle();
        bundle.putInt("mWidth", builder.width);
        bundle.putInt("mHeight", builder.height);
        bundle.putInt("mGravity", builder.gravity);
        bundle.putInt("mOffsetX", builder.offsetX);
        bundle.putInt("mOffsetY", builder.offsetY);
        bundle.putInt("mAnimation", builder.animation);
        bundle.putBoolean("mCancelable", builder.cancelable);
        return bundle;
    }

    /**
     * 自定义View填充
     */
    protected abstract View createContentView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState);

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults above stay in effect; with arguments every key is
        // read, and a missing key would read as 0 or false, so arguments are expected to come from
        // toBundle.
        if (this.getArguments() != null) {
            width = this.getArguments().getInt("mWidth");
            height = this.getArguments().getInt("mHeight");
            offsetX = this.getArguments().getInt("mOffsetX");
            offsetY = this.getArguments().getInt("mOffsetY");
            animation = this.getArguments().getInt("mAnimation");
            gravity = this.getArguments().getInt("mGravity");
            cancelable = this.getArguments().getBoolean("mCancelable");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window attributes are applied before the content view is returned because
        // requestWindowFeature must run before the dialog's content is set, which DialogFragment
        // does after onCreateView.
        applyWindowAttributes();
        return createContentView(inflater, container, savedInstanceState);
    }

    private void applyWindowAttributes() {
        Window window = getDialog().getWindow();
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//当要全屏显示内容的时候, 要去除背景的默认的padding
        // Clearing the decor padding lets a width of -1 span the whole window instead of stopping
        // at the background's inset.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = width;
        params.height = height;
        params.gravity = gravity;
        // Offsets shift the window relative to its gravity edge; for example, offsetY 10 with
        // Gravity.BOTTOM places the window about 10 dp above the bottom.
        params.x = DensityUtil.dp2px(getDialog().getContext(),offsetX);
        params.y = DensityUtil.dp2px(getDialog().getContext(),offsetY);
        window.setWindowAnimations(animation);
        window.setAttributes(params);
        // The single cancelable flag governs both outside-touch cancel and back-key cancel.
        getDialog().setCanceledOnTouchOutside(cancelable);
        getDialog().setCancelable(cancelable);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // super runs first, then the listener receives this fragment rather than the
        // DialogInterface.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(this);
        }
    }

    /**
     * Returns this for chaining; the listener type is raw, so the value each subclass passes
     * decides what the callback receives.
     */
    public BaseDialog setOnButtonClickListener(OnButtonClickListener buttonListener) {
        this.buttonListener = buttonListener;
        return this;
    }

    public BaseDialog setItemListener(OnItemClickListener itemListener) {
        this.itemListener = itemListener;
        return this;
    }

    /**
     * T is the concrete builder type, so setters return it through an unchecked (T) cast and
     * chained calls can end with the subclass's build method; D names the dialog type that builder
     * produces.
     */
    public abstract static class Builder<T extends Builder, D extends BaseDialog> {
        //==============属性=============
        /**
         * 设置宽度。-1为match_parent，-2为wrap_content。
         */
        private int width = ViewGroup.LayoutParams.MATCH_PARENT;
        /**
         * 设置高度。-1为match_parent，-2为wrap_content。
         */
        private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
        /**
         * 设置对齐方式
         */
        private int gravity = Gravity.CENTER;

        /**
         * 设置x坐标偏移量。
         */
        private int offsetX = 0;
        /**
         * 设置y坐标偏移量。
         * @see #offsetX
         */
        private int offsetY = 0;

        /**
         * 设置Dialog进出的动画。
         */
        private int animation = R.style.DialogBaseAnimation;
        /**
         * 设置Dialog是否可以取消。
         */
        private boolean cancelable = true;

        /**
         * 设置对齐方式。
         */
        public T setGravity(int gravity) {
            this.gravity = gravity;
            return (T) this;
        }

        /**
         * 设置Dialog是否可以取消
         */
        public T setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (T)this;
        }
    }
}
