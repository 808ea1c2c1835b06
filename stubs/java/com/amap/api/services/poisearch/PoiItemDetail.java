// Stand-in for the AMap SDK's PoiItemDetail (com.amap.api.services.poisearch).
package com.amap.api.services.poisearch;

/**
 * Detail of one place; the stand-in has no detail search, so none is ever made.
 */
public class PoiItemDetail {
}
