// Stand-in for the ad SDK (not served by any registry): there is no ad service to initialise.
package com.google.android.gms.ads;

import android.content.Context;

public class MobileAds {

    public static void initialize(Context context, String applicationCode) {
    }
}
