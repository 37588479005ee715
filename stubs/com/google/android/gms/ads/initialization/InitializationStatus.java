// Stand-in for Google Mobile Ads' initialization status (not served here): the app only prints it.
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
    @Override
    public String toString() {
        return "no ad service (stand-in)";
    }
}
