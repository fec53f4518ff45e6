/*
 * Base for screens that need a signed-in user. onCreate checks the stored login user, and onResume
 * sends anyone not signed in to the login screen with request code 120. onActivityResult then
 * turns that outcome into a call to logined() or nologin(), which subclasses implement.
 */
package com.zalvelin.base;

import android.content.Intent;
import android.os.Bundle;

import com.zalvelin.AppContext;
import com.zalvelin.activity.LoginActivity;
import com.zalvelin.model.User;

/**需要登录的页面基类，未登录时跳转到登录页*/
public abstract class BaseLoginedActivity extends BaseActivity
{
    private boolean isLogin = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        AppContext ac = AppContext.getInstance();
        User info = ac.getLoginUser();
        // Computed once here; later sign-ins are noticed only through the login screen's result.
        isLogin = info != null;
        if (isLogin)
            logined();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (!isLogin)
        {
            // The activity's own intent is reused with its target class replaced, so its extras
            // travel on to the login screen.
            Intent intent = getIntent();
            //跳转到登录
            intent.setClass(this, LoginActivity.class);
            startActivityForResult(intent, 120);
        }
    }

    /**
     * Unlike the isLogin field, this rereads the stored user on every call.
     */
    public boolean isLogined()
    {
        AppContext ac = AppContext.getInstance();
        User info = ac.getLoginUser();
        if (info != null)
        {
            return true;
        } else
        {
            return false;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 120)
        {
            if (resultCode == RESULT_OK)
            {
                isLogin = true;
                logined();
            } else
            {
                nologin();
            }
        }
    }

    /**
     * 登录成功后处理方法
     */
    public abstract void logined();

    /**
     * 未登录处理方法
     */
    public abstract void nologin();

}
