/*
 * Response object extending CommonRes with a list of CheckReportListItem entries. The getter
 * returns null until the list is set.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.CheckReportListItem;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class CheckReportListRes extends CommonRes{
	private List<CheckReportListItem> checkItems;

	public List<CheckReportListItem> getCheckItems() {
		return checkItems;
	}

	public void setCheckItems(List<CheckReportListItem> checkItems) {
		this.checkItems = checkItems;
	}
	
}
