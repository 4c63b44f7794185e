/*
 * Declares the view callbacks that receive an uploaded photo's URL and the outcome of a face-data
 * submission.
 */
package com.calvovel.scommunity.business.face.contract;

import com.calvovel.scommunity.mvp.IBaseView;

public class UploadFaceContract {

    public interface UploadFaceView extends IBaseView {
        void showFaceResult(boolean isSuccess);

        void showPhotoUrl(String url);
    }
}
