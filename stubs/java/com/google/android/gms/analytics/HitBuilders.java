// Stand-in for Google Analytics (not served).
package com.google.android.gms.analytics;

import java.util.*;

public class HitBuilders {
    public static class ScreenViewBuilder {
        public Map<String, String> build() {
            return Collections.singletonMap("type", "screenview");
        }
    }
}
