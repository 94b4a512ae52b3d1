// Stand-in for the ad SDK (not served by any registry): the adapter class keys its network extras.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
