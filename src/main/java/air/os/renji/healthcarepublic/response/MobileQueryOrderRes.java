/*
 * Adds a list of PhOrderRes orders to CommonRes; setOrderList stores the given list itself, so
 * later edits to it show through getOrderList.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhOrderRes;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class MobileQueryOrderRes extends CommonRes{
  private List<PhOrderRes> orderList;

public List<PhOrderRes> getOrderList() {
	return orderList;
}

public void setOrderList(List<PhOrderRes> orderList) {
	this.orderList = orderList;
}
}
