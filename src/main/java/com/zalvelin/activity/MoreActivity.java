/*
 * Builds a settings screen with a version label, about and service pages, a cache-clearing
 * shortcut, app sharing, a manual update check and bind toggles for Sina Weibo and QZone. Each
 * toggle's checked state mirrors the platform's isValid flag, refreshed in onCreate and onResume.
 * Tapping a bound toggle removes the account; tapping an unbound one starts authorization with an
 * AuthActionListener given this activity's Handler. handleMessage expects a result code in arg1
 * and the Platform in obj. The update check registers an Umeng listener that onDestroy clears.
 */
package com.zalvelin.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckedTextView;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qzone.QZone;

import com.zalvelin.AppContext;
import com.zalvelin.R;
import com.zalvelin.base.BaseActivity;
import com.zalvelin.common.UIHelper;
import com.zalvelin.model.ShareInfo;
import com.zalvelin.onekeyshare.AuthActionListener;
import com.zalvelin.util.CacheClearHelp;
import com.zalvelin.util.ToastUtil;
import com.zalvelin.widget.NavBar;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.AppUtils;

public class MoreActivity extends BaseActivity implements OnClickListener,
		Handler.Callback {
	@InjectView(click = true, id = R.id.ct_about)
	private CheckedTextView ctAbout;
	@InjectView(click = true, id = R.id.ct_programa)
	private CheckedTextView ctPrograma;
	@InjectView(click = true, id = R.id.ct_clear)
	private CheckedTextView ctClear;
	@InjectView(click = true, id = R.id.ctv_xlwb)
	private CheckedTextView ctvXlwb;
	@InjectView(click = true, id = R.id.ctv_txwb)
	private CheckedTextView ctvTxwb;
	@InjectView(click = true, id = R.id.ct_share)
	private CheckedTextView ctShare;
	@InjectView(click = true, id = R.id.ct_checkupdate)
	private CheckedTextView ctCheckUpdate;
	@InjectView(id = R.id.tv_version)
	private TextView tvVersion;
	@InjectView(id = R.id.navbar)
	private NavBar navBar;
	/**
	 * Created in onCreate with this activity as callback, so it exists before any toggle click
	 * hands it to an AuthActionListener.
	 */
	protected Handler handler;

	@Override
	public void onPreInject() {
		setContentView(R.layout.activity_more);
		super.onPreInject();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String version = AppUtils.getVersionName(this, false);
		tvVersion.setText(String.format("当前版本:V%s", version));
		handler = new Handler(this);
		initListener();
		Share();
	}

	public void initListener() {
		navBar.showLogo();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Run again on resume so the toggles reflect binds or unbinds made while the screen was
		// hidden.
		Share();
	}

	@Override
	protected void onDestroy() {
		// The update agent keeps its listener statically; this one holds the activity.
		UmengUpdateAgent.setUpdateListener(null);
		super.onDestroy();
	}

	private void Share() {
		// initSDK runs before getPlatform on every call, since Share is reached from both onCreate
		// and onResume.
		ShareSDK.initSDK(this);
		Platform sinaplat = ShareSDK.getPlatform(this, SinaWeibo.NAME);
		Platform txplat = ShareSDK.getPlatform(this, QZone.NAME);
		ctvXlwb.setChecked(sinaplat.isValid());
		ctvTxwb.setChecked(txplat.isValid());
	}

	@Override
	public void onClick(View v) {
		if (v == ctAbout)
			UIHelper.showAboutActivity(this);
		else if (v == ctPrograma)
			UIHelper.showServiceContentActivity(this);
		else if (v == ctClear) {
			// Opens the system details page for the package, where the user clears the cache; the
			// toast tells them to tap the clear button there.
			CacheClearHelp.showInstalledAppDetails(MoreActivity.this,
					"com.zalvelin");
			ToastUtil.createToast(this, "点击清除按钮，清除缓存", Toast.LENGTH_SHORT);
		} else if (v == ctvXlwb) {
			Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
			// A bound account is unbound and unchecked at once; for an unbound one the toggle is
			// only checked later, in handleMessage.
			if (weibo.isValid()) {
				weibo.removeAccount();
				ctvXlwb.setChecked(false);
			} else {
				weibo.setPlatformActionListener(new AuthActionListener(handler));
				weibo.authorize();
			}
		} else if (v == ctvTxwb) {
			Platform weibo = ShareSDK.getPlatform(this, QZone.NAME);
			if (weibo.isValid()) {
				weibo.removeAccount();
				ctvTxwb.setChecked(false);
			} else {
				weibo.setPlatformActionListener(new AuthActionListener(handler));
				weibo.authorize();
			}
		} else if (v == ctShare) {
			AppContext.showShare(false, "示例App下载地址\nhttp://app.shop.example",
					"http://app.shop.example");
		} else if (v == ctCheckUpdate) {
			doCheckUpdate();
		}
	}

	@Override
	public boolean handleMessage(Message msg) {
		// obj is taken as the Platform that sent the message; a null or unrecognized platform
		// makes getView return null, which skips the bind handling.
		Platform weibo = (Platform) msg.obj;
		switch (msg.arg1) {
		// Case 1 has no break, so after the success toast it continues into default; any arg1
		// other than 1, 2 or 3 also lands in default.
		case 1: {
			Toast.makeText(this, "绑定成功", Toast.LENGTH_SHORT).show();
		}
		default: {
			CheckedTextView ctv = getView(weibo);
			ShareInfo sha=new ShareInfo();
			if (ctv != null) {
				ctv.setChecked(true);
				String userid = weibo.getDb().getUserId();
				String txtIcon = weibo.getDb().getUserIcon();
				if (weibo.getName().equals(SinaWeibo.NAME))
					sha.setSinaId(userid);
				else if (weibo.getName().equals(QZone.NAME)) {
					// The QZone id is the text after the last slash of the avatar URL, so an icon
					// path ending in /abc123 gives abc123. With no slash, lastIndexOf is -1 and
					// the whole string is kept.
					String txtid = txtIcon.substring(
							txtIcon.lastIndexOf("/") + 1, txtIcon.length());
					sha.setTenxId(txtid);
					System.out.println("腾讯Id" + txtid);
				}
				System.out.println(weibo.getName() + "用户id"
						+ userid);
			}

			break;
		}
		case 2: {
			Toast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
			break;
		}
		case 3: {
			Toast.makeText(this, "取消绑定", Toast.LENGTH_SHORT).show();
			break;
		}
		}
		return false;
	}

	private void doCheckUpdate() {
		Toast.makeText(this, "正在查找最新版本", Toast.LENGTH_SHORT).show();
		// With auto popup off, the listener below decides whether to show the update dialog.
		UmengUpdateAgent.setUpdateAutoPopup(false);
		UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
			public void onUpdateReturned(int updateStatus,
					UpdateResponse updateInfo) {
				// Status values other than the four listed produce no feedback.
				switch (updateStatus) {
				case 0: // has update
					UmengUpdateAgent.showUpdateDialog(MoreActivity.this,
							updateInfo);
					break;
				case 1: // has no update
					Toast.makeText(MoreActivity.this, "当前已是最新版本",
							Toast.LENGTH_SHORT).show();
					break;
				case 2: // none wifi
					Toast.makeText(MoreActivity.this, "没有wifi连接， 只在wifi下更新",
							Toast.LENGTH_SHORT).show();
					break;
				case 3: // time out
					Toast.makeText(MoreActivity.this, "超时", Toast.LENGTH_SHORT)
							.show();
					break;
				}
			}
		});

		// Starts the check whose result arrives in the listener registered above.
		UmengUpdateAgent.forceUpdate(this);
	}

	/**
	 * Maps a platform to its toggle by name; any other platform, or null, gives null.
	 */
	private CheckedTextView getView(Platform weibo) {
		CheckedTextView ctv = null;
		if (weibo != null) {
			String name = weibo.getName();
			if (SinaWeibo.NAME.equals(name)) {
				ctv = ctvXlwb;
			} else if (QZone.NAME.equals(name)) {
				ctv = ctvTxwb;
			}
		}

		return ctv;
	}

}
