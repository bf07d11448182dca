package com.ixvofen.helpers;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/**
 * The home screen's pager, as activity_main holds it.
 */
public class NDViewPager extends ViewPager {
    public NDViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
