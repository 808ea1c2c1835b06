// Stand-in for the AMap SDK's AMapLocationListener (com.amap.api.location).
package com.amap.api.location;

import android.location.LocationListener;

/**
 * Receives the locations handed on by LocationManagerProxy.
 */
public interface AMapLocationListener extends LocationListener {

	void onLocationChanged(AMapLocation location);
}
