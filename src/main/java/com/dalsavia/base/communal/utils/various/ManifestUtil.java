/*
 * Reads values from the application's manifest meta-data bundle. A missing bundle or package is
 * treated as an empty bundle.
 */
package com.dalsavia.base.communal.utils.various;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class ManifestUtil {
    public static int getMetaInt(Context context, String key) {
        return metaData(context).getInt(key);
    }

    public static String getMetaString(Context context, String key) {
        return metaData(context).getString(key);
    }

    private static Bundle metaData(Context context) {
        try {
            Bundle meta = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // With Bundle.EMPTY, an absent key reads as 0 from getMetaInt and as null from
            // getMetaString, which are Bundle's defaults.
            return meta == null ? Bundle.EMPTY : meta;
        } catch (PackageManager.NameNotFoundException e) {
            return Bundle.EMPTY;
        }
    }
}
