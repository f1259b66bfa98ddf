/*
 * Adapts the UC game SDK (UCGameSdk) to the PolymerChannelSdk channel contract and the Appication
 * lifecycle hooks. onCreate(Application) reads the game id and sign key from manifest meta-data,
 * and initChannel then registers an annotated event receiver and starts the SDK. The SDK reports
 * init, login, logout, pay and exit outcomes through the receiver's @Subscribe methods, which
 * forward them to the listener that the matching initChannel, loginChannel or payChannel call
 * stored. Each call must store its listener before the SDK fires the event. payChannel sends an
 * MD5-signed parameter map, and onDestroy unregisters the receiver.
 */
package fusion.sdk.channel.jiuyou;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Process;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.dalsavia.base.communal.primary.PolymerChannelSdk;
import com.dalsavia.base.communal.primary.listenercallbacks.dialogListener;
import com.dalsavia.base.communal.primary.listenercallbacks.initListener;
import com.dalsavia.base.communal.primary.listenercallbacks.loginStateListener;
import com.dalsavia.base.communal.primary.listenercallbacks.payListener;
import com.dalsavia.base.communal.utils.various.Logger;
import com.dalsavia.base.communal.utils.various.ManifestUtil;
import com.dalsavia.base.means.callback.Appication;
import com.dalsavia.base.means.proxy.QjUnionPayParams;
import com.dalsavia.base.means.proxy.QjUnionWithdrawalParams;
import com.dalsavia.base.means.proxy.QjUserExtraData;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class QjJiuYou extends PolymerChannelSdk implements Appication {
    private String Tag = "qiji_jiuyou_sdk";
    Activity mActivity;
    initListener initListener;
    loginStateListener mLoginStateListener;
    payListener mPayListener;
    dialogListener mDialogListener;
    /**
     * Set true on an init-success event and false on an init-failure event, in each case only when
     * initListener is set.
     */
    boolean initSuccess = false;

    SDKEventReceiver receiver = new SDKEventReceiver() {
        @Subscribe(event = 1) // SDK初始化成功
        private void onInitSucc() {
            if (initListener != null) {
                Log.d(Tag, "initSuccess");
                initSuccess = true;
                initListener.initSuc(null);
            }
        }

        @Subscribe(event = 2) // SDK初始化失败
        private void onInitFailed(String data) {
            if (initListener != null) {
                Log.d(Tag, "init onFailed data" + data);
                initSuccess = false;
                initListener.initFailed(data);
            }
        }

        @Subscribe(event = 4) // 登录成功
        private void onLoginSucc(String sid) {
            // A null sid produces no callback at all; otherwise the sid reaches the login listener
            // in a map under the key "sid", with null as the second argument.
            if (sid != null) {
                Log.d(Tag, "登陆成功\n\rsid:  " + sid);
                HashMap<String,String>map = new HashMap<>();
                try {
                    map.put("sid", sid);
                } catch (Exception e) {
                    e.printStackTrace();
                    if (mLoginStateListener != null) {
                        mLoginStateListener.onLoginFailed(e.getMessage());
                    }
                }
                if (mLoginStateListener != null) {
                    mLoginStateListener.onLoginSuc(map,null);
                }
            }
        }

        @Subscribe(event = 5) // 登录失败
        private void onLoginFailed(String desc) {
            Log.d(Tag, "登录失败，desc=" + desc);
            if (mLoginStateListener != null) {
                mLoginStateListener.onLoginFailed(desc);
            }
        }

        @Subscribe(event = 13) // 注销成功
        private void onLogoutSucc() {
            Log.d(Tag, "jiuyou-注销成功");
            if (mLoginStateListener != null) {
                mLoginStateListener.onLogout(true);
            }
        }

        @Subscribe(event = 14) // 注销失败
        private void onLogoutFailed() {
            Log.d(Tag, "keyou-注销失败");
            if (mLoginStateListener != null) {
                mLoginStateListener.onLogout(false);
            }
        }

        @Subscribe(event = 15) // SDK退出界面回调
        private void onExit(String desc) {
            // Sends the user to the home screen and then ends the app: the process is killed, the
            // activity and its task are finished and System.exit(0) runs. mActivity must already
            // have been set by initChannel.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            mActivity.startActivity(intent);
            Process.killProcess(Process.myPid());
            mActivity.finish();
            mActivity.finishAffinity();
            System.exit(0);
        }

        @Subscribe(event = 16) // SDK退出时用户选择取消
        private void onExitCanceled(String desc) {
            Log.d(Tag, "keyou-onExitCanceled");
        }

        @Subscribe(event = 23) // SDK账号中心切换账号成功后请求重新登录
        private void onAccountSwitchRequest(final String sid) {
            Log.d(Tag, "jiuyou-注销成功");
            if (mLoginStateListener != null) {
                mLoginStateListener.onLogout(true);
            }
        }

        @Subscribe(event = 7) // 支付，创建订单成功
        private void onCreateOrderSucc(OrderInfo orderInfo) {
            Log.d(Tag, "pay onSuccess");
            if (mPayListener != null) {
                mPayListener.onPaySuc("支付成功");
            }
        }

        @Subscribe(event = 8) // 支付，用户退出
        private void onPayUserExit(OrderInfo orderInfo) {
            Logger.d("pay onFailed：" + orderInfo.getOrderId());
            Logger.d("pay onFailed：" + orderInfo.getPayWay());
            Logger.d("pay onFailed：" + orderInfo.getOrderAmount());
            Logger.d("pay onFailed：" + orderInfo.getPayWayName());
            if (mPayListener != null) {
                mPayListener.onPayFail(null);
            }
        }
    };

    @Override
    protected void initChannel(Activity activity, final initListener listener) {
        Log.d(Tag, "initChannel - jiuyou");
        initListener = listener;
        mActivity = activity;

        // Landscape maps to LANDSCAPE, and every other configuration value maps to PORTRAIT.
        int orientation = activity.getResources().getConfiguration().orientation;
        screenOrientation = (orientation == Configuration.ORIENTATION_LANDSCAPE) ?
                UCOrientation.LANDSCAPE : UCOrientation.PORTRAIT;


        // The receiver is registered before initSdk so that the init success or failure event
        // reaches it.
        UCGameSdk.defaultSdk().registerSDKEventReceiver(receiver);

        ParamInfo gameParamInfo = new ParamInfo();
        // jiuyou_gameId comes from onCreate(Application); if that has not run, the field keeps its
        // default of 0.
        gameParamInfo.setGameId(jiuyou_gameId);
        gameParamInfo.setOrientation(screenOrientation);

        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("game_had_request_permission", false);
        try {
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void payChannel(final Activity activity, final QjUnionPayParams params, final payListener listener) {
        Log.d(Tag, "payChannel-jiuyou params=" + params);
        mPayListener = listener;
        Map<String, String> reqMap = new HashMap<>();
        reqMap.put("callbackInfo", params.getFusionOrder().getOrder_id()); // 透传字段参数
        reqMap.put("notifyUrl", "https://api.example/pay/jiuyou_notify.php"); // 支付回调的地址
        // getTotalPrice is treated as hundredths of the currency unit: it is divided by 100 and
        // kept at two decimals with HALF_UP rounding, so 648 becomes 6.48 and 600 becomes 6.00.
        BigDecimal price = new BigDecimal(params.getTotalPrice()).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP);
        Logger.d("TTN：金额：" + price);
        reqMap.put("amount", String.valueOf(price)); // 充值金额
        reqMap.put("cpOrderId", params.getFusionOrder().getOrder_id()); // 游戏内订单号
        Logger.d("uc-userid：" + getExt().get("accountId"));
        // accountId is read from the ext map and cast to String; a non-String value throws
        // ClassCastException before the try block is reached.
        reqMap.put("accountId", (String) getExt().get("accountId")); // 上报参数
        reqMap.put("signType", "MD5"); // 签名类型

        SDKParams sdkParams = new SDKParams();
        Map<String, Object> sdkParamsMap = new HashMap<>();
        // All request fields, including signType, are copied into the SDK parameters. sign is
        // added only after it is computed from reqMap, so the signature never covers itself.
        sdkParamsMap.putAll(reqMap);
        sdkParams.putAll(sdkParamsMap);

        // 签名
        String sign = sign(reqMap, jiuyou_sign_key);
        Logger.d("TTN：签名：" + sign);
        Logger.d("TTN：sdkParams：" + sdkParams.toString());
        sdkParams.put("sign", sign); // 签名字段
        try {
            // Any exception from the pay call is reported as a pay failure carrying its message.
            // Normal outcomes arrive later through events 7 and 8.
            UCGameSdk.defaultSdk().pay(activity, sdkParams);
        } catch (Exception e) {
            e.printStackTrace();
            if (mPayListener != null) {
                mPayListener.onPayFail(e.getMessage());
            }
        }
    }

    /**
     * Walks the entries in ascending key order and skips sign, signType and null values. It joins
     * each key=value pair with no separator, appends signKey, strips every '&' from the whole
     * string and returns the lowercased MD5Util result. For example, accountId=a1, amount=6.48,
     * callbackInfo=o9, cpOrderId=o9 and notifyUrl=u give
     * accountId=a1amount=6.48callbackInfo=o9cpOrderId=o9notifyUrl=u, followed by the key.
     */
    private static String sign(Map<String, String> reqMap, String signKey) {
        // TreeMap orders keys by String.compareTo, which is case-sensitive; accountId therefore
        // sorts before amount, and any uppercase-initial key would sort before all of these.
        TreeMap<String, String> sorted = new TreeMap<>(reqMap);
        StringBuilder sb = new StringBuilder(1024);
        for (Map.Entry<String, String> item : sorted.entrySet()) {
            if (("sign".equals(item.getKey()))
                    || ("signType".equals(item.getKey()))
                    || (item.getValue() == null))
                continue;
            sb.append(item.getKey());
            sb.append("=");
            sb.append(item.getValue());
        }
        sb.append(signKey);
        return MD5Util.md5(sb.toString().replaceAll("&", "")).toLowerCase();
    }

    @Override
    protected void loginChannel(final Activity activity, loginStateListener listener) {
        Log.d(Tag, "loginChannel - jiuyou");
        // The listener is stored before login is requested because the result arrives later
        // through events 4 and 5.
        mLoginStateListener = listener;
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
            if (mLoginStateListener != null) {
                mLoginStateListener.onLoginFailed(e.getMessage());
            }
        }
    }

    @Override
    protected void submitChannelData(Activity activity, final QjUserExtraData params) {
        Log.d(Tag, "submitChannelData");

    }

    @Override
    protected void logoutChannel(Activity activity, boolean clearAccount) {
        Log.d(Tag, "logoutChannel");
        // The logout result arrives through events 13 and 14; the exceptions caught here are only
        // printed and never reach the login listener.
        try {
            UCGameSdk.defaultSdk().logout(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void changeLogo(String logoType) {

    }

    @Override
    protected boolean exitChannel(final Activity activity, dialogListener listener) {
        // Returns true without showing anything. The SDK exit UI is opened from onBackPressed
        // instead, and its outcome arrives through events 15 and 16.
        mDialogListener = listener;
        return true;
    }

    @Override
    protected void withdrawalChannel(Activity activity, QjUnionWithdrawalParams params, payListener mPayListener) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.d(Tag, "onActivityResult");
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
    }

    @Override
    public void onBackPressed(Activity activity) {
        try {
            // Confirming the SDK exit UI leads to onExit and cancelling it leads to
            // onExitCanceled; any exception here is only printed.
            UCGameSdk.defaultSdk().exit(activity, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStart(Activity activity) {
        Logger.d(Tag, "onStart");
    }

    @Override
    public void onPause(Activity activity) {
        Logger.d(Tag, "onPause");
    }

    @Override
    public void onResume(Activity activity) {
        Logger.d(Tag, "onResume");
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration newConfiguration) {
    }

    @Override
    public void onWindowFocusChanged(Activity activity, boolean hasFocus) {
    }

    @Override
    public void onNewIntent(Activity activity, Intent newIntent) {
        Logger.d(Tag, "onNewIntent");
    }

    @Override
    public void onStop(Activity activity) {
        Logger.d(Tag, "onStop");
    }

    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
        Logger.d(Tag, "onDestroy");
        // The receiver is unregistered before the field is cleared, so the SDK gets back the same
        // instance that was registered.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(receiver);
        receiver = null;
    }

    @Override
    public void onRestart(Activity activity) {
        Logger.d(Tag, "onRestart");
    }

    @Override
    public void onCreate(Application application) {
        Log.d(Tag, "application = onCreate ");
        // initChannel and payChannel read these fields, so this must run before them.
        jiuyou_gameId = ManifestUtil.getMetaInt(application, "jiuyou_gameId");
        Log.d(Tag, "application = jiuyou_gameId=" + jiuyou_gameId);
        jiuyou_sign_key = ManifestUtil.getMetaString(application, "jiuyou_sign_key");
        Log.d(Tag, "application = jiuyou_sign_key loaded");
    }

    @Override
    public void onAttachBaseContext(Application application, Context paramContext) {
        Log.d(Tag, "application = onAttachBaseContext");
    }

    @Override
    public void onConfigurationChanged(Application application, Configuration paramConfiguration) {
        Log.d(Tag, "application = onConfigurationChanged");
    }

    @Override
    public void onTerminate(Application application) {
        Log.d(Tag, "application = onTerminate");
    }

    @Override
    public int getChannelId() {
        return 1140;
    }

    @Override
    public String getChannelVersion() {
        return "9.7.12.0_7.7.1.0";
    }

    @Override
    public String getChannelName() {
        return "jiuyou";
    }

    /**
     * Set by initChannel from the activity orientation; PORTRAIT until then.
     */
    private UCOrientation screenOrientation = UCOrientation.PORTRAIT;
    private int jiuyou_gameId = 0;
    /**
     * Loaded by onCreate(Application) and used only as the trailing part of the string that sign
     * hashes.
     */
    private String jiuyou_sign_key = "";
}
