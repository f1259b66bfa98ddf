/*
 * Builds the channel named by the manifest meta-data "polymer_channel" by reflection as soon as
 * the base context attaches, and keeps it in a static field for the whole process. The
 * application's attach, create, configuration-change and terminate events are then forwarded to
 * that channel, but only when it also implements Appication.
 */
package com.dalsavia.base.communal.primary;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.dalsavia.base.communal.utils.various.ManifestUtil;
import com.dalsavia.base.means.callback.Appication;

/** The start: creates the channel that the manifest's meta-data "polymer_channel" names. */
public class PolymerApplication extends Application {
    /**
     * Null until attachBaseContext runs. Android calls that before onCreate, so onCreate and any
     * later caller find it set.
     */
    private static PolymerChannelSdk channel;

    public static PolymerChannelSdk getChannel() {
        return channel;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // The named class must be a PolymerChannelSdk subclass with a no-arg constructor. A
            // class that is missing or cannot be built stops the app with IllegalStateException.
            channel = (PolymerChannelSdk) Class.forName(ManifestUtil.getMetaString(this, "polymer_channel"))
                    .getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("polymer_channel", e);
        }
        if (channel instanceof Appication) {
            ((Appication) channel).onAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (channel instanceof Appication) {
            ((Appication) channel).onCreate(this);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (channel instanceof Appication) {
            ((Appication) channel).onConfigurationChanged(this, newConfig);
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        if (channel instanceof Appication) {
            ((Appication) channel).onTerminate(this);
        }
    }
}
