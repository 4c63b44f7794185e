/* Stand-in for ZXingLite 1.x (com.king.zxing), not served by a registry: an opened
 * android.hardware.Camera. */
package com.king.zxing.camera.open;

import android.hardware.Camera;

/**
 * Holds only the camera, unlike the library's OpenCamera, which also records the camera's index,
 * facing and orientation.
 */
public final class OpenCamera {

    private final Camera camera;

    public OpenCamera(Camera camera) {
        this.camera = camera;
    }

    public Camera getCamera() {
        return camera;
    }
}
