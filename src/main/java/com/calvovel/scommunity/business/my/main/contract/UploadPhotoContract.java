/*
 * Holds the avatar view: one call receives the uploaded image URL, the other the profile-save
 * outcome.
 */
package com.calvovel.scommunity.business.my.main.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class UploadPhotoContract {

    public interface UploadPhotoView extends IBaseView {

        void showAvatarUrl(String url);

        void showUploadState(boolean result);
    }
}
