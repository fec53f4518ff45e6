/*
 * Stand-in for the ShareSDK social sign-in/share client (cn.sharesdk.framework.PlatformActionListener):
 * the outcome of a platform action (see Platform.ACTION_*).
 */
package cn.sharesdk.framework;

import java.util.HashMap;

public interface PlatformActionListener {

	void onComplete(Platform platform, int action, HashMap<String, Object> res);

	void onError(Platform platform, int action, Throwable t);

	void onCancel(Platform platform, int action);
}
