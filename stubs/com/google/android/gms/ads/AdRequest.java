/*
 * Stand-in for Google Mobile Ads (com.google.android.gms:play-services-ads), which can't be had here:
 * an ad request; the stand-in serves the same plain ad whatever the request carries.
 */
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest {

    private AdRequest() {
    }

    public static class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
