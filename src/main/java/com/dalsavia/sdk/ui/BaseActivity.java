/*
 * Activity base whose toast method shows a short Toast through ToastUitl.
 */
package com.dalsavia.sdk.ui;

import android.app.Activity;

import com.dalsavia.sdk.util.ToastUitl;

public class BaseActivity extends Activity {
    public void toast(String msg) {
        ToastUitl.ToastMessage(this, msg);
    }
}
