/*
 * Forwards each auth callback to the wrapped ErrorCallback: success goes to onStart2, failure to
 * onFailure, error to onWarning and cancel to onComplete, with nothing else done.
 */
package fr.m6.m6replay.analytics.feature

import app.account.AuthCallback
import app.events.ErrorCallback

class AccountStorageErrorReporterImpl(private val taggingPlan: ErrorCallback) : AuthCallback {

    override fun onSuccess() {
        taggingPlan.onStart2()
    }

    override fun onFailure(throwable: Throwable) {
        taggingPlan.onFailure(throwable)
    }

    override fun onError(throwable: Throwable) {
        taggingPlan.onWarning(throwable)
    }

    override fun onCancel() {
        taggingPlan.onComplete()
    }

}
