// Stand-in for the AMap SDK's PoiOverlay (com.amap.api.maps2d.overlay).
package com.amap.api.maps2d.overlay;

/**
 * A layer of POI markers; the app only declares a field of this type.
 */
public class PoiOverlay {
}
