package com.calvovel.scommunity.utils;

import android.text.TextWatcher;

/**
 *
 * 输入框内容变化监听（EditTextWithDel.setOnInputListener）
 *
 */
public interface TextChangeListener extends TextWatcher {
}
