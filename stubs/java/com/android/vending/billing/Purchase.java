// Stand-in for Google Play billing (not served), which never sells.
package com.android.vending.billing;

public class Purchase {
}
