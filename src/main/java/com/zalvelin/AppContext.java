/*
 * Sets up process-wide state when the application starts. It publishes itself and the application
 * context through static fields, opens the preference store, creates an empty cart manager, reads
 * the bundled area list and restores the cached user. If saved credentials exist, it then starts
 * an asynchronous re-login: password login for type "basic", or third-party login for any other
 * non-empty type. A successful login callback replaces loginUser with the server's user and
 * session id. Static helpers save or clear the credentials and open the share dialog; the static
 * fields are usable only once onCreate has run.
 */
package com.zalvelin;

import android.content.Context;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.zalvelin.api.API;
import com.zalvelin.model.Area;
import com.zalvelin.model.HomeData;
import com.zalvelin.model.LoginUser;
import com.zalvelin.model.User;
import com.zalvelin.onekeyshare.OnekeyShare;
import com.zalvelin.onekeyshare.ShareContentCustomize;
import com.zalvelin.result.LoginResult;
import com.zalvelin.util.JSONUtils;
import com.zalvelin.util.JsonDataHelper;
import com.zalvelin.util.SharePreferenceUtils;
import com.zalvelin.util.ToastUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import org.droidparts.AbstractApplication;
import org.droidparts.util.L;
import org.droidparts.util.Strings;
import org.json.JSONObject;

public class AppContext extends AbstractApplication {

    /**
     * Raw text of the bundled area.json; stays null if reading fails, and getArea then returns an
     * empty list.
     */
    private String areaJson; // 保存地址的json字符串
    public static AppContext appContext;
    /**
     * Restored from the preference JSON in loadUser, then replaced when an automatic login
     * succeeds; saveUserToSharePref writes it back.
     */
    public User loginUser; // 当前已登陆的用户
    public static Context mContext;
    public static HomeData homeData;
    public static SharePreferenceUtils mSharePreferenceUtils;
    public static ShopCarManager shopCarManager;

    @Override
    public void onCreate() {
        super.onCreate();
        // appContext and mSharePreferenceUtils must be assigned before the
        // getInstance().getSavedLoginUser() call below, which goes through both.
        appContext = this;
        mContext = getApplicationContext();
        mSharePreferenceUtils = new SharePreferenceUtils(appContext,
                "shiyu_info");
        shopCarManager = new ShopCarManager();

        loadAreaData();
        // Runs before the login requests, so the cached user is available at once and is only
        // later replaced by the asynchronous login result.
        loadUser();

        // Saved credentials are stored apart from the cached User; for third-party logins userName
        // carries the openid and password the access token. Example: type "basic" calls doLogin,
        // while the "" written by removeLoginUser sends no request.
        LoginUser user = getInstance().getSavedLoginUser();
        if (user != null) {
            if (user.type.equals("basic")) {
                doLogin(user.userName, user.password);
            } else if (!user.type.equals("")) {
                doOtherLogin(user.type, user.userName, user.password);
            }
        }

        // JPush debug logging follows BuildConfig.DEBUG.
        initJPush();
    }

    public static AppContext getInstance() {
        return appContext;
    }

    private void initJPush() {
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }

    private void loadUser() {
        try {
            // Any exception while reading or parsing is swallowed, leaving loginUser null at
            // startup.
            String jsonUser = mSharePreferenceUtils.getUserInfo();
            if (!Strings.isEmpty(jsonUser)) {
                loginUser = JSONUtils.fromJson(jsonUser, User.class);
            }
        } catch (Exception e) {
        }
    }

    private void loadAreaData() {
        try {
            InputStream is = getAssets().open("area.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();

            // The asset bytes are decoded as UTF-8; an IOException is logged and leaves areaJson
            // unset.
            areaJson = new String(buffer, "UTF-8");
            L.d("areaJson:" + areaJson);
        } catch (IOException e) {
            L.e(e);
        }
    }

    /**
     * Parses the stored JSON again on every call and returns a new list each time; an empty list
     * when nothing was loaded.
     */
    public List<Area> getArea() {
        if (Strings.isEmpty(areaJson)) {
            return new LinkedList<Area>();
        }
        // The anonymous TypeToken subclass keeps the full LinkedList<Area> type, so elements come
        // back as Area objects.
        List<Area> areas = JSONUtils.fromJson(areaJson,
                new TypeToken<LinkedList<Area>>() {
                });
        return areas;
    }

    private void doLogin(final String username, final String password) {
        // Asynchronous request whose response text is decoded as gb2312 before the JSON is built.
        API.doLigin(username, password, new JsonHttpResponseHandler(
                "gb2312") {
            public void onSuccess(JSONObject response) {
                super.onSuccess(response);
                LoginResult result = JsonDataHelper.getLoginResult(response);
                // A succeed value of 1 means success; the user gets the session id, and the
                // password argument is copied onto it.
                if (result.getStatus().getSucceed() == 1) {
                    User user = result.getUser();
                    user.setSession(result.getSession().getSid());
                    user.setPassword(password);
                    AppContext.getInstance().setLoginUser(user);
                } else {
                    // The server's message is shown as a toast, while a network failure only
                    // reaches the superclass handler and shows nothing.
                    ToastUtil.createToast(AppContext.getInstance(), result
                            .getStatus().getMsg(), Toast.LENGTH_SHORT);
                }
            }

            public void onFailure(Throwable e, JSONObject errorResponse) {
                super.onFailure(e, errorResponse);
            }
        });
    }

    private void doOtherLogin(final String type, String openid,
            String access_token) {
        // Same flow as doLogin, except that no password is set on the user and a rejected login
        // shows no toast.
        API.doLoginOpenId(type, openid, access_token,
                new JsonHttpResponseHandler("gb2312") {
                    public void onSuccess(JSONObject response) {
                        super.onSuccess(response);
                        LoginResult result = JsonDataHelper
                                .getLoginResult(response);
                        if (result.getStatus().getSucceed() == 1) {
                            User user = result.getUser();
                            user.setSession(result.getSession().getSid());
                            AppContext.getInstance().setLoginUser(user);
                        }
                    }

                    public void onFailure(Throwable e, JSONObject errorResponse) {
                        super.onFailure(e, errorResponse);
                    }

                });
    }

    /**
     * Changes memory only; call saveUserToSharePref to persist.
     */
    public void setLoginUser(User user) {
        this.loginUser = user;
    };

    public void saveUserToSharePref() {
        try {
            // A null loginUser is written as an empty string, which loadUser treats as no saved
            // user.
            String jsonUser = "";
            if (loginUser != null) {
                jsonUser = JSONUtils.toJson(loginUser, false);
            }
            mSharePreferenceUtils.setUserInfo(jsonUser);
        } catch (Exception e) {
        }
    }

    public User getLoginUser() {
        return loginUser;
    }

    /**
     * Writes the credentials getSavedLoginUser reads back at the next start; type "basic" selects password
     * login in onCreate.
     */
    public static void saveLoginUser(String userName, String password) {
        mSharePreferenceUtils.setUserInfo("basic", userName,
                password);
    }

    public static void removeLoginUser() {
        // An empty type makes onCreate skip automatic login on the next start.
        mSharePreferenceUtils.setUserInfo("", "", "");
    }

    public static void saveThreadLoingUser(String type, String openid,
            String access_token) {
        // The openid and token go into the user-name and password slots that onCreate later hands
        // to doOtherLogin.
        mSharePreferenceUtils.setUserInfo(type, openid, access_token);
    }

    /**
     * Can return null; onCreate checks for null before reading the type.
     */
    public LoginUser getSavedLoginUser() {
        return mSharePreferenceUtils.getLoginUser();
    }

    /**
     * Runs on the application context; OnekeyShare shows its dialogs on the activity in front.
     * Null or empty content becomes empty text, and the url is set only when non-empty; the image
     * is the launcher icon from assets.
     */
    public static void showShare(boolean silent, String content, String url) {
        // 初始化ShareSDK
        ShareSDK.initSDK(mContext, null, true);
        OnekeyShare oks = new OnekeyShare();
        // 分享时Notification的图标和文字
        oks.setNotification(R.drawable.ic_launcher, mContext
                .getString(R.string.app_name));
        String path = "file:///android_asset/ic_launcher.png";
        oks.setImagePath(path);
        oks.setTitle("世宇商城");
        if (Strings.isNotEmpty(content)) {
            oks.setText(content);
        } else {
            oks.setText("");
        }

        if (Strings.isNotEmpty(url)) {
            oks.setUrl(url);
        }


        // 是否直接分享
        oks.setSilent(silent);
        // 设置平台分享是的回调
        oks.setShareContentCustomizeCallback(new ShareContentCustomize());
        oks.show(mContext);
    }

    /**
     * Maps a Platform action constant to its name; any value not listed gives "UNKNOWN".
     */
    public static String actionToString(int action) {
        switch (action) {
        case Platform.ACTION_AUTHORIZING:
            return "ACTION_AUTHORIZING";
        case Platform.ACTION_GETTING_FRIEND_LIST:
            return "ACTION_GETTING_FRIEND_LIST";
        case Platform.ACTION_FOLLOWING_USER:
            return "ACTION_FOLLOWING_USER";
        case Platform.ACTION_SENDING_DIRECT_MESSAGE:
            return "ACTION_SENDING_DIRECT_MESSAGE";
        case Platform.ACTION_TIMELINE:
            return "ACTION_TIMELINE";
        case Platform.ACTION_USER_INFOR:
            return "ACTION_USER_INFOR";
        case Platform.ACTION_SHARE:
            return "ACTION_SHARE";
        default: {
            return "UNKNOWN";
        }
        }
    }
}
