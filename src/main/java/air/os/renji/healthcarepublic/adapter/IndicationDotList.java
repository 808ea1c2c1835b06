/*
 * Dot indicator that forwards the dot count and the current page to the PagePoint base class
 * through two thin wrappers.
 */
package air.os.renji.healthcarepublic.adapter;

import air.os.renji.healthcarepublic.view.PagePoint;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 轮播图下的分页点：setCount 设点数，setIndex 设当前页
 */
public class IndicationDotList extends PagePoint {

	public IndicationDotList(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Passes count straight to addPagePoint, with no range check here.
	 */
	public void setCount(int count) {
		addPagePoint(count);
	}

	public void setIndex(int index) {
		turnPageTo(index);
	}
}
