// Stand-in for Google Mobile Ads (not served here): an ad service that never has an ad to give.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {

    public LoadAdError(int code, String message) {
        super(code, message);
    }
}
