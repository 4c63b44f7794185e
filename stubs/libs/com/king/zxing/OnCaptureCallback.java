/* Stand-in for ZXingLite 1.x (com.king.zxing), not served by a registry: receives each decoded
 * code; returning true means the app handled it (otherwise the scan screen returns it as its
 * result and closes). */
package com.king.zxing;

public interface OnCaptureCallback {
    boolean onResultCallback(String result);
}
