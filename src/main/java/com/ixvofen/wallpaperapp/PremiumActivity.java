/*
 * Starts the premium purchase as soon as the screen opens and shows the outcome in a TextView:
 * empty on success, a formatted failure message otherwise. The refresh and consume listeners are
 * empty implementations.
 */
package com.ixvofen.wallpaperapp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.android.vending.billing.IabHelper;
import com.ixvofen.helpers.BillingHelper;

public class PremiumActivity extends AppCompatActivity {
    BillingHelper billingHelper;
    TextView status;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        status = new TextView(this);
        setContentView(status);
        billingHelper = new BillingHelper(this, new BillingHelper.RefreshListener() {
        }, (result, info) -> status.setText(result.isSuccess() ? "" : getString(R.string.premium_failed, result)), new IabHelper.OnConsumeFinishedListener() {
        }, "");
        billingHelper.purchasePremium();
    }
}
