package com.zalvelin.onekeyshare;

import android.os.Handler;
import android.os.Message;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import java.util.HashMap;

/**
 * 授权结果监听: hands every outcome to the Handler as a Message with obj = the Platform,
 * arg1 = 1 completed / 2 error / 3 cancelled and arg2 = the action (Platform.ACTION_*).
 */
public class AuthActionListener implements PlatformActionListener {

    private Handler handler;

    public AuthActionListener(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        sendMessage(platform, 1, action);
    }

    @Override
    public void onError(Platform platform, int action, Throwable t) {
        if (t != null) {
            t.printStackTrace();
        }
        sendMessage(platform, 2, action);
    }

    @Override
    public void onCancel(Platform platform, int action) {
        sendMessage(platform, 3, action);
    }

    private void sendMessage(Platform platform, int result, int action) {
        Message msg = handler.obtainMessage();
        msg.obj = platform;
        msg.arg1 = result;
        msg.arg2 = action;
        handler.sendMessage(msg);
    }
}
