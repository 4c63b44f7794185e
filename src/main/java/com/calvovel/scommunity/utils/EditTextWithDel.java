package com.calvovel.scommunity.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.calvovel.scommunity.R;

/**
 *
 * 带清除按钮的输入框：有内容时右侧显示删除图标，点击清空
 *
 */
public class EditTextWithDel extends AppCompatEditText {

    private Drawable deleteDrawable;
    private TextChangeListener inputListener;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        deleteDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_edit_delete);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateDeleteIcon();
            }
        });
        updateDeleteIcon();
    }

    /**
     * 有内容显示删除图标，没有则隐藏
     */
    private void updateDeleteIcon() {
        Drawable[] drawables = getCompoundDrawables();
        Drawable right = length() > 0 ? deleteDrawable : null;
        if (drawables[2] != right) {
            setCompoundDrawablesWithIntrinsicBounds(drawables[0], drawables[1], right, drawables[3]);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight()
                && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }

    /**
     * 内容变化监听，再次设置时替换上一个
     */
    public void setOnInputListener(TextChangeListener listener) {
        if (inputListener != null) {
            removeTextChangedListener(inputListener);
        }
        inputListener = listener;
        if (listener != null) {
            addTextChangedListener(listener);
        }
    }

    /**
     * 禁止输入表情，并限制最大长度
     */
    public void setEmojiFilters(int maxLength) {
        InputFilter emojiFilter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }
                }
                return null;
            }
        };
        setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(maxLength)});
    }
}
