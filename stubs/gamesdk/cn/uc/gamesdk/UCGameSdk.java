// Stand-in for the game platform's sign-in and billing SDK, which cannot be had here.
// It signs in no one for real and takes no money: pay answers unpaid unless a test sets paid.
package cn.uc.gamesdk;

import android.app.Activity;
import android.app.AlertDialog;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.param.SDKParams;

import java.lang.reflect.Method;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArraySet;

public class UCGameSdk {
    private static final UCGameSdk SDK = new UCGameSdk();
    /** Set by tests alone: the billing then answers paid. */
    public static boolean paid;

    private final Set<SDKEventReceiver> receivers = new CopyOnWriteArraySet<>();
    private boolean initialized;
    private boolean loggedIn;

    public static UCGameSdk defaultSdk() {
        return SDK;
    }

    public void registerSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.add(receiver);
    }

    public void unregisterSDKEventReceiver(SDKEventReceiver receiver) {
        receivers.remove(receiver);
    }

    public void initSdk(Activity activity, SDKParams params) throws AliLackActivityException {
        need(activity);
        ParamInfo info = (ParamInfo) params.get("gameParams");
        initialized = info != null && info.getGameId() > 0;
        if (initialized) {
            send(1, null);
        } else {
            send(2, "gameId is missing or not above 0");
        }
    }

    public void login(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        needInit(activity);
        loggedIn = true;
        // Login succeeds at once with a random UUID as sid and shows no sign-in screen, unlike the
        // real SDK, which signs the player in through its own UI.
        send(4, UUID.randomUUID().toString());
    }

    public void logout(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        needInit(activity);
        send(loggedIn ? 13 : 14, null);
        loggedIn = false;
    }

    public void pay(Activity activity, SDKParams params) throws AliLackActivityException, AliNotInitException {
        needInit(activity);
        OrderInfo order = new OrderInfo((String) params.get("cpOrderId"),
                Float.parseFloat((String) params.get("amount")));
        // The answer comes at once from the static paid flag and no payment screen is shown,
        // unlike the real SDK, which takes payment through its own UI.
        send(paid ? 7 : 8, order);
    }

    public void exit(final Activity activity, SDKParams params) throws AliLackActivityException {
        need(activity);
        new AlertDialog.Builder(activity)
                .setMessage("退出游戏？")
                .setPositiveButton("退出", (dialog, which) -> send(15, "exit"))
                .setNegativeButton("取消", (dialog, which) -> send(16, "cancel"))
                .show();
    }

    private static void need(Activity activity) throws AliLackActivityException {
        if (activity == null) throw new AliLackActivityException();
    }

    private void needInit(Activity activity) throws AliLackActivityException, AliNotInitException {
        need(activity);
        if (!initialized) throw new AliNotInitException();
    }

    /** Hands the event at once to every receiver's methods marked with it. */
    private void send(int event, Object arg) {
        for (SDKEventReceiver receiver : receivers) {
            for (Method method : receiver.getClass().getDeclaredMethods()) {
                Subscribe subscribe = method.getAnnotation(Subscribe.class);
                if (subscribe == null || subscribe.event() != event) continue;
                try {
                    method.setAccessible(true);
                    if (method.getParameterCount() == 1) {
                        method.invoke(receiver, arg);
                    } else {
                        method.invoke(receiver);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }
}
