// Stand-in for the AMap SDK's BitmapDescriptorFactory (com.amap.api.maps2d.model).
package com.amap.api.maps2d.model;

/**
 * Makes marker icons.
 */
public class BitmapDescriptorFactory {

	public static BitmapDescriptor fromResource(int resourceId) {
		return new BitmapDescriptor(resourceId);
	}
}
