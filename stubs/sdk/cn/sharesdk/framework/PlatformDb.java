/*
 * Stand-in for the ShareSDK social sign-in/share client (cn.sharesdk.framework.PlatformDb): the
 * signed-in account of a platform. Empty (all null) while the platform has no account.
 */
package cn.sharesdk.framework;

/**
 * Holds less than ShareSDK's, which also keeps user name and expiry.
 */
public class PlatformDb {

	private final String userId;
	private final String token;
	private final String userIcon;

	PlatformDb(String userId, String token, String userIcon) {
		this.userId = userId;
		this.token = token;
		this.userIcon = userIcon;
	}

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getUserIcon() {
		return userIcon;
	}
}
