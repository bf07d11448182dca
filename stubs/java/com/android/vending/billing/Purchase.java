// Stand-in for Google Play billing, which is not served and never sells here.
package com.android.vending.billing;

public class Purchase {
}
