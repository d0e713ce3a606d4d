// Stand-in for the Facebook Audience Network SDK's AdError: the error a load reports (always "No fill" here).
package com.facebook.ads;

public class AdError implements c_2 {

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    // The shrunk spelling of getErrorMessage(), for callers that hold the error as a c_2.
    @Override
    public String b() {
        return getErrorMessage();
    }

    @Override
    public String toString() {
        return "AdError: " + errorMessage;
    }
}
