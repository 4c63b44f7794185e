/*
 * Receives the text and index of the line tapped in TextBannerView.
 */
package com.calvovel.sclib.textbannerlibrary;

/**
 * TextBannerView 当前行的点击回调
 */
public interface ITextBannerItemClickListener {
    void onItemClick(String data, int position);
}
