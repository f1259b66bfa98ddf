/*
 * Drives PaymentActivity on Robolectric through its real launch intent, its WebViewClient, the
 * JavaScript bridge it registers as "webView", and the order-status report it sends to
 * CallbackResultService.chargeCallBack. Each test opens a fresh screen with open, which fills a
 * PayInfo and points chargeCallBack at a GameCallbacks. The shadow makes intents that no
 * registered app resolves fail as they would on a device, and install registers such apps per URL
 * scheme. Static caller state is reset after each test so nothing leaks into the next one.
 */
package com.dalsavia.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsavia.sdk.apiAndCallback.Constants;
import com.dalsavia.sdk.entry.InitResult;
import com.dalsavia.sdk.entry.PayInfo;
import com.dalsavia.sdk.ui.BaseHintDialog;
import com.dalsavia.sdk.ui.HelpDialog;
import com.sun.net.httpserver.HttpServer;

import fusion.sdk.channel.jiuyou.GameCallbacks;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PaymentActivityTest.DeviceInstrumentation.class)
public class PaymentActivityTest {
    private static final String PAY_URL = "https://pay.example/h5?order=N1";
    private static final String WEIXIN = "weixin://wap/pay?prepayid=1";
    private static final String ALIPAY = "alipays://platformapi/startapp?appId=1";
    private final GameCallbacks game = new GameCallbacks();
    private ActivityController<PaymentActivity> controller;
    private PaymentActivity screen;
    private WebView webView;

    /** As on a device: an intent that no installed app takes fails with "No Activity found". */
    @Implements(Instrumentation.class)
    public static class DeviceInstrumentation extends ShadowInstrumentation {
        @Implementation
        @Override
        protected Instrumentation.ActivityResult execStartActivity(Context who, IBinder contextThread, IBinder token,
                Activity target, Intent intent, int requestCode, Bundle options) {
            // Without this check, a start that nothing resolves would count as launched, and the
            // not-installed branches would never run.
            if (who.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
                throw new ActivityNotFoundException("No Activity found to handle " + intent);
            }
            return super.execStartActivity(who, contextThread, token, target, intent, requestCode, options);
        }
    }

    @After
    public void clearCaller() {
        // Both fields are static, so leaving them set would carry one test's callback or help page
        // into the next.
        CallbackResultService.chargeCallBack = null;
        CallbackResultService.initResult = null;
    }

    private void open(String orderQuery) {
        Activity gameActivity = Robolectric.buildActivity(Activity.class).setup().get();
        PayInfo payInfo = new PayInfo();
        payInfo.setPayUrl(PAY_URL);
        payInfo.setOrder_id("N1");
        payInfo.setCallbackInfo("C1");
        payInfo.setPayOrderQuery(orderQuery);
        CallbackResultService.chargeCallBack = game;
        PaymentActivity.startChargeActivity(gameActivity, payInfo);
        // Builds the screen from the very intent startChargeActivity started. The PayInfo
        // therefore reaches it through the Intent extras and a Parcel round trip.
        controller = Robolectric.buildActivity(PaymentActivity.class, shadowOf(gameActivity).getNextStartedActivity()).setup();
        screen = controller.get();
        webView = screen.findViewById(id("sdk_ys_webview"));
    }

    private int id(String name) {
        return screen.getResources().getIdentifier(name, "id", screen.getPackageName());
    }

    private PaymentActivity.DaqianCutJS js() {
        // The bridge object is fetched under the name "webView", which is the name the screen
        // registers.
        return (PaymentActivity.DaqianCutJS) shadowOf(webView).getJavascriptInterface("webView");
    }

    private void install(String scheme) {
        ComponentName app = new ComponentName(scheme + ".app", scheme + ".app.Open");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        shadowOf(screen.getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(screen.getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    /**
     * Reads and removes the next started intent, so successive calls check successive launches in
     * order.
     */
    private String started() {
        return shadowOf(screen).getNextStartedActivity().getDataString();
    }

    @Test
    public void screenLoadsThePayUrlWithRefererAndClosesOnItsButton() {
        open(null);
        assertEquals(PAY_URL, shadowOf(webView).getLastLoadedUrl());
        // The screen must load the pay URL with exactly these two headers; Map equality fails on
        // any extra one.
        assertEquals(Map.of("User-Agent", "Android", "Referer", Constants.BASIC_GAMECENTER_URL),
                shadowOf(webView).getLastAdditionalHttpHeaders());
        screen.findViewById(id("fusion_img_btn_close")).performClick();
        // The close button reports result code 1 to the caller before finishing.
        assertEquals(1, shadowOf(screen).getResultCode());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void walletLinksOpenTheirAppsOrFallBack() throws Exception {
        open(null);
        WebViewClient client = shadowOf(webView).getWebViewClient();
        // With no app installed, the weixin link is still consumed, and the screen shows the
        // expected toast and finishes.
        assertTrue(client.shouldOverrideUrlLoading(webView, WEIXIN));
        assertEquals("微信未安装或者版本太低.", ShadowToast.getTextOfLatestToast());
        assertTrue(screen.isFinishing());

        // Registering an https handler lets the fallback page open once the player confirms.
        install("https");
        assertTrue(client.shouldOverrideUrlLoading(webView, ALIPAY));
        BaseHintDialog hint = (BaseHintDialog) ShadowDialog.getLatestDialog();
        // Without an alipays app a BaseHintDialog appears, and its cancel button only hides it.
        hint.findViewById(id("fusion_commonsdk_tv_cancel")).performClick();
        assertFalse(hint.isShowing());
        client.shouldOverrideUrlLoading(webView, ALIPAY);
        ShadowDialog.getLatestDialog().findViewById(id("fusion_commonsdk_tv_comfi")).performClick();
        // Confirming a second hint opens the https fallback page in the registered app.
        assertEquals("https://d.alipay.com", started());

        install("weixin");
        install("alipays");
        // Once both wallet apps exist, each link is handed to its app unchanged. The override
        // returns true so the WebView does not load it.
        assertTrue(client.shouldOverrideUrlLoading(webView, WEIXIN));
        assertEquals(WEIXIN, started());
        assertTrue(client.shouldOverrideUrlLoading(webView, ALIPAY));
        assertEquals(ALIPAY, started());
        // Ordinary https pages return false and stay in the WebView.
        assertFalse(client.shouldOverrideUrlLoading(webView, "https://pay.example/next"));

        // -10 is WebViewClient.ERROR_UNSUPPORTED_SCHEME. For an alipays URL, the screen then loads
        // the SDK host's alipay404 page with type=alipay.
        client.onReceivedError(webView, -10, "net::ERR_UNKNOWN_URL_SCHEME", ALIPAY);
        assertEquals("https://sdk-host.example/v1/alipay404?type=alipay", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void jsBridgeServesThePayPage() {
        open(null);
        js().anLog("page ready");
        assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("from js:page ready")));
        // With no init result, Services shows no dialog.
        js().Services();
        assertNull(ShadowDialog.getLatestDialog());
        CallbackResultService.initResult = new InitResult();
        CallbackResultService.initResult.setHelpUrl("https://help.example/faq_1");
        // Once initResult has a help URL, Services shows a HelpDialog.
        js().Services();
        assertTrue(ShadowDialog.getLatestDialog() instanceof HelpDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The failed alipays URL is kept, and openOther later relaunches it in the newly installed
        // app.
        shadowOf(webView).getWebViewClient().onReceivedError(webView, -10, "", ALIPAY);
        install("alipays");
        js().openOther();
        assertEquals(ALIPAY, started());

        js().payClick();
        // After payClick, the screen finishes on its next resume, as when the player returns from
        // the wallet app.
        controller.pause().resume();
        assertTrue(screen.isFinishing());

        open(null);
        // A fresh screen stays open until PayConfirm closes it.
        assertFalse(screen.isFinishing());
        js().PayConfirm();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void closingAfterPayClickReportsTheOrderStatus() throws Exception {
        AtomicReference<String> form = new AtomicReference<>();
        // Port 0 lets the system pick a free port, which is read back below. The handler keeps the
        // posted form for the assertions.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            form.set(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] paid = ("{\"stauts\":true,\"amount\":\"6.50\",\"type\":\"alipay\","
                    + "\"equal_date\":\"2026-12-17 10:00:00\",\"money\":\"6.50\"}").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, paid.length);
            exchange.getResponseBody().write(paid);
            exchange.close();
        });
        server.start();
        String orderQuery = "http://127.0.0.1:" + server.getAddress().getPort() + "/order";
        try {
            closeAfterPayClick(orderQuery);
            // Expects code 0 with orderId from callbackInfo "C1", the success text in ext, and
            // every field of the answer. poll waits because the callback arrives from another
            // thread.
            assertEquals("0 {\"orderId\":\"C1\",\"ext\":\"支付成功\",\"amount\":\"6.50\",\"type\":\"alipay\","
                    + "\"equal_date\":\"2026-12-17 10:00:00\",\"money\":\"6.50\"}", game.charges.poll(20, TimeUnit.SECONDS));
            // The form names the order by order_id from PayInfo's order_id and by cp_order_id from
            // its callbackInfo.
            assertTrue(form.get(), form.get().contains("order_id=N1") && form.get().contains("cp_order_id=C1"));
        } finally {
            server.stop(0);
        }
        // With the server stopped the query fails and the default OrderStatus has stauts false.
        // The callback then carries code 1 with only orderId and the failure text.
        closeAfterPayClick(orderQuery);
        assertEquals("1 {\"orderId\":\"C1\",\"ext\":\"支付失败\"}", game.charges.poll(20, TimeUnit.SECONDS));

        open(orderQuery);
        // Without payClick, destroying the screen reports code 1 and the failure text at once, so
        // poll needs no wait.
        controller.pause().stop().destroy();
        assertEquals("1 支付失败", game.charges.poll());
    }

    private void closeAfterPayClick(String orderQuery) {
        open(orderQuery);
        js().payClick();
        controller.pause().stop().destroy();
        // No charge may arrive within 4999 ms of main-looper time. One more millisecond, making
        // 5000, releases the query.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4999));
        assertNull(game.charges.poll());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
    }
}
