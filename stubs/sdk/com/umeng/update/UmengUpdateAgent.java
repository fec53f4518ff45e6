/*
 * Stand-in for the Umeng update client (com.umeng.update.UmengUpdateAgent). The real client asks
 * Umeng's servers for a newer build of the app; no such service can be had here, so every check
 * answers "no update" (status 1) to the listener that was set, and there is never a dialog to show.
 */
package com.umeng.update;

import android.content.Context;

public class UmengUpdateAgent {

	/** updateStatus of an answer without a newer build */
	private static final int STATUS_NO_UPDATE = 1;

	private static UmengUpdateListener updateListener;
	/** Whether an available update pops up its dialog by itself; no update is ever available. */
	public static void setUpdateAutoPopup(boolean autoPopup) {
	}

	public static void setUpdateListener(UmengUpdateListener listener) {
		updateListener = listener;
	}

	/** Automatic check (e.g. at start). */
	public static void update(Context context) {
		check();
	}

	/** Check asked for by the user. */
	public static void forceUpdate(Context context) {
		check();
	}

	/** Shows the dialog for an available update; there is none without an answer. */
	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}

	private static void check() {
		if (updateListener != null) {
			// Called at once on the calling thread; Umeng's agent answers only after its network
			// request.
			updateListener.onUpdateReturned(STATUS_NO_UPDATE, null);
		}
	}
}
