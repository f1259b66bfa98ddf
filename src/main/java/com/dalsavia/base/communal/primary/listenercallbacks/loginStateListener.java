/*
 * Receives login success with a string map of user data, login failure, and the logout result.
 */
package com.dalsavia.base.communal.primary.listenercallbacks;

import java.util.HashMap;

public interface loginStateListener {
    void onLoginSuc(HashMap<String, String> data, String msg);

    void onLoginFailed(String msg);

    void onLogout(boolean success);
}
