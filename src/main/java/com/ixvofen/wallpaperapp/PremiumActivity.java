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
        }, (result, info) -> {
            if (result.isSuccess()) {
                billingHelper.refreshInventory();
                finish();
            } else {
                status.setText(getString(R.string.premium_failed, result.getMessage()));
            }
        }, new IabHelper.OnConsumeFinishedListener() {
        }, "");
        billingHelper.purchasePremium();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingHelper.onDestroy();
    }
}
