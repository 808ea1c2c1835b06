/*
 * Subclass that adds nothing to IndicationDotList and only passes the constructor arguments up, so
 * it behaves the same.
 */
package air.os.renji.healthcarepublic.adapter;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 分页点（查询页、个人中心用），同 IndicationDotList
 */
public class IndicationDotList1 extends IndicationDotList {

	public IndicationDotList1(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
