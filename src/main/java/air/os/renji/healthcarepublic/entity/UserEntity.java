/*
 * Adds userId and userPhoto fields that are separate from PhUser's id and user_Photo, so setting
 * one never changes the other.
 */
package air.os.renji.healthcarepublic.entity;

/**
 * 修改用户信息时提交的用户：userId 指明用户，userPhoto 为新头像
 */
public class UserEntity extends PhUser {
	private String userId;
	private String userPhoto;

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}
}
