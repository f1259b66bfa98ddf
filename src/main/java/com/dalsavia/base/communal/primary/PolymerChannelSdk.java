/*
 * Defines what each channel fills in. The public init, login, pay, logout and exit entry points
 * each pass straight to one protected abstract method, so a channel changes behaviour only there.
 * The host forwards activity life-cycle events through the public abstract on-methods, and among
 * these only onDestroy has an empty default. getExt exposes one map per channel instance, which
 * the game and the channel share for data of the logged-in user.
 */
package com.dalsavia.base.communal.primary;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.dalsavia.base.communal.primary.listenercallbacks.dialogListener;
import com.dalsavia.base.communal.primary.listenercallbacks.initListener;
import com.dalsavia.base.communal.primary.listenercallbacks.loginStateListener;
import com.dalsavia.base.communal.primary.listenercallbacks.payListener;
import com.dalsavia.base.means.proxy.QjUnionPayParams;
import com.dalsavia.base.means.proxy.QjUnionWithdrawalParams;
import com.dalsavia.base.means.proxy.QjUserExtraData;

import java.util.HashMap;
import java.util.Map;

/**
 * The base of every channel: the game calls the public entry points, each channel fills in the
 * protected methods and forwards of the activity's life cycle.
 */
public abstract class PolymerChannelSdk {
    /**
     * Created once and never replaced. getExt hands out this same object, so a put by the game,
     * such as "accountId", is seen by the channel. HashMap has no locking, so writers on different
     * threads must order their own access.
     */
    private final Map<String, Object> ext = new HashMap<>();

    public void init(Activity activity, initListener listener) {
        initChannel(activity, listener);
    }

    public void login(Activity activity, loginStateListener listener) {
        loginChannel(activity, listener);
    }

    public void pay(Activity activity, QjUnionPayParams params, payListener listener) {
        payChannel(activity, params, listener);
    }

    public void logout(Activity activity, boolean clearAccount) {
        logoutChannel(activity, clearAccount);
    }

    /**
     * Returns exitChannel's answer unchanged.
     */
    public boolean exit(Activity activity, dialogListener listener) {
        return exitChannel(activity, listener);
    }

    /** Extra data of the logged-in user, such as its accountId. */
    public Map<String, Object> getExt() {
        return ext;
    }

    protected abstract void initChannel(Activity activity, initListener listener);

    protected abstract void payChannel(Activity activity, QjUnionPayParams params, payListener listener);

    protected abstract void loginChannel(Activity activity, loginStateListener listener);

    protected abstract void submitChannelData(Activity activity, QjUserExtraData params);

    protected abstract void logoutChannel(Activity activity, boolean clearAccount);

    protected abstract void changeLogo(String logoType);

    protected abstract boolean exitChannel(Activity activity, dialogListener listener);

    protected abstract void withdrawalChannel(Activity activity, QjUnionWithdrawalParams params, payListener listener);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void onBackPressed(Activity activity);

    public abstract void onStart(Activity activity);

    public abstract void onPause(Activity activity);

    public abstract void onResume(Activity activity);

    public abstract void onConfigurationChanged(Activity activity, Configuration newConfiguration);

    public abstract void onWindowFocusChanged(Activity activity, boolean hasFocus);

    public abstract void onNewIntent(Activity activity, Intent newIntent);

    public abstract void onStop(Activity activity);

    /**
     * The only life-cycle hook with a default, so a channel that holds nothing to release need not
     * override it.
     */
    public void onDestroy(Activity activity) {
    }

    public abstract void onRestart(Activity activity);

    public abstract int getChannelId();

    public abstract String getChannelVersion();

    public abstract String getChannelName();
}
