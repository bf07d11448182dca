/*
 * A ViewPager with only the constructor that layout inflation calls, so it can be declared in XML;
 * it adds no behavior of its own.
 */
package com.ixvofen.helpers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class NDViewPager extends ViewPager {
    public NDViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
