package com.dalsavia.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import com.dalsavia.base.communal.bean.OrderStatus;
import com.dalsavia.base.communal.urlRequest.PolymerApiUtil;
import com.dalsavia.base.means.module.CommonInterface;
import com.dalsavia.sdk.apiAndCallback.Constants;
import com.dalsavia.sdk.download.ThreadManager;
import com.dalsavia.sdk.entry.PayInfo;
import com.dalsavia.sdk.ui.BaseActivity;
import com.dalsavia.sdk.ui.BaseHintDialog;
import com.dalsavia.sdk.ui.HelpDialog;
import com.dalsavia.sdk.ui.weight.CircleWebView;
import com.dalsavia.sdk.util.ToastUitl;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PaymentActivity extends BaseActivity {

    /**
     * Assigned in initView; initSettings and loadPayPage both dereference it, so initView must run
     * first.
     */
    private CircleWebView webview;
    private ImageView button_close;
    private String url, naf_orderId, cp_orderId;
    /**
     * Holds the last URL that failed with an unsupported scheme, for openOther to relaunch; while
     * it stays empty, openOther does nothing.
     */
    private String unKnownUrl = "";
    private Activity activity;
    /**
     * Set only from page script through payClick and never reset; onResume and onDestroy both read
     * it.
     */
    private boolean hasClickPay = false;
    private static final String TAG = "xy_game_sdk";
    public static CommonInterface iCommonInterface;
    /**
     * Static because the static query method reads it after the activity is gone; each onCreate
     * overwrites it with the newest PayInfo value.
     */
    private static String basic_url_order_query;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is looked up by name at runtime, so a layout with this name must exist in the
        // host app's package.
        setContentView(getResources().getIdentifier("qijisdk_charge_cut", "layout", getPackageName()));

        activity = this;
        Intent mIntent = getIntent();
        // On a missing intent the method returns before initView, leaving webview null, which is
        // why doFinish and onDestroy check it for null.
        if (mIntent == null) {
            ToastUitl.ToastMessage(activity,
                    "获取参数错误！");
            return;
        }
        // The "params" key matches the one startChargeActivity writes.
        PayInfo payInfo = mIntent.getParcelableExtra("params");
        url = payInfo.getPayUrl();
        naf_orderId = payInfo.getOrder_id();
        cp_orderId = payInfo.getCallbackInfo();
        basic_url_order_query = payInfo.getPayOrderQuery();

        initView();
        initSettings();
        loadPayPage();
        // Keeps the window open when the user touches outside it.
        this.setFinishOnTouchOutside(false);
    }

    private void loadPayPage() {

        webview.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.d(TAG, "加载失败:" + failingUrl);
                if (errorCode == ERROR_UNSUPPORTED_SCHEME) {
                    unKnownUrl = failingUrl;
                    //ERR_UNKNOWN_URL_SCHEME
                    StringBuilder sb = new StringBuilder("https://sdk-host.example/v1/alipay404?");
                    if (failingUrl.startsWith("alipay")) {
                        sb.append("type=alipay");
                    }
                    Log.d(TAG, "加载404:" + sb.toString());
                    view.loadUrl(sb.toString());
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(final WebView view, String url) {
                if (url.startsWith("weixin://")) {
                    try {
                        Log.d(TAG, "准备调起微信..");
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        startActivity(intent);

                    } catch (Exception e) {
                        // The exception message tells a missing handler app apart from other
                        // launch failures; both branches finish the activity, so onDestroy then
                        // reports the result.
                        if (e.getMessage().contains("No Activity found")) {
                            toast("微信未安装或者版本太低.");
                            PaymentActivity.this.finish();
                            return true;
                        }
                        toast("支付异常");
                        PaymentActivity.this.finish();
                    }
                    return true;
                }

                //处理支付宝
                if (parseScheme(url)) {
                    Log.d(TAG, "准备调起支付宝..");
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    } catch (Exception e) {
                        goDownloadAlipay();
                    }
                    return true;
                }
                // Returning false lets the WebView load ordinary URLs itself.
                return false;
            }
        });
        Map<String, String> map = new HashMap<String, String>();
        map.put("User-Agent", "Android");
        // On releases other than 4.4.3 and 4.4.4 the URL is loaded directly with a Referer header.
        // On those two releases the page is written as a redirect script whose base URL is the
        // game center. JSONObject.quote turns the URL into an escaped string literal, so quotes in
        // it cannot break the script.
        if (!("4.4.3".equals(Build.VERSION.RELEASE) || "4.4.4".equals(Build.VERSION.RELEASE))) {
            map.put("Referer", Constants.BASIC_GAMECENTER_URL);
            webview.loadUrl(url, map);
        } else {
            // On 4.4.3/4.4.4 redirect via script so the game center URL acts as the origin
            String data = "<script>window.location.href=" + JSONObject.quote(url)
                    + ";</script>";
            webview.loadDataWithBaseURL(Constants.BASIC_GAMECENTER_URL,
                    data, "text/html", "utf-8", null);
        }

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                return super.onJsAlert(view, url, message, result);
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                Log.d(TAG, "进度.." + newProgress);
                super.onProgressChanged(view, newProgress);
            }

        });
    }

    /**
     * Shows a two-action dialog. The first listener only dismisses it; the second opens the
     * download page through ACTION_VIEW and then dismisses.
     */
    void goDownloadAlipay() {
        final BaseHintDialog dialog = new BaseHintDialog(this);
        dialog.setTitle("提示");
        dialog.setContent("未检测到支付宝客户端，请安装后重试。");
        dialog.showBottomAction();
        dialog.setBottomActionClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Uri uri = Uri.parse("https://d.alipay.com");
                startActivity(new Intent(Intent.ACTION_VIEW, uri));
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Any URL starting with "alipay" matches, and that includes "alipays:". Above API 23, URLs
     * containing both "platformapi" and "startapp" also match, even with an https scheme. On API
     * 23 and below only the prefix test applies.
     */
    public boolean parseScheme(String url) {
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            return true;
        } else if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M && url.contains("platformapi") && url.contains("startapp")) {
            return true;
        }
        return false;
    }

    private void initSettings() {
        // In landscape the webview takes 80% of the screen width
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) webview.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                    .getDefaultDisplay().getMetrics(dm);
            mParams.width = (int) (dm.widthPixels * 0.8);
            webview.setLayoutParams(mParams);
        }

        WebSettings settings = webview.getSettings();
        // setMixedContentMode exists only from API 21, so older devices keep their default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webview.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        webview.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        settings.setAppCacheEnabled(true);
        settings.setDatabaseEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setUseWideViewPort(true);
        settings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load fetch from the network, even though the app cache and
        // database are enabled.
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setDisplayZoomControls(false);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(true);
        settings.setSupportZoom(true);
        settings.setLoadWithOverviewMode(true);
        settings.setDefaultTextEncodingName("utf-8");
        // Page script reaches DaqianCutJS as window.webView; only its @JavascriptInterface methods
        // can be called.
        webview.addJavascriptInterface(new DaqianCutJS(this), "webView");
    }

    private void initView() {
        webview = findViewById(getResources().getIdentifier("sdk_ys_webview", "id", getPackageName()));
        button_close = this.findViewById(getResources().getIdentifier("fusion_img_btn_close", "id", getPackageName()));
        // Closing sets result code 1 and finishes; onDestroy then reports according to
        // hasClickPay.
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                PaymentActivity.this.setResult(1);
                PaymentActivity.this.finish();
            }
        });
    }

    public static void setICommonInterface(CommonInterface iCommonInterface) {
        PaymentActivity.iCommonInterface = iCommonInterface;
    }

    @Override
    public void onBackPressed() {
        // Back steps through WebView history first and finishes only from the first page.
        doFinish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After payClick, coming back to this screen, for example from an external payment app,
        // closes it, and onDestroy then starts the order query.
        if (hasClickPay) {
            Log.d(TAG, "Pay-onResume");
            this.finish();
        }
    }

    private void doFinish() {
        if (null != webview && webview.canGoBack()) {
            webview.goBack();
        } else {
            Log.d(TAG, "doFinish");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // With a click recorded, the outcome comes from the delayed server query; otherwise code 1
        // is reported at once. The webview is destroyed after reporting.
        if (hasClickPay) {
            query(naf_orderId, cp_orderId);
        } else {
            if (CallbackResultService.chargeCallBack != null)
                CallbackResultService.chargeCallBack.callback(1, "支付失败");
        }

        if (webview != null) {
            webview.destroy();
        }
    }

    /**
     * Static, and posted to a main-looper Handler, so it still runs after the activity is
     * destroyed. It waits 5000 ms and then does the network call on a ThreadManager worker, so the
     * charge callback fires on that worker thread.
     */
    private static void query(final String naf_orderId, final String cp_orderId) {
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ThreadManager.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        Map<String, String> params = new HashMap<String, String>();
                        params.put("order_id", naf_orderId);
                        params.put("cp_order_id", cp_orderId);
                        // Posts both order ids to the saved query URL and parses the reply into
                        // OrderStatus.
                        OrderStatus orderStatus = PolymerApiUtil.postNafCommonApi(CallbackResultService.channelName, "2.8", basic_url_order_query, params, OrderStatus.class);
                        Log.d(TAG, orderStatus.toString());
                        try {
                            JSONObject ob = new JSONObject();
                            ob.put("orderId", cp_orderId);
                            // On success the callback gets code 0 with orderId, ext, amount, type,
                            // equal_date and money; otherwise code 1 with only orderId and ext.
                            if (orderStatus.isStauts()) {
                                ob.put("ext", "支付成功");
                                ob.put("amount", orderStatus.getAmount());
                                ob.put("type", orderStatus.getType());
                                ob.put("equal_date", orderStatus.getEqual_date());
                                ob.put("money", orderStatus.getMoney());

                                if (CallbackResultService.chargeCallBack != null)
                                    CallbackResultService.chargeCallBack.callback(0, ob.toString());
                            } else {
                                ob.put("ext", "支付失败");
                                if (CallbackResultService.chargeCallBack != null)
                                    CallbackResultService.chargeCallBack.callback(1, ob.toString());
                            }

                        } catch (Exception e) {
                            // A JSON error is only printed, and no callback is made in that case.
                            e.printStackTrace();
                        }
                    }
                });
            }
        }, 5000);
    }

    /**
     * An inner, non-static class, so its methods can read and set the activity's fields, such as
     * hasClickPay and unKnownUrl.
     */
    public class DaqianCutJS {
        private Activity mContext;

        public DaqianCutJS(Activity ct) {
            mContext = ct;
        }
        @JavascriptInterface
        public void PayConfirm() {
            Log.i(TAG, "PayConfirm");
            // Finishing here leaves reporting to onDestroy, which follows hasClickPay.
            mContext.finish();
        }
        @JavascriptInterface
        public void payClick() {
            Log.i(TAG, "payClick");
            // Only records the click; the query itself runs later, from onDestroy.
            hasClickPay = true;
        }

        @JavascriptInterface
        public void anLog(String msg) {
            Log.i(TAG, "from js:" + msg);
        }

        @JavascriptInterface
        public void openOther() {
            // Relaunches the URL saved by onReceivedError; if no app can take it, the install
            // prompt is shown.
            if (TextUtils.isEmpty(unKnownUrl)) return;
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(unKnownUrl));
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
                goDownloadAlipay();
            }
        }

        @JavascriptInterface
        public void Services() {
            if (CallbackResultService.initResult == null) return;
            // The help dialog opens only when the help URL splits on "_" into at least two parts:
            // "a_b" gives 2 parts and shows it, "ab" gives 1 and does nothing.
            String[] sp = CallbackResultService.initResult.getHelpUrl().split("_");
            try {
                if (sp.length > 1) {
                    new HelpDialog(activity).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(activity, "异常", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Puts the PayInfo under the "params" key that onCreate reads, then starts this activity from
     * the given context.
     */
    public static void startChargeActivity(Context activityContext, PayInfo payInfo) {
        Intent intent = new Intent(activityContext, PaymentActivity.class);
        intent.putExtra("params", payInfo);
        activityContext.startActivity(intent);
    }

    /**
     * A static handler on the main looper, so the delayed runnable posted by query does not depend
     * on any activity instance.
     */
    private static Handler mHandler = new Handler(Looper.getMainLooper());
}
