/*
 * result is a primitive int, so an unset result reads 0, which is not the success value. userPhoto
 * is null when absent.
 */
package air.os.renji.healthcarepublic.response;

import com.melnevik.base.gson.CommonRes;

/**
 * 修改用户信息应答：result 为 1 表示成功
 */
public class UserModifyRes extends CommonRes {
	private int result;
	private String userPhoto;

	public int getResult() {
		return result;
	}

	public String getUserPhoto() {
		return userPhoto;
	}
}
