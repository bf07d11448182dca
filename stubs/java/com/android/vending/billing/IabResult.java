// Stand-in for Google Play billing, which is not served.
package com.android.vending.billing;

public class IabResult {
    final int response;
    final String message;

    public IabResult(int response, String message) {
        this.response = response;
        this.message = message;
    }

    public boolean isSuccess() {
        return response == 0;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return message + " (" + response + ")";
    }
}
