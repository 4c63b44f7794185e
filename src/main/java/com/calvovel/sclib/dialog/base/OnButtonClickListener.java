/*
 * Button-click callback; the argument identifies which button the dialog reports.
 */
package com.calvovel.sclib.dialog.base;

public interface OnButtonClickListener<T>{
    void onButtonClick(T t);
}
