// Stand-in for Google Play billing, which is not served.
package com.android.vending.billing;

import java.util.Set;

public class Inventory {
    final Set<String> purchases;

    Inventory(Set<String> purchases) {
        this.purchases = purchases;
    }

    public boolean hasPurchase(String sku) {
        return purchases.contains(sku);
    }
}
