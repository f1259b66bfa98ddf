/*
 * Optional callbacks a channel implements to receive the application's attach, create,
 * configuration-change and terminate events from PolymerApplication.
 */
package com.dalsavia.base.means.callback;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface Appication {
    void onCreate(Application application);

    void onAttachBaseContext(Application application, Context paramContext);

    void onConfigurationChanged(Application application, Configuration paramConfiguration);

    void onTerminate(Application application);
}
