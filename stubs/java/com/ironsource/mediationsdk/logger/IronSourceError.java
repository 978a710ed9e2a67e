/*
 * Stand-in for the IronSource SDK's error (an ad service, not served here).
 */
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
    public static final int NO_AD_NETWORK = 1;

    private final int errorCode;
    private final String errorMessage;

    public IronSourceError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
