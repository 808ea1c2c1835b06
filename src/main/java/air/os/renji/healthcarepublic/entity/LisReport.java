/*
 * Wraps one list of Indicators; the getter returns that list itself, which is null if it was never
 * filled.
 */
package air.os.renji.healthcarepublic.entity;

import java.util.List;

/**
 * 检验报告：报告明细的各项指标
 */
public class LisReport {
	private List<Indicators> indicators;

	public List<Indicators> getIndicators() {
		return indicators;
	}
}
