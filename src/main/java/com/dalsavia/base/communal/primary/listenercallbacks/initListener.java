/*
 * Receives the outcome of init as a success or failure message.
 */
package com.dalsavia.base.communal.primary.listenercallbacks;

public interface initListener {
    void initSuc(String msg);

    void initFailed(String msg);
}
