package app.referrer

import android.content.Context
import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import fr.m6.m6replay.loader.usecase.GetInstallReferrerUrlUseCase

/**
 * Simple implementation of [com.android.installreferrer.api.InstallReferrerStateListener] interface
 * allowing to retrieve url and call [MaybeEmitter.onSuccess], [MaybeEmitter.onComplete] or
 * [MaybeEmitter.onError] of [callback] based on the state of the [client]. Also cache the url in the
 * shared preferences of the [useCase]'s context.
 */
class ReferrerStateListener(
    val client: InstallReferrerClient,
    val useCase: GetInstallReferrerUrlUseCase,
    val callback: io.reactivex.rxjava3.core.MaybeEmitter<String>,
) : InstallReferrerStateListener {
    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        when (responseCode) {
            // Connection established, extract Url
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    // Reading the referrer may throw RemoteException, which is reported through
                    // onError below.
                    val url = client.installReferrer.installReferrer
                    val sharedPreferences =
                        useCase.context.getSharedPreferences("CampaignTrackPreferences", Context.MODE_PRIVATE)
                    val editor = sharedPreferences.edit()
                    // The url is stored even when null, and CheckRequest is set to true either
                    // way.
                    editor.putString("ReferrerUrl", url)
                    editor.putBoolean("CheckRequest", true)
                    editor.apply()
                    // A missing url completes empty rather than failing with an error, after the
                    // preferences have been written.
                    if (url != null) {
                        callback.onSuccess(url)
                    } else {
                        callback.onComplete()
                    }
                } catch (e: RemoteException) {
                    callback.onError(e)
                }
            }
            // Setup failed
            else -> {
                // Any response code other than OK goes to onError, carrying that code.
                callback.onError(GetInstallReferrerUrlUseCase.InstallReferrerException(responseCode))
            }
        }
    }

    /**
     * A disconnect after setup triggers no callback.
     */
    override fun onInstallReferrerServiceDisconnected() {
        // Nothing to do
    }
}
