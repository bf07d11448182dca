// Stand-in for Google Play's in-app billing, which is not served: the stand-in never sells, so a
// purchase carries nothing.
package com.android.vending.billing;

public class Purchase {
}
