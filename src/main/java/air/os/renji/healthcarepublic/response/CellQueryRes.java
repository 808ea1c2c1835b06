/*
 * A read-only view of the waiting-list rows; getResources returns null, not an empty list, when
 * the rows were never filled.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.CellQuery;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

/**
 * 候诊查询应答
 */
public class CellQueryRes extends CommonRes {
	private List<CellQuery> resources;

	public List<CellQuery> getResources() {
		return resources;
	}
}
