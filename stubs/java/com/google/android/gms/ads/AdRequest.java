// Stand-in for Google Mobile Ads (not served).
package com.google.android.gms.ads;

import java.util.*;

public class AdRequest {
    final List<String> testDevices = new ArrayList<>();

    public static class Builder {
        final AdRequest request = new AdRequest();

        public Builder addTestDevice(String device) {
            request.testDevices.add(device);
            return this;
        }

        public AdRequest build() {
            // Unlike the library, builds share one request.
            return request;
        }
    }
}
