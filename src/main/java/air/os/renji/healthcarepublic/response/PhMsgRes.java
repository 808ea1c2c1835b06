/*
 * Adds a list of PhMsg messages to CommonRes; the list is held by reference and is null until set.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.notifier.PhMsg;

import com.melnevik.base.gson.CommonRes;

import java.util.List;

public class PhMsgRes extends CommonRes{

	private List<PhMsg> msgList;

	public List<PhMsg> getMsgList() {
		return msgList;
	}

	public void setMsgList(List<PhMsg> msgList) {
		this.msgList = msgList;
	}
	
	
	
	
}
