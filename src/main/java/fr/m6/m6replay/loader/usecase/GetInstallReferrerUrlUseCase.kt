package fr.m6.m6replay.loader.usecase

import android.content.Context
import app.referrer.ReferrerStateListener
import com.android.installreferrer.api.InstallReferrerClient
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The Play install referrer url, for campaign attribution. Play is asked once: ReferrerStateListener
 * stores the answer (url and CheckRequest flag) in the "CampaignTrackPreferences" preferences,
 * which later calls read instead.
 */
class GetInstallReferrerUrlUseCase(@JvmField val context: Context) {

    /**
     * Emits the url, completes empty when there is none (or Play does not answer within 5
     * seconds), fails with InstallReferrerException when the referrer service can't be set up.
     */
    fun execute(): Maybe<String> {
        val preferences = context.getSharedPreferences("CampaignTrackPreferences", Context.MODE_PRIVATE)
        if (preferences.getBoolean("CheckRequest", false)) {
            return preferences.getString("ReferrerUrl", null)?.let { Maybe.just(it) } ?: Maybe.empty()
        }
        return Maybe.using(
            { InstallReferrerClient.newBuilder(context).build() },
            { client ->
                Maybe.create<String> { emitter ->
                    client.startConnection(ReferrerStateListener(client, this, emitter))
                }
            },
            { client -> client.endConnection() }
        ).takeUntil(Maybe.timer(5L, TimeUnit.SECONDS, Schedulers.computation()))
    }

    /**
     * The referrer service answered a setup response code other than OK.
     */
    class InstallReferrerException(val responseCode: Int) :
        Exception("Install referrer setup failed with response code $responseCode")
}
