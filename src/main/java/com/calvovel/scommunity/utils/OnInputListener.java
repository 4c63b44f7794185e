package com.calvovel.scommunity.utils;

/**
 *
 * 输入监听，同 TextChangeListener
 *
 */
public interface OnInputListener extends TextChangeListener {
}
