// Stand-in for Google Play billing (not served).
package com.android.vending.billing;

public class IabResult {
    final int response;
    final String message;

    public IabResult(int response, String message) {
        this.response = response;
        // Stored as given, without the real description.
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    @Override
    public String toString() {
        return message + " (" + response + ")";
    }
}
