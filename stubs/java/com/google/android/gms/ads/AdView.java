// Stand-in for Google Mobile Ads (not served): a loaded banner is a logged grey bar.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.*;
import android.view.View;

public class AdView extends View {
    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setBackgroundColor(Color.LTGRAY);
        Log.i("Ads", "banner for test devices " + request.testDevices);
    }

    public void pause() {
    }

    public void resume() {
    }

    public void destroy() {
    }
}
