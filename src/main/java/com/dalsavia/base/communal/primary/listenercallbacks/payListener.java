/*
 * Receives the outcome of a channel payment as a success or failure message.
 */
package com.dalsavia.base.communal.primary.listenercallbacks;

public interface payListener {
    void onPaySuc(String msg);

    void onPayFail(String msg);
}
