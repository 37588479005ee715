// Stand-in for Google Mobile Ads' initialization listener (not served here): the one callback the app gets.
package com.google.android.gms.ads.initialization;

public interface OnInitializationCompleteListener {
    void onInitializationComplete(InitializationStatus initializationStatus);
}
