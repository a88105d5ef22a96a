package com.misavio.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static int TYPE_WIFI = 1;
    public static int TYPE_MOBILE = 2;
    public static int TYPE_NONE = 0;
    public static int TYPE_CONNECTING = 3;  // this is for slow internet situation

    /**
     * This method will return the current connection type
     * @param context application context
     * @return one of the connection type constants
     *
     * @see NetworkUtils#TYPE_WIFI
     * @see NetworkUtils#TYPE_MOBILE
     * @see NetworkUtils#TYPE_NONE
     * @see NetworkUtils#TYPE_CONNECTING
     */
    public static int getConnectionType(Context context){
        // getActiveNetworkInfo gives null when there is no default network, which ends in
        // TYPE_NONE.
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (null != activeNetwork){
            // A network not yet (or no longer) connected is reported by its state, whatever its type.
            if(!activeNetwork.isConnected())
                return activeNetwork.isConnectedOrConnecting() ? TYPE_CONNECTING : TYPE_NONE;
            if(activeNetwork.getType() == ConnectivityManager.TYPE_WIFI)
                return TYPE_WIFI;
            else if(activeNetwork.getType() == ConnectivityManager.TYPE_MOBILE)
                return TYPE_MOBILE;
            else
            {
                // An active network that is neither wifi nor mobile is not reported as connected.
                // It yields TYPE_CONNECTING if any known network is still connecting, else
                // TYPE_NONE.
                NetworkInfo[] networks = cm.getAllNetworkInfo();
                for (int i = 0; i < networks.length; i++)
                {
                    if(networks[i].getDetailedState() == NetworkInfo.DetailedState.CONNECTING)
                    {
                        return TYPE_CONNECTING;
                    }
                }
                return TYPE_NONE;
            }
        }
        return TYPE_NONE;
    }

    /**
     * Get human readable text for the connection type
     * @param context application context
     * @return null if internet connection is good, else text
     */
    public static String getConnectionMessage(Context context)
    {
        // Returns null for both TYPE_WIFI and TYPE_MOBILE, so null means the connection is usable.
        int connectionType = getConnectionType(context);
        if(connectionType == TYPE_NONE)
        {
            return "Not connected to Internet";
        } else if (connectionType == TYPE_CONNECTING)
        {
            return "Poor internet connection";
        }
        return null;
    }
}
