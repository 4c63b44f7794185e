/*
 * Item-click callback; SelectDialog passes the tapped row's string.
 */
package com.calvovel.sclib.dialog.base;

public interface OnItemClickListener<T>{
    void onItemClick(T t);
}
