/*
 * Adds a list of RisReportInfo entries to BaseRes; the list is kept by reference and is null until
 * set.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.RisReportInfo;

import java.util.List;

public class MoblieRisReportRes extends BaseRes{
	

	private List<RisReportInfo> reports;

	public List<RisReportInfo> getReports() {
		return reports;
	}

	public void setReports(List<RisReportInfo> reports) {
		this.reports = reports;
	}
	
	
}
