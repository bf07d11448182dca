// Stand-in for Google Play billing (not served).
package com.android.vending.billing;

import android.content.*;

public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    final IabBroadcastListener listener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Calls the listener without the sample's null check.
        listener.receivedBroadcast();
    }
}
