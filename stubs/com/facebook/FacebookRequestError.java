// Stand-in for the Facebook SDK's FacebookRequestError: the type and message of a failed Graph
// request.
package com.facebook;

public final class FacebookRequestError {
    private final String errorType;
    private final String errorMessage;

    FacebookRequestError(String errorType, String errorMessage) {
        this.errorType = errorType;
        this.errorMessage = errorMessage;
    }

    public String getErrorType() {
        return errorType;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String toString() {
        return "{FacebookRequestError: errorType: " + errorType + ", errorMessage: " + errorMessage + "}";
    }
}
