/* Stand-in for the AMap location SDK (com.amap.api.location), not served by a registry: how the
 * client locates, one shot or every 2 s. */
package com.amap.api.location;

public class AMapLocationClientOption {

    private boolean onceLocation = false;

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }

    /**
     * Fixed here, while the AMap option lets setInterval change it.
     */
    public long getInterval() {
        return 2000;
    }
}
