/*
 * Plays the whole game flow once. It takes the channel built by PolymerApplication, initialises
 * and logs in, puts an account id into the ext map, pays 650 fen, logs out, and cancels the exit
 * dialog shown on back press. It then opens the payment screen directly and leaves it after
 * payClick. Nothing is asserted: the lines GameCallbacks prints show the outcome, and the
 * order-status query expects a server on local port 8765.
 */
package fusion.sdk.channel.jiuyou;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Looper;
import android.webkit.WebView;

import com.dalsavia.base.communal.primary.PolymerApplication;
import com.dalsavia.base.communal.primary.PolymerChannelSdk;
import com.dalsavia.base.means.proxy.QjUnionPayParams;
import com.dalsavia.sdk.CallbackResultService;
import com.dalsavia.sdk.PaymentActivity;
import com.dalsavia.sdk.entry.PayInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * The game that embeds the SDK, played once on Robolectric. Start the order-status stand-in first:
 * java stubs/OrderQueryServer.java 8765
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample {
    @Test
    public void play() throws Exception {
        GameCallbacks game = new GameCallbacks();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Non-null only after PolymerApplication.attachBaseContext has run. The test app must
        // therefore be PolymerApplication, with the polymer_channel meta-data set.
        PolymerChannelSdk channel = PolymerApplication.getChannel();
        channel.init(activity, game);
        channel.login(activity, game);
        channel.getExt().put("accountId", "player-1");

        PayInfo order = new PayInfo();
        order.setOrder_id("F1001");
        order.setCallbackInfo("F1001");
        order.setPayUrl("https://pay.example/h5?order=F1001");
        order.setPayOrderQuery("http://127.0.0.1:8765/order");
        QjUnionPayParams params = new QjUnionPayParams();
        params.setTotalPrice(650);
        params.setFusionOrder(order);
        channel.pay(activity, params, game);
        channel.logout(activity, false);

        channel.onBackPressed(activity);
        System.out.println("exit dialog shown, taking cancel");
        // The channel's onBackPressed must have shown an AlertDialog, whose negative button is
        // taken as cancel. Idling the looper runs any work the click posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        CallbackResultService.chargeCallBack = game;
        PaymentActivity.startChargeActivity(activity, order);
        ActivityController<PaymentActivity> screen = Robolectric.buildActivity(PaymentActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup();
        WebView webView = screen.get().findViewById(
                screen.get().getResources().getIdentifier("sdk_ys_webview", "id", screen.get().getPackageName()));
        System.out.println("pay screen loaded " + shadowOf(webView).getLastLoadedUrl());
        ((PaymentActivity.DaqianCutJS) shadowOf(webView).getJavascriptInterface("webView")).payClick();
        screen.pause().stop().destroy();
        // Five seconds of main-looper time let the delayed order-status query start. poll then
        // waits up to 20 s for its charge callback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        game.charges.poll(20, TimeUnit.SECONDS);
    }
}
