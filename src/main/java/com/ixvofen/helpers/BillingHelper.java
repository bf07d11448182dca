package com.ixvofen.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.preference.PreferenceManager;

import com.android.vending.billing.IabBroadcastReceiver;
import com.android.vending.billing.IabHelper;
import com.android.vending.billing.IabResult;
import com.android.vending.billing.Inventory;

/**
 * In-app billing for the premium upgrade. The premium state found in the inventory is kept in the
 * app's preferences, where isPremium reads it.
 */
public class BillingHelper {
    public static final String SKU_PREMIUM = "premium";
    static final int PURCHASE_REQUEST = 10001;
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
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            @Override
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    refreshInventory();
                }
            }
        });
    }

    public static boolean isPremium(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(SKU_PREMIUM, false);
    }

    public void refreshInventory() {
        mHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {
            @Override
            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (result.isSuccess()) {
                    PreferenceManager.getDefaultSharedPreferences(activity).edit()
                            .putBoolean(SKU_PREMIUM, inventory.hasPurchase(SKU_PREMIUM)).apply();
                }
            }
        });
    }

    public void purchasePremium() {
        mHelper.launchPurchaseFlow(activity, SKU_PREMIUM, PURCHASE_REQUEST, purchaseListener);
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
