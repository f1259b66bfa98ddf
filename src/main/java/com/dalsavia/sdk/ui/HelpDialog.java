/*
 * Opens the init result's help URL in a JavaScript-enabled WebView whose client keeps link
 * navigation inside the dialog. CallbackResultService.initResult must be set before construction.
 */
package com.dalsavia.sdk.ui;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dalsavia.sdk.CallbackResultService;

/** Shows the help page of the init result. */
public class HelpDialog extends Dialog {
    public HelpDialog(Activity activity) {
        super(activity);
        WebView web = new WebView(activity);
        web.getSettings().setJavaScriptEnabled(true);
        web.setWebViewClient(new WebViewClient());
        setContentView(web);
        web.loadUrl(CallbackResultService.initResult.getHelpUrl());
    }
}
