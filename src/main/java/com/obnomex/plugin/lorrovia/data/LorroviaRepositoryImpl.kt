/*
 * Connects the Lorrovia SDK to the app's form repository and makes every call depend on analytics
 * consent. Each device consent update flips ready, and an update that newly grants consent starts
 * a cached, one-time SDK initialization. loadForm and trackEvent check ready when they are called,
 * then wait for that initialization before they call the SDK. loadForm also registers a local
 * broadcast receiver, which removes the shown form's fragment when the SDK says the form closed.
 * The activity callbacks pass the fragment manager of an allowed resumed AppCompatActivity to the
 * SDK once initialization is done.
 */
package com.obnomex.plugin.lorrovia.data

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.lifecycle.EmptyActivityCallbacks
import com.obnomex.feature.consent.common.model.ConsentDetails
import com.obnomex.plugin.lorrovia.domain.errors.LorroviaConsentError
import com.obnomex.plugin.lorrovia.domain.errors.LorroviaFormLoadingError
import com.lorrovia.sdk.ixrarex.Lorrovia
import com.lorrovia.sdk.ixrarex.LorroviaFormCallback
import com.lorrovia.sdk.ixrarex.sdk.entity.FeedbackResult
import com.lorrovia.sdk.ixrarex.sdk.form.FormClient
import app.config.ConfigStore
import app.consent.device.DeviceConsentStore
import app.feedback.ActivityPredicate
import form.LorroviaForm
import usabillaform.LorroviaFormRepository
import fr.evradex.app.R
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

internal class LorroviaRepositoryImpl(
    consentManager: DeviceConsentStore,
    private val config: ConfigStore,
    val context: Application,
    private val campaignActivityFilter: ActivityPredicate
) : LorroviaFormRepository {

    private val lifecycleCallbacks = LifecycleCallbacks()

    /**
     * Written by the consent callback and read by loadForm and trackEvent on whatever thread calls
     * them, so the value is kept visible across threads.
     */
    @Volatile
    var ready = false

    /**
     * This is the cached initialization, and it stays null until analytics consent is first
     * accepted.
     */
    private var subscription: Completable? = null

    /**
     * Only the most recently loaded form is kept, so the close broadcast can find its fragment.
     */
    private var currentForm: LorroviaForm? = null

    private val broadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.lorrovia.closeForm" -> {
                    currentForm?.fragment?.let { fragment ->
                        fragment.requireActivity().supportFragmentManager.commit { remove(fragment) }
                    }
                    currentForm = null
                    val feedbackResult = intent.getParcelableExtra<FeedbackResult>("feedbackResult")
                }
                "com.lorrovia.closeCampaign" -> {
                    val feedbackResult = intent.getParcelableExtra<FeedbackResult>("feedbackResultCampaign")
                }
                "com.lorrovia.entries" -> {
                    val jsonEntries = intent.getStringExtra("feedbackEntries")
                }
            }
        }
    }

    val appId: String = context.getString(R.string.lorrovia_app_id)

    // Initializes the SDK once the first configuration is available
    private val observable: Completable = config
        .observe()
        .firstOrError()
        .flatMapCompletable { Completable.fromAction { Lorrovia.initialize(context, appId) } }
        .subscribeOn(AndroidSchedulers.mainThread())

    init {
        context.registerActivityLifecycleCallbacks(lifecycleCallbacks)
        consentManager.deviceConsentObservable.subscribe { deviceConsent ->
            val accepted = deviceConsent.findConsent(ConsentDetails.ConsentType.ANALYTICS).consent
            // Initialization starts only when consent changes from not accepted to accepted, so
            // repeated accepted emissions do not start it again.
            if (accepted && !ready) {
                // cache() runs the initialization once and replays its completion to later
                // subscribers, and the immediate subscribe starts it without waiting for one of
                // them.
                subscription = observable.cache().also { it.subscribe() }
            }
            // Withdrawn consent makes loadForm fail with LorroviaConsentError and makes trackEvent
            // complete without sending.
            ready = accepted
        }
    }

    /**
     * ready is read when loadForm is called, not when the Single is subscribed. With consent, the
     * form request runs after initialization; without it, the Single fails at once.
     */
    override fun loadForm(formId: String): Single<LorroviaForm> = if (ready) {
        (subscription ?: observable).andThen(
            Single.create<LorroviaForm> { emitter ->
                LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
                // Unregistering just before registering means repeated loadForm calls leave only
                // one registration of the receiver.
                LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, INTENT_FILTER)
                // The timeout covers only this request, which starts after initialization. If
                // neither callback fires within CommonConfig.DATA_REQUEST_TIMEOUT seconds, the
                // Single fails with a timeout error.
                Lorrovia.loadFeedbackForm(formId, callback = object : LorroviaFormCallback {
                    override fun formLoadSuccess(form: FormClient) {
                        val lorroviaForm = LorroviaForm(form)
                        currentForm = lorroviaForm
                        emitter.onSuccess(lorroviaForm)
                    }

                    override fun formLoadFail() {
                        emitter.onError(LorroviaFormLoadingError(formId))
                    }

                    override fun mainButtonTextUpdated(text: String) = Unit
                })
            }.timeout(CommonConfig.DATA_REQUEST_TIMEOUT, TimeUnit.SECONDS, Schedulers.io())
        )
    } else {
        Single.error(LorroviaConsentError(formId))
    }

    /**
     * Completable.defer delays the SDK calls until subscription, so they run only after
     * initialization has completed.
     */
    override fun trackEvent(event: String, data: Map<String, Any>?): Completable =
        if (ready) {
            (subscription ?: observable).andThen(Completable.defer {
                // Null data keeps the variables set by an earlier event, and non-null data
                // replaces them all with a concurrent copy.
                if (data != null) Lorrovia.customVariables = ConcurrentHashMap(data)
                Lorrovia.sendEvent(context, event)
                Completable.complete()
            })
        } else {
            Completable.complete()
        }

    /**
     * Holds the last allowed resumed activity weakly, so a destroyed activity can still be
     * collected.
     */
    inner class LifecycleCallbacks : EmptyActivityCallbacks() {
        private var activityRef: WeakReference<AppCompatActivity>? = null

        /**
         * Clearing the reference means one hand-off per activity. If several resumes queue up
         * before initialization finishes, the first completion passes the latest activity and the
         * others return early.
         */
        fun updateFragmentManager() {
            val activity = activityRef?.get() ?: return
            activityRef = null
            Lorrovia.updateFragmentManager(activity.supportFragmentManager)
        }

        override fun onActivityResumed(activity: Activity) {
            if (activity !is AppCompatActivity) return
            if (!campaignActivityFilter.isActivityAllowed(activity::class.java)) return
            activityRef = WeakReference(activity)
            // Because the cached initialization replays its completion, this runs at once on the
            // main thread after init. Before consent, subscription is null and nothing is passed.
            subscription?.observeOn(AndroidSchedulers.mainThread())?.subscribe { updateFragmentManager() }
        }
    }

    internal companion object {
        val INTENT_FILTER = IntentFilter().apply {
            addAction("com.lorrovia.closeForm")
            addAction("com.lorrovia.closeCampaign")
            addAction("com.lorrovia.entries")
        }
    }
}
