/*
 * Builds a title-less hint dialog from a layout and view ids looked up by name at run time. Those
 * names must therefore exist in the host app's resources under its package name.
 */
package com.dalsavia.sdk.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/** A hint with title and content; showBottomAction() shows its row of cancel and confirm. */
public class BaseHintDialog extends Dialog {
    private final TextView title, content;
    private final View bottom, cancel, confirm;

    public BaseHintDialog(Context context) {
        super(context);
        // Must come before setContentView, since Android rejects window features requested after
        // the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(context.getResources().getIdentifier("qijisdk_commonsdk_ndialog", "layout", context.getPackageName()));
        title = (TextView) find("fusion_commonsdk_tv_title");
        content = (TextView) find("fusion_commonsdk_tv_content");
        bottom = find("fusion_commonsdk_re_button");
        cancel = find("fusion_commonsdk_tv_cancel");
        confirm = find("fusion_commonsdk_tv_comfi");
    }

    private View find(String name) {
        return findViewById(getContext().getResources().getIdentifier(name, "id", getContext().getPackageName()));
    }

    /**
     * Writes into the layout's title view, because FEATURE_NO_TITLE removed the window's own
     * title.
     */
    @Override
    public void setTitle(CharSequence text) {
        title.setText(text);
    }

    public void setContent(String text) {
        content.setText(text);
    }

    public void showBottomAction() {
        bottom.setVisibility(View.VISIBLE);
    }

    /**
     * These listeners replace any earlier ones. Whether a click dismisses the dialog is left to
     * them.
     */
    public void setBottomActionClick(View.OnClickListener onCancel, View.OnClickListener onConfirm) {
        cancel.setOnClickListener(onCancel);
        confirm.setOnClickListener(onConfirm);
    }
}
