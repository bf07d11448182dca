// Stand-in for Google Play billing (not served). It answers unpaid: the inventory holds only what a
// test marked bought, and a purchase fails.
package com.android.vending.billing;

import android.app.Activity;
import android.content.*;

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

    public interface Inventory {
        boolean hasPurchase(String sku);
    }

    public IabHelper(Context context, String base64PublicKey) {
        bought = context.getSharedPreferences("billing_stand_in", Context.MODE_PRIVATE);
    }

    // for tests only
    public static void markBought(Context context, String sku) {
        new IabHelper(context, "").bought.edit().putBoolean(sku, true).apply();
    }

    public void startSetup(OnIabSetupFinishedListener listener) {
        // Reports success at once, where the real helper first binds the billing service.
        listener.onIabSetupFinished(new IabResult(0, "ok"));
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        // Answers on the caller's thread, unlike the real background query.
        listener.onQueryInventoryFinished(new IabResult(0, "ok"), sku -> bought.getBoolean(sku, false));
    }

    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, OnIabPurchaseFinishedListener listener) {
        listener.onIabPurchaseFinished(new IabResult(-1005, "not for sale"), null);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    public void dispose() {
    }
}
