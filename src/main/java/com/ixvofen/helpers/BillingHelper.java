/*
 * Keeps a premium flag in default shared preferences in step with in-app billing. The constructor
 * starts billing setup and, on success, queries the inventory, which stores whether the premium
 * item is owned. purchasePremium launches the buy flow, whose result must be passed back through
 * onActivityResult. receivedBroadcast queries again. isPremium reads only the stored flag, so it
 * needs no billing connection and returns false until a query has succeeded.
 */
package com.ixvofen.helpers;

import android.app.Activity;
import android.content.*;
import android.preference.PreferenceManager;

import com.android.vending.billing.*;

public class BillingHelper {
    /**
     * Serves both as the product id and as the preferences key for the flag.
     */
    static final String SKU_PREMIUM = "premium";
    public IabBroadcastReceiver mBroadcastReceiver;
    Activity activity;
    IabHelper mHelper;
    IabHelper.OnIabPurchaseFinishedListener purchaseListener;

    public interface RefreshListener {
    }

    public BillingHelper(Activity activity, RefreshListener refreshListener,
                         IabHelper.OnIabPurchaseFinishedListener purchaseListener,
                         IabHelper.OnConsumeFinishedListener consumeListener, String base64PublicKey) {
        this.activity = activity;
        this.purchaseListener = purchaseListener;
        mHelper = new IabHelper(activity, base64PublicKey);
        mHelper.startSetup(result -> {
            // After a failed setup no query runs, and the stored flag keeps its previous value.
            if (result.isSuccess()) {
                refreshInventory();
            }
        });
    }

    public static boolean isPremium(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SKU_PREMIUM, false);
    }

    public void refreshInventory() {
        mHelper.queryInventoryAsync((result, inventory) -> {
            if (result.isSuccess()) {
                // Written only on a successful query, so a failed query never clears an earlier
                // true.
                PreferenceManager.getDefaultSharedPreferences(activity).edit()
                        .putBoolean(SKU_PREMIUM, inventory.hasPurchase(SKU_PREMIUM)).apply();
            }
        });
    }

    public void purchasePremium() {
        mHelper.launchPurchaseFlow(activity, SKU_PREMIUM, 10001, purchaseListener);
    }

    public void receivedBroadcast() {
        refreshInventory();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mHelper.handleActivityResult(requestCode, resultCode, data);
    }

    public void onDestroy() {
        mHelper.dispose();
    }
}
