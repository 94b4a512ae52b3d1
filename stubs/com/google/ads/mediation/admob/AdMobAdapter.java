// Stand-in for the ad SDK (not served by any registry): only its class is handed to AdRequest.Builder.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
