// Stand-in for the Google Mobile Ads SDK request: carries the gender the app sets.
package com.google.android.gms.ads;

public final class AdRequest {
    public final int gender;

    AdRequest(int gender) {
        this.gender = gender;
    }

    public static final class Builder {
        private int gender;

        public Builder setGender(int gender) {
            this.gender = gender;
            return this;
        }

        public AdRequest build() {
            return new AdRequest(gender);
        }
    }
}
