/*
 * Top navigation bar that inflates the navbar layout into itself and lets each screen show only
 * the controls it needs. Every constructor runs initWidthContext, which looks up all the icon
 * views and the title view once. Each register or show method makes one view visible and, where a
 * listener is given, attaches it. Only unregisterBackListener hides a view again, so the layout
 * decides what is shown until a register call runs. The phone icon is the only control with
 * built-in behaviour: it starts the dialer activity itself.
 */
package com.zalvelin.widget;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvelin.R;

import org.droidparts.util.intent.IntentFactory;

/**
 * 
 * 顶部导航条
 * 
 */
public class NavBar extends RelativeLayout {

    /**
     * 标题
     */
    private TextView txtTitle;

    /**
     * 公司LOGO
     */
    private ImageView ivIcon;

    /**
     * 搜索图标
     */
    private ImageView ivSearch;

    /**
     * 电话图标
     */
    private ImageView ivPhone;

    /**
     * 返回按钮
     */
    private ImageView ivBack;

    /**
     * 分享按钮
     */
    private ImageView ivShare;
    // 编辑按钮
    private ImageView ivEdit;
    /**
     * 加号按钮
     */
    private ImageView ivAdd;
    /**
     * 收藏按钮
     */
    private ImageView ivCollection;

    /**
     * 初始化
     * 
     * @param context
     */
    public NavBar(Context context) {
        super(context);
        initWidthContext(context);
    }

    /**
     * 初始化
     * 
     * @param context
     * @param attrs
     */
    public NavBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidthContext(context);
    }

    /**
     * 初始化
     * 
     * @param context
     * @param attrs
     * @param defStyle
     */
    public NavBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initWidthContext(context);
    }

    /**
     * 初始化控件
     * 
     * @param context
     */
    private void initWidthContext(Context context) {
        // attachToRoot is true, so the navbar views become children of this layout and the
        // findViewById calls below can find them; every constructor must call this before any
        // register method is used.
        LayoutInflater.from(context).inflate(R.layout.navbar, this, true);
        ivIcon = (ImageView) findViewById(R.id.iv_icon);
        ivPhone = (ImageView) findViewById(R.id.iv_phone);
        ivSearch = (ImageView) findViewById(R.id.iv_search);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        ivShare = (ImageView) findViewById(R.id.iv_share);
        ivEdit = (ImageView) findViewById(R.id.iv_edit);
        ivAdd = (ImageView) findViewById(R.id.iv_add);
        ivCollection = (ImageView) findViewById(R.id.iv_collection);
        txtTitle = (TextView) findViewById(R.id.txt_title);
    }

    /**
     * 显示Logo
     */
    public void showLogo() {
        // Only changes visibility; the logo gets no click handling.
        ivIcon.setVisibility(View.VISIBLE);
    }

    /**
     * 显示电话图标，点击后打开拨号界面
     */
    public void registerPhone() {
        ivPhone.setVisibility(View.VISIBLE);
        ivPhone.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the intent with droidparts' IntentFactory for the fixed number in the
                // string literal.
                final Intent intent = IntentFactory.getDialIntent("4000000000");
                // Needed because getContext() may not be an Activity, and starting an activity
                // from a non-Activity context without this flag throws.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }
        });
    }

    /**
     * 注册搜索事件
     * 
     * @param listener
     *            回调函数
     */
    public void registerSearchListener(OnClickListener listener) {
        ivSearch.setVisibility(View.VISIBLE);
        // Replaces any listener set earlier, because a view keeps only one click listener; the
        // other register methods follow the same rule.
        ivSearch.setOnClickListener(listener);
    }

    /**
     * 注册返回监听
     * 
     * @param listener
     *            回调函数
     */
    public void registerBackListener(OnClickListener listener) {
        ivBack.setVisibility(View.VISIBLE);
        ivBack.setOnClickListener(listener);
    }

    /**
     * unregisterBackListener 取消返回监听
     * 
     */
    public void unregisterBackListener() {
        // Hides the back icon with GONE but leaves its listener attached; a later
        // registerBackListener shows it again with the new listener.
        ivBack.setVisibility(View.GONE);
    }

    /**
     * 注册分享事件
     * 
     * @param listener
     *            回调函数
     */
    public void registerShareListener(OnClickListener listener) {
        ivShare.setVisibility(View.VISIBLE);
        ivShare.setOnClickListener(listener);
    }

    /**
     * Same show-and-attach pattern as the other register methods, for the edit icon.
     */
    public void registerEditListener(OnClickListener listener) {
        ivEdit.setVisibility(View.VISIBLE);
        ivEdit.setOnClickListener(listener);
    }

    /**
     * 注册加号事件
     * 
     * @param listener
     *            回调函数
     */
    public void registerAddListener(OnClickListener listener) {
        ivAdd.setVisibility(View.VISIBLE);
        ivAdd.setOnClickListener(listener);
    }

    /**
     * 注册收藏事件
     * 
     * @param listener
     *            回调函数
     */
    public void registerCollectionListener(OnClickListener listener) {
        ivCollection.setVisibility(View.VISIBLE);
        ivCollection.setOnClickListener(listener);
    }

    /**
     * 添加标题
     * 
     * @param text
     *            标题内容
     */
    public void addTitle(String text) {
        // Makes the title visible first, because the layout may start it hidden; calling this
        // again only replaces the text.
        txtTitle.setVisibility(View.VISIBLE);
        txtTitle.setText(text);
    }

}
