// Stand-in for the AMap SDK's BitmapDescriptor (com.amap.api.maps2d.model).
package com.amap.api.maps2d.model;

/**
 * A marker icon: a drawable resource id.
 */
public class BitmapDescriptor {

	final int resourceId;

	BitmapDescriptor(int resourceId) {
		this.resourceId = resourceId;
	}
}
