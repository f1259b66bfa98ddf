/*
 * Drives the jiuyou channel under Robolectric against the stub UC SDK and checks what the game is
 * told on init, login, logout, pay and back press, using the strings GameCallbacks collects in
 * calls. Each test takes its channel from the PolymerApplication in @Before and inits it before
 * other calls, then asserts on the callback list and on Logcat lines that ShadowLog captures.
 */
package fusion.sdk.channel.jiuyou;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import cn.uc.gamesdk.UCGameSdk;

import com.dalsavia.base.communal.primary.PolymerApplication;
import com.dalsavia.base.communal.primary.PolymerChannelSdk;
import com.dalsavia.base.means.proxy.QjUnionPayParams;
import com.dalsavia.sdk.entry.PayInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HexFormat;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JiuYouChannelTest {
    /**
     * JUnit 4 makes a new test instance for each method, so calls starts empty in every test.
     */
    private final GameCallbacks game = new GameCallbacks();
    private Activity activity;
    private PolymerChannelSdk channel;

    @Before
    public void startGame() {
        // setup() takes the activity through create, start and resume, so the SDK gets a live
        // activity.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        channel = PolymerApplication.getChannel();
    }

    @Test
    public void startCreatesTheManifestChannelThatInitsWithItsGameId() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof PolymerApplication);
        assertEquals("jiuyou", channel.getChannelName());
        channel.init(activity, game);
        assertEquals(List.of("initSuc"), game.calls);
    }

    @Test
    public void initWithoutGameIdFailsAndLoginIsThenRefused() {
        Application app = RuntimeEnvironment.getApplication();
        // The expected failure text is the one the stub's initSdk sends when no gameId above 0 is
        // found. With init failed, the stub's login throws AliNotInitException, which appears here
        // as onLoginFailed null.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("jiuyou_gameId");
        app.onCreate();
        channel.init(activity, game);
        channel.login(activity, game);
        assertEquals(List.of("initFailed gameId is missing or not above 0", "onLoginFailed null"), game.calls);
    }

    @Test
    public void loginReportsTheSidAndIsRefusedWithoutActivity() {
        channel.init(activity, game);
        // A null activity makes the stub throw AliLackActivityException. The size of 2 (initSuc
        // plus one onLoginSuc) shows that this call adds no callback.
        channel.login(null, game);
        channel.login(activity, game);
        assertEquals(2, game.calls.size());
        // The sid is the stub's random UUID: 36 characters of hex digits and dashes.
        assertTrue(game.calls.get(1), game.calls.get(1).matches("onLoginSuc \\{sid=[-0-9a-f]{36}\\}"));
    }

    @Test
    public void logoutSucceedsOnceLoggedInAndFailsAfter() {
        channel.init(activity, game);
        channel.login(activity, game);
        channel.logout(activity, false);
        channel.logout(activity, false);
        // Indexes 2 and 3 skip initSuc and onLoginSuc. While logged in the stub sends event 13 and
        // then clears its flag, so the second logout gets 14, which appears as false.
        assertEquals(List.of("onLogout true", "onLogout false"), game.calls.subList(2, 4));
    }

    @Test
    public void payTurnsFenIntoYuanSignsTheSortedFieldsAndReportsTheResult() throws Exception {
        channel.init(activity, game);
        channel.getExt().put("accountId", "acc-7");
        channel.pay(activity, order(650, "F100"), game);
        // paid is static, so the finally block resets it and later tests still get the unpaid
        // answer.
        UCGameSdk.paid = true;
        try {
            channel.pay(activity, order(1, "F101"), game);
        } finally {
            UCGameSdk.paid = false;
        }
        // This is the signing input for the first order: each field as key=value in key order,
        // joined with no separator, then the game's key. 650 fen gives amount=6.50, and F100 fills
        // both callbackInfo and cpOrderId. HexFormat.of() writes lowercase hex.
        String fields = "accountId=acc-7amount=6.50callbackInfo=F100cpOrderId=F100"
                + "notifyUrl=https://api.example/pay/jiuyou_notify.php" + "jiuyou_sign_key_of_the_game";
        String sign = HexFormat.of().formatHex(MessageDigest.getInstance("MD5")
                .digest(fields.getBytes(StandardCharsets.UTF_8)));
        assertTrue(logged("TTN：签名：" + sign));
        assertTrue(logged("TTN：金额：0.01"));
        // The first pay runs with paid false, so the stub sends event 8. The second pay sends 7.
        assertEquals(List.of("initSuc", "onPayFail null", "onPaySuc 支付成功"), game.calls);
    }

    @Test
    public void backPressOpensTheExitDialogWhoseCancelKeepsTheGame() {
        channel.init(activity, game);
        channel.onBackPressed(activity);
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the posted dismissal before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(exit.isShowing());
        assertTrue(logged("keyou-onExitCanceled"));
        assertFalse(activity.isFinishing());
        channel.onDestroy(activity);
        // After onDestroy, login records no callback, so the list still holds only initSuc.
        channel.login(activity, game);
        assertEquals(List.of("initSuc"), game.calls);
    }

    private static QjUnionPayParams order(int fen, String orderId) {
        PayInfo fusionOrder = new PayInfo();
        fusionOrder.setOrder_id(orderId);
        QjUnionPayParams params = new QjUnionPayParams();
        params.setTotalPrice(fen);
        params.setFusionOrder(fusionOrder);
        return params;
    }

    private static boolean logged(String msg) {
        return ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals(msg));
    }
}
