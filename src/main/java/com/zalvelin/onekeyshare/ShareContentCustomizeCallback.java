/*
 * Contract for code that receives a platform and its share parameters, which it may modify.
 */
package com.zalvelin.onekeyshare;

import cn.sharesdk.framework.Platform;

/**
 * 快捷分享项目列表的点击事件回调接口
 */
public interface ShareContentCustomizeCallback {
    void onShare(Platform platform, Platform.ShareParams paramsToShare);
}
