/*
 * Stand-in for the Umeng update client's listener (com.umeng.update.UmengUpdateListener).
 * updateStatus: 0 an update exists, 1 no update, 2 no wifi, 3 time out.
 */
package com.umeng.update;

public interface UmengUpdateListener {
	void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
