/*
 * Holds the label, bitmap and click listener for one custom entry in the share menu.
 */
package com.zalvelin.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

/**
 * 自定义的Logo类
 */
public class CustomerLogo {
    public String label;
    public Bitmap logo;
    public View.OnClickListener listener;
}
