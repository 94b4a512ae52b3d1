/*
 * Reports whether the device's active network is mobile or Wi-Fi, and returns false when there is
 * no active network or the lookup throws.
 */
package br.com.dravovia.whatsdirectnocontact.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class InternetUtils {

    /**
     * Verifica se tem acesso a internet.
     *
     * @param context Contexto;
     * @return Retorna verdadeiro, caso tenha internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        int[] types = {ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI};

        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

            for (int type : types) {
                // The active network is fetched again on each pass, so the same network is checked
                // against TYPE_MOBILE first and then TYPE_WIFI.
                NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
                if (null != activeNetwork) {
                    if (activeNetwork.getType() == type) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            // Any exception here, such as a null context or service, yields false.
            return false;
        }
        return false;
    }
}
