/*
 * Stand-in for the ShareSDK social sign-in/share client (cn.sharesdk.framework.Platform). The real
 * client signs in to the social network through its servers; none can be had here, so signing in
 * succeeds only with an account a test bound by ShareSDK.bindAccount(...). Without one, authorize(),
 * showUser() and share() report onCancel, as when the user leaves the sign-in page; with one whose
 * token is empty (the network handed out no access token) they report onError. Listeners are
 * called on the calling thread.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_GETTING_FRIEND_LIST = 2;
	public static final int ACTION_FOLLOWING_USER = 3;
	public static final int ACTION_SENDING_DIRECT_MESSAGE = 4;
	public static final int ACTION_TIMELINE = 5;
	public static final int ACTION_USER_INFOR = 6;
	public static final int ACTION_SHARE = 7;

	/** What is handed to share(): text, title, link and local image. */
	public static class ShareParams {
		private String text;
		private String title;
		private String url;
		private String imagePath;

		public String getText() {
			return text;
		}

		public void setText(String text) {
			this.text = text;
		}

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}

		public String getImagePath() {
			return imagePath;
		}

		public void setImagePath(String imagePath) {
			this.imagePath = imagePath;
		}
	}

	private PlatformActionListener listener;

	public Platform(Context context) {
	}

	public abstract String getName();

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	/** True once the user has signed in (authorize/showUser/share completed) and until removeAccount(). */
	public boolean isValid() {
		return ShareSDK.isAuthorized(getName());
	}

	/** The signed-in account; an empty one while not signed in. */
	public PlatformDb getDb() {
		PlatformDb db = isValid() ? ShareSDK.boundAccount(getName()) : null;
		return db != null ? db : new PlatformDb(null, null, null);
	}

	public void authorize() {
		signIn(ACTION_AUTHORIZING);
	}

	/** Signs in if needed and reports the profile of the account (user == null: the own one). */
	public void showUser(String user) {
		// The user argument is ignored: the bound account's own id and icon are reported, where
		// ShareSDK fetches the named user's profile from the network.
		signIn(ACTION_USER_INFOR);
	}

	/** Signs out and forgets the account. */
	public void removeAccount() {
		ShareSDK.unbind(getName());
	}

	/** Keeps what it is handed (see getShareParams()), then signs in to post it. */
	public void share(ShareParams params) {
		ShareSDK.keepShared(getName(), params);
		signIn(ACTION_SHARE);
	}

	/** The last ShareParams handed to share() on this platform, or null. */
	public ShareParams getShareParams() {
		return ShareSDK.lastShared(getName());
	}

	private void signIn(int action) {
		PlatformDb account = ShareSDK.boundAccount(getName());
		if (account == null) {
			if (listener != null) {
				listener.onCancel(this, action);
			}
			return;
		}
		if (account.getToken() == null || account.getToken().length() == 0) {
			if (listener != null) {
				listener.onError(this, action, new IllegalStateException("no access token"));
			}
			return;
		}
		ShareSDK.authorize(getName());
		// Only id and icon go into the result, whatever the action; ShareSDK puts in what the
		// network's answer holds.
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", account.getUserId());
		res.put("icon", account.getUserIcon());
		if (listener != null) {
			listener.onComplete(this, action, res);
		}
	}
}
