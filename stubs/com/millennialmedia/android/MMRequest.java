// Stand-in for the Millennial Media SDK request: carries the gender the app sets.
package com.millennialmedia.android;

public class MMRequest {
    private String gender;

    public void setGender(String gender) {
        this.gender = gender;
    }
}
