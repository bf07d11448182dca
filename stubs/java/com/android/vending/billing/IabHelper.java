// Stand-in for Google Play billing, which is not served. It answers unpaid: the inventory holds only
// what a test marked bought with markBought, and a purchase flow fails.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

public class IabHelper {
    final SharedPreferences bought;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inventory);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
    }

    public IabHelper(Context context, String base64PublicKey) {
        bought = context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    /** For tests only. */
    public static void markBought(Context context, String sku) {
        new IabHelper(context, "").bought.edit().putBoolean(sku, true).apply();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        listener.onIabSetupFinished(new IabResult(0, "Setup successful"));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        listener.onQueryInventoryFinished(new IabResult(0, "Inventory refreshed"), new Inventory(bought.getAll().keySet()));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(new IabResult(-1005, "The store sells nothing here"), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
