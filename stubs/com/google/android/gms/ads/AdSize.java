// Stand-in for Google Mobile Ads (not served here): an ad service that never has an ad to give.
package com.google.android.gms.ads;

public class AdSize {

    public static final AdSize BANNER = new AdSize();
}
