// Stand-in for the in-app feedback SDK's Logger: its debug log.
package com.lorrovia.sdk.ixrarex

import android.util.Log

object Logger {
    private const val TAG = "FeedbackSdk"

    @JvmStatic
    fun logError(message: String?) {
        Log.e(TAG, message ?: "null")
    }

    @JvmStatic
    fun logInfo(message: String?) {
        Log.i(TAG, message ?: "null")
    }
}
