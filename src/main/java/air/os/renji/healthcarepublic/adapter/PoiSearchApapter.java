/*
 * Adapter for a list of map PoiItem results that adds nothing to SearchHospitalApapter beyond
 * passing both constructor arguments up.
 */
package air.os.renji.healthcarepublic.adapter;

import android.content.Context;

import com.amap.api.services.core.PoiItem;

import java.util.List;

/**
 * 周边搜索结果列表，行与 SearchHospitalApapter 相同
 */
public class PoiSearchApapter extends SearchHospitalApapter {

	public PoiSearchApapter(Context context, List<PoiItem> poiItems) {
		super(context, poiItems);
	}
}
