/*
 * Carries raw avatar bytes together with their file extension.
 */
package com.valtero.http.request;

/**
 * 更换头像
 */

public class ChangeAvatarRequest extends AppRequest {
	private String AvatarExtension;
	/**
	 * The setter and getter pass the same array reference, so later edits to the caller's array
	 * show through here.
	 */
	private byte[] Avatar;

	public String getAvatarExtension() {
		return AvatarExtension;
	}

	public void setAvatarExtension(String avatarExtension) {
		AvatarExtension = avatarExtension;
	}

	public byte[] getAvatar() {
		return Avatar;
	}

	public void setAvatar(byte[] avatar) {
		Avatar = avatar;
	}
}
