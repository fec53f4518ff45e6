package com.zalvelin.onekeyshare;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.widget.EditText;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

import com.zalvelin.AppManager;
import com.zalvelin.R;

import java.util.HashMap;

/**
 * 快捷分享: show() lets the user pick a platform from a list; unless silent, the text can then be
 * edited before it is shared. The share (title, text, url, image path, changed by the
 * ShareContentCustomizeCallback) goes to the platform picked, and the outcome is shown as a
 * notification with the icon and title given by setNotification. Handed a context that is not an
 * Activity, the dialogs go on the activity in front.
 */
public class OnekeyShare implements PlatformActionListener {

    private static final String NOTIFICATION_CHANNEL = "share";
    private static final int NOTIFICATION_ID = 165;

    private int notifyIcon;
    private String notifyTitle;
    private String title;
    private String text;
    private String url;
    private String imagePath;
    private boolean silent;
    private ShareContentCustomizeCallback customizeCallback;
    private Context context;
    private Context dialogContext;

    /** 分享时Notification的图标和文字 */
    public void setNotification(int icon, String title) {
        notifyIcon = icon;
        notifyTitle = title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /** 本地图片路径 */
    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    /** 是否直接分享 (true: no edit step after the platform is picked) */
    public void setSilent(boolean silent) {
        this.silent = silent;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        customizeCallback = callback;
    }

    public void show(Context context) {
        this.context = context;
        dialogContext = context instanceof Activity ? context : AppManager.getAppManager().currentActivity();
        final Platform[] platforms = ShareSDK.getPlatformList(context);
        String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) {
            names[i] = getPlatformName(platforms[i]);
        }
        new AlertDialog.Builder(dialogContext)
                .setTitle(R.string.share_to)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (silent) {
                            share(platforms[which], text);
                        } else {
                            showEditDialog(platforms[which]);
                        }
                    }
                }).show();
    }

    /** The platform's display name, the string resource named like it in lower case. */
    private String getPlatformName(Platform platform) {
        int resId = context.getResources().getIdentifier(
                platform.getName().toLowerCase(), "string", context.getPackageName());
        return resId > 0 ? context.getString(resId) : platform.getName();
    }

    private void showEditDialog(final Platform platform) {
        final EditText edtText = new EditText(dialogContext);
        edtText.setText(text);
        new AlertDialog.Builder(dialogContext)
                .setTitle(getPlatformName(platform))
                .setView(edtText)
                .setPositiveButton(R.string.share, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        share(platform, edtText.getText().toString());
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void share(Platform platform, String shareText) {
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(title);
        params.setText(shareText);
        params.setUrl(url);
        params.setImagePath(imagePath);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        showNotification(context.getString(R.string.share_completed));
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        showNotification(context.getString(R.string.share_failed));
    }

    @Override
    public void onCancel(Platform platform, int action) {
        showNotification(context.getString(R.string.share_canceled));
    }

    @SuppressWarnings("deprecation")
    private void showNotification(String message) {
        NotificationManager nm = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            nm.createNotificationChannel(new NotificationChannel(NOTIFICATION_CHANNEL,
                    notifyTitle, NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, NOTIFICATION_CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(notifyIcon)
                .setContentTitle(notifyTitle)
                .setContentText(message)
                .setTicker(message)
                .setAutoCancel(true);
        nm.notify(NOTIFICATION_ID, builder.build());
    }
}
