/*
 * Request object wrapping a single OpSuggest entity, held by reference through a plain getter and
 * setter.
 */
package air.os.renji.healthcarepublic.request;

import air.os.renji.healthcarepublic.entity.OpSuggest;

import com.melnevik.base.gson.CommonReq;

public class MobileSuggestReq extends CommonReq{
	//新增意识反馈
	private OpSuggest suggest;

	public OpSuggest getSuggest() {
		return suggest;
	}
	public void setSuggest(OpSuggest suggest) {
		this.suggest = suggest;
	}


}
