// Stand-in for the Gigya Android SDK's GigyaError: an error code, its message and the raw answer.
package com.gigya.android.sdk.network;

import com.gigya.android.sdk.api.GigyaApiResponse;

public class GigyaError {
    private final String mData;
    private final int mErrorCode;
    private final String mLocalizedMessage;
    private final String mCallId;

    public GigyaError(String data, int errorCode, String localizedMessage, String callId) {
        mData = data;
        mErrorCode = errorCode;
        mLocalizedMessage = localizedMessage;
        mCallId = callId;
    }

    public static GigyaError fromResponse(GigyaApiResponse response) {
        return new GigyaError(response.asJson(), response.getErrorCode(), response.getErrorDetails(), response.getCallId());
    }

    public String getData() {
        return mData;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public String getLocalizedMessage() {
        return mLocalizedMessage;
    }

    public String getCallId() {
        return mCallId;
    }

    @Override
    public String toString() {
        return "GigyaError{errorCode=" + mErrorCode + ", localizedMessage=" + mLocalizedMessage + "}";
    }
}
