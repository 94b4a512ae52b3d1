// Stand-in for the ad SDK (not served by any registry): the events an ad reports.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdClosed() {
    }
}
