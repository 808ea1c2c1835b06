/*
 * Exposes the token as a single string; getTokenString returns null when it is absent.
 */
package air.os.renji.healthcarepublic.response;

import com.melnevik.base.gson.CommonRes;

/**
 * 服务令牌应答
 */
public class TokenResponse extends CommonRes {
	private String tokenString;

	public String getTokenString() {
		return tokenString;
	}
}
