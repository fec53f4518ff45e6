/*
 * Implements the share callback, which receives the chosen platform and its share parameters
 * before they are used.
 */
package com.zalvelin.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 快捷分享项目列表的点击事件回调页面
 */
public class ShareContentCustomize implements ShareContentCustomizeCallback {

    @Override
    public void onShare(Platform platform, Platform.ShareParams paramsToShare) {
        // The platform is matched by its exact, case-sensitive name string.
        if (platform.getName().equals("Wechat")) {
            // 微信分享暂时使用默认内容
        }
    }
}
