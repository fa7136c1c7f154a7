// Stand-in for Google Mobile Ads (AdMob), which the package registry does not serve:
// the global request configuration (only the max ad content rating is used).
package com.google.android.gms.ads;

public class RequestConfiguration {
    private final String maxAdContentRating;

    private RequestConfiguration(String maxAdContentRating) {
        this.maxAdContentRating = maxAdContentRating;
    }

    /**
     * Copies only the content rating, the one setting this stub keeps.
     */
    public Builder toBuilder() {
        return new Builder().setMaxAdContentRating(maxAdContentRating);
    }

    public static class Builder {
        private String maxAdContentRating;

        public Builder setMaxAdContentRating(String rating) {
            maxAdContentRating = rating;
            return this;
        }

        public RequestConfiguration build() {
            return new RequestConfiguration(maxAdContentRating);
        }
    }
}
