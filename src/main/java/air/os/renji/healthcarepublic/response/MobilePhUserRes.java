/*
 * Adds one PhUser to the CommonRes fields; the user stays null until setUser is called.
 */
package air.os.renji.healthcarepublic.response;

import air.os.renji.healthcarepublic.entity.PhUser;

import com.melnevik.base.gson.CommonRes;

public class MobilePhUserRes extends CommonRes {

	private PhUser user;

	public PhUser getUser() {
		return user;
	}

	public void setUser(PhUser user) {
		this.user = user;
	}

}
