/*
 * Holds report data in two independent fields on top of BaseRes: a single LisReport and a list of
 * LisReportListInfo entries; nothing links them, and either may be null.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.LisReport;
import air.os.renji.healthcarepublic.entity.LisReportListInfo;

import java.util.List;

public class MoblieLisReportRes extends BaseRes {
	
	private LisReport report;

	private List<LisReportListInfo> reports;

	public List<LisReportListInfo> getReports() {
		return reports;
	}

	public void setReports(List<LisReportListInfo> reports) {
		this.reports = reports;
	}

	public LisReport getReport() {
		return report;
	}

	public void setReport(LisReport report) {
		this.report = report;
	}
}
