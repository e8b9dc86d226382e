/*
 * Sends the app's analytics and error reports to New Relic as custom events, handled exceptions
 * and one timing metric. Construction starts the agent and sets session-wide attributes. It also
 * subscribes to session, profile and subscription-status streams, which keep the user id, the
 * profileType attribute and a cached subscription status current. Each report method builds an
 * attribute map, mostly from the shared status, error-code, profile-type, usage, coupon and offer
 * pairs, and hands it to trackEvent, which records a "BrFront" event tagged with its action name.
 * Player reports also read the cached subscription status and the config keys at call time, and
 * the remaining ad-listener and message-display callbacks do nothing.
 */
package fr.m6.m6replay.analytics.newrelic

import account.GigyaUserInfo
import ads.AdBreakListener
import events.AdEventListener
import android.content.Context
import fr.m6.m6replay.analytics.model.AuthenticationMethod
import bitmap.BitmapTaggingPlan
import com.obnomex.component.layout.model.Bag
import com.obnomex.component.layout.model.Layout
import com.obnomex.utils.platform.inject.PlatformCode
import com.obnomex.utils.time.StopWatch
import com.newrelic.agent.android.NewRelic
import com.newrelic.agent.android.metric.MetricUnit
import app.config.ConfigStore
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject
import javax.inject.Singleton
import errors.ErrorTaggingPlan
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.common.inject.annotation.BedrockVersionName
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.SubscriptionStatus
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.UserSubscriptionStatusUseCase
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer
import fr.m6.m6replay.feature.profiles.data.model.Profile
import fr.m6.m6replay.feature.splash.domain.model.SplashTaskStatus
import fr.m6.m6replay.media.ad.AdType
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.util.Origin
import fr.evradex.app.R
import app.account.MessageDisplay
import partner.PartnerConsentTaggingPlan
import app.navigation.helper.PremiumNavigationHelper
import app.navigation.model.SectionCodeSource
import app.session.SessionSource
import startup.StartupTaggingPlan
import tagging.AccountStorageTaggingPlan
import tagging.AccountTaggingPlan
import tagging.AdTaggingPlan
import tagging.ContinuousWatchingTaggingPlan
import tagging.DeviceConsentTaggingPlan
import tagging.DeviceRevocationTaggingPlan
import tagging.DownloadLayoutTaggingPlan
import tagging.DownloadTaggingPlan
import tagging.FreeCouponTaggingPlan
import tagging.LayoutTaggingPlan
import tagging.LoginTaggingPlan
import tagging.NewsletterTaggingPlan
import tagging.PasswordTaggingPlan
import tagging.PlayerErrorTaggingPlan
import tagging.PlayerTaggingPlan
import tagging.ProfileTaggingPlan
import tagging.RegisterTaggingPlan
import tagging.SubscriptionTaggingPlan

/**
 * A single instance implements all the tagging-plan and listener interfaces below, so the same
 * object is injected wherever any of them is required. Its report methods write to New Relic
 * through trackEvent, reportHandledException or, for the TCF flow, a metric.
 */
@Singleton
class NewRelicTaggingPlan(
    context: Context,
    userManager: SessionSource,
    private val stopWatch: StopWatch,
    profileStoreConsumer: SectionCodeSource,
    profileServer: ProfileServer,
    @PlatformCode platformCode: String,
    @BedrockVersionName bedrockVersionName: String,
    userSubscriptionStatusUseCase: UserSubscriptionStatusUseCase,
    private val config: ConfigStore
) : AdEventListener, MessageDisplay, AccountTaggingPlan, AccountStorageTaggingPlan, TcfTaggingPlan, StartupTaggingPlan,
    DeviceConsentTaggingPlan, DownloadTaggingPlan, DownloadLayoutTaggingPlan, FreeCouponTaggingPlan,
    PasswordTaggingPlan, PlayerErrorTaggingPlan, PlayerTaggingPlan, ProfileTaggingPlan, LoginTaggingPlan,
    PartnerConsentTaggingPlan, AdBreakListener, ContinuousWatchingTaggingPlan, NewsletterTaggingPlan,
    RegisterTaggingPlan, DeviceRevocationTaggingPlan, ErrorTaggingPlan, AdTaggingPlan, BitmapTaggingPlan,
    LayoutTaggingPlan, SubscriptionTaggingPlan {

    /**
     * Starts at UNKNOWN so reportPlayerError has a value to read before the use case's first
     * emission. Once init subscribes it to the use case, it holds the latest status the use case
     * produced.
     */
    private val subscriptionStatus = BehaviorSubject.createDefault(SubscriptionStatus.UNKNOWN)

    /**
     * Shared pairs reused by the success and error variants of many events. Inside a mapOf they
     * add the key "status" with the value "success" or "error".
     */
    private val statusSuccess = "status" to "success"
    private val statusError = "status" to "error"

    init {
        // A blank token makes construction throw IllegalStateException, so the singleton cannot be
        // created and the agent is never started.
        val appToken = context.getString(R.string.newrelic_app_token)
        if (appToken.isBlank()) {
            throw IllegalStateException("New Relic is not configured correctly. Please setup `newrelic_app_token`.")
        }

        // Starts the agent with the application context, whose lifetime matches the process,
        // whatever kind of context was injected.
        NewRelic.withApplicationToken(appToken)
            .withLogLevel(1)
            .start(context.applicationContext)
        // Session-wide attributes set once per construction. New Relic attaches session attributes
        // to the events recorded afterwards, so the trackEvent maps do not repeat them.
        arrayOf(
            "project" to "app-sample-android",
            "platformCode" to platformCode,
            "appBedrockVersion" to bedrockVersionName,
            "env" to context.getString(R.string.newrelic_attr_environment),
            "customer" to context.getString(R.string.newrelic_attr_customer),
            "tenant" to context.getString(R.string.newrelic_attr_tenant)
        ).forEach { (attribute, value) ->
            NewRelic.setAttribute(attribute, value)
        }

        // Each session emission sets or clears the agent's user id. A connected session sets the
        // fixed string "User", and a disconnected one passes null to clear any id set before.
        userManager.navigationEvents().subscribe { session ->
            if (session.isConnected) {
                NewRelic.setUserId("User")
            }
            else {
                NewRelic.setUserId(null)
            }
        }

        // combineLatest emits only after both sources have emitted once, and then again whenever
        // either changes. Profiles whose uid equals the section code are kept, and each match sets
        // the profileType attribute. Example: code "p2" with profiles p1 and p2 sets profileType
        // to p2's type alias. A code that matches no profile emits nothing, so the previous
        // attribute stays in place.
        Observable.combineLatest(profileStoreConsumer.sectionCodeFlow, profileServer.profilesSubject) { uid: String, profiles: List<Profile> -> profiles.filter { it.uid == uid } }
            .flatMapIterable { it }
            .map { profile -> profile.type }
            .subscribe { profileType ->
                val (attribute, value) = profileTypePair(profileType)
                NewRelic.setAttribute(attribute, value)
            }

        // Subscribes the BehaviorSubject itself as the observer, so each status the use case emits
        // becomes the subject's current value, which reportPlayerError reads.
        userSubscriptionStatusUseCase.execute()
            .subscribe(subscriptionStatus)
    }

    override fun reportStoreBillingPaymentError(
        errorCode: Int,
        platform: String,
        offerCode: String,
        variantId: String,
        pspCode: String
    ) {
        // This error carries an Int errorCode directly, because errorCodePair only takes a String.
        // The platform argument goes out under the key platformCode.
        trackEvent(
            "BrFrontSubscriptionStoreBillingPayment",
            mapOf(
                statusError,
                "errorCode" to errorCode,
                "offerCode" to offerCode,
                "variantId" to variantId,
                "pspCode" to pspCode,
                "platformCode" to platform
            )
        )
    }

    override fun onAdBreakStart(user: GigyaUserInfo) {
        // The user argument is not sent. The event carries only the success status.
        trackEvent("BrFrontAutologin", mapOf(statusSuccess))
    }

    override fun reportPartnerConsentModalConsent(consent: Boolean) {
        trackEvent("BrFrontPartnerConsentModalConsent", mapOf("consent" to consent))
    }

    override fun reportTcfUpdateConsentString(consentMode: TcfTaggingPlan.ConsentMode) {
        // Each consent mode maps to a fixed attribute string, and REJECT_ALL is sent as "denyAll".
        // The when expression must cover every mode, so a new enum value will not compile here
        // until it is mapped.
        trackEvent(
            "BrFrontTcfUpdateConsentString",
            mapOf(
                "consentMode" to when (consentMode) {
                    TcfTaggingPlan.ConsentMode.PARTIAL -> "partial"
                    TcfTaggingPlan.ConsentMode.ACCEPT_ALL -> "acceptAll"
                    TcfTaggingPlan.ConsentMode.REJECT_ALL -> "denyAll"
                }
            )
        )
        // The TCF duration is recorded only when stop returns a non-null duration for this key.
        // Milliseconds are turned into seconds: 2500 ms gives 2.5, sent as a count of 1 with 2.5
        // as the total value and 0.0 as the exclusive value.
        stopWatch.stop("KEY_METRIC_TCF_FLOW")?.also {
            NewRelic.recordMetric(
                "TCF Duration",
                "Flow",
                1,
                it.toMillis().toDouble() / 1000.0,
                0.0,
                MetricUnit.OPERATIONS,
                MetricUnit.SECONDS
            )
        }
    }

    override fun reportPasswordResetSuccess() {
        trackEvent("BrFrontPasswordReset", mapOf(statusSuccess))
    }

    override fun reportAdSpotEnded(type: AdType) {
        // Ad events send the ad type's value under the key breakType. Start, end, interaction,
        // error and capping differ only by event name.
        trackEvent("BrFrontPlayerAdSpotEnded", mapOf("breakType" to type.value))
    }

    override fun reportFreeCouponExposeSuccess(couponCode: String) {
        trackEvent("BrFrontSubscriptionFreeCouponExpose", mapOf(statusSuccess, freeCouponPair(couponCode)))
    }

    override fun reportDeviceConsentUpdateRemoteSuccess(cmp: String, isImmediate: Boolean) {
        trackEvent(
            "BrFrontDeviceConsentUpdateRemote",
            mapOf(statusSuccess, "isImmediate" to isImmediate, "cmp" to cmp)
        )
    }

    override fun reportStoreBillingUpgradeRequest(
        oldOffer: SubscriptionMethod.StoreBilling.UpgradableFrom.OfferInfo,
        newOffer: SubscribableOffer,
        priceAmount: Long,
        priceCurrencyCode: String,
        prorationMode: String
    ) {
        // Starts from the new offer's fields in the mutable map built by offerMap, then adds the
        // proration mode before the old offer's fields.
        val fieldsMap = offerMap(newOffer, priceCurrencyCode, priceAmount)

        fieldsMap["prorationMode"] = prorationMode

        // Only the old offer's non-null fields are added.
        fieldsMap.putAll(
            buildMap<String, String> {
                oldOffer.code?.let { put("oldOfferCode", it) }
                oldOffer.variantId?.let { put("oldVariantId", it) }
                oldOffer.pspCode?.let { put("oldPspCode", it) }
            }
        )

        trackEvent("BrFrontSubscriptionStoreBillingUpgradeRequest", fieldsMap)
    }

    override fun reportDownloadSuccess(entityId: String) {
        // Like the other download stage events, this one carries only the entityId. The stage is
        // told apart by the event name alone.
        trackEvent("BrFrontDownloadSuccess", mapOf("entityId" to entityId))
    }

    override fun reportDeviceConsentGetRemoteError(cmp: String) {
        trackEvent(
            "BrFrontDeviceConsentGetRemote",
            mapOf(
                statusError,
                errorCodePair(cmp),
                "cmp" to "GDPR"
            )
        )
    }

    /**
     * Profile create, update and delete events share the profileType, status and errorCode keys,
     * so success and error variants of one event line up key for key.
     */
    override fun reportProfileCreateError(profileType: Profile.Type, errorCode: String) {
        trackEvent(
            "BrFrontProfileCreate",
            mapOf(
                profileTypePair(profileType),
                statusError,
                errorCodePair(errorCode)
            )
        )
    }

    override fun reportProfileFieldUpdateError(
        screen: String,
        value: String,
        valuePath: String,
        updateDate: String?,
        createDate: String?,
        errorCode: String
    ) {
        // Null dates are sent as empty strings, so both date keys are always present.
        trackEvent(
            "BrFrontProfileFieldUpdate",
            mapOf(
                statusError,
                errorCodePair(errorCode),
                "screen" to screen,
                "value" to value,
                "valuePath" to valuePath,
                "updateDateValuePath" to (updateDate ?: ""),
                "createDateValuePath" to (createDate ?: "")
            )
        )
    }

    override fun reportStartupError(tasks: Map<String, SplashTaskStatus>, message: String?) {
        // Each task name becomes an attribute key whose value is "true" or "false", taken from the
        // task's succeeded flag. Example: tasks config (succeeded) and ads (failed) give
        // config="true" and ads="false", plus actionName. A task named actionName would be
        // replaced by trackEvent's own entry.
        trackEvent(
            "BrFrontStartupError",
            tasks.mapValues { it.value.succeeded.toString() }
        )
    }

    override fun reportEncryptionIntegrityFixError(keyAlias: String, exceptionClassName: String) {
        // Success and error of the encryption fix share one event name and differ by status. The
        // error variant adds the exception class name.
        trackEvent(
            "BrFrontAccountEncryptionIntegrityFix",
            mapOf(
                "keyAlias" to keyAlias,
                statusError,
                "exceptionClassName" to exceptionClassName
            )
        )
    }

    override fun reportStoreBillingPurchaseRequest(
        offer: SubscribableOffer,
        priceAmount: Long,
        priceCurrencyCode: String,
        origin: Origin
    ) {
        // Only the offer fields from offerMap are sent. The origin argument is not part of the
        // event.
        trackEvent(
            "BrFrontSubscriptionStoreBillingPurchaseRequest",
            offerMap(offer, priceCurrencyCode, priceAmount)
        )
    }

    override fun reportPartnerConsentIxviZo(consent: Boolean) {
        trackEvent("BrFrontPartnerConsentIxviZo", mapOf("consent" to consent))
    }

    override fun reportNewsletterUpdateSuccess(subscribe: Boolean, inverted: Boolean, newsletterCode: String) {
        trackEvent(
            "BrFrontNewsletterUpdate",
            mapOf(
                statusSuccess,
                "subscribe" to subscribe,
                "inverted" to inverted,
                "newsletterCode" to newsletterCode
            )
        )
    }

    override fun reportLayoutPageOpen(
        layout: Layout,
        sectionCode: String,
        requestedEntityType: String,
        requestedEntityId: String
    ) {
        // Entity type and id are taken from the loaded layout, not from the requested ones passed
        // in, and sectionCode is added beside them.
        trackEvent(
            "BrFrontLayoutPageOpen",
            mapOf(
                "entityType" to layout.entity.type,
                "entityId" to layout.entity.id,
                "sectionCode" to sectionCode
            )
        )
    }

    override fun reportDownloadMissingMetadataError(entityId: String) {
        trackEvent("BrFrontDownloadMissingMetadataError", mapOf("entityId" to entityId))
    }

    override fun reportDownloadQueued(entityId: String) {
        trackEvent("BrFrontDownloadQueued", mapOf("entityId" to entityId))
    }

    override fun reportRemoveFromContinuousWatching(contentId: String) {
        trackEvent("BrFrontRemoveFromContinuousWatching", mapOf("contentId" to contentId))
    }

    override fun reportAdError(type: AdType) {
        trackEvent("BrFrontPlayerAdError", mapOf("breakType" to type.value))
    }

    override fun reportRegisterError(errorCode: String, channelType: AuthenticationMethod) {
        // authenticationMethod is the method's analyticsCode, the same key the register and login
        // success and error events use.
        trackEvent(
            "BrFrontRegister",
            mapOf(
                "authenticationMethod" to channelType.analyticsCode,
                statusError,
                errorCodePair(errorCode)
            )
        )
    }

    override fun reportPasswordUpdateError(errorCode: Int) {
        // The Int code is stored in the map as is, unlike the String codes built with
        // errorCodePair.
        trackEvent("BrFrontPasswordUpdate", mapOf(statusError, "errorCode" to errorCode))
    }

    override fun reportProfileUpdateError(
        profileTypeHasChanged: Boolean,
        profileType: Profile.Type,
        errorCode: String
    ) {
        trackEvent(
            "BrFrontProfileUpdate",
            mapOf(
                "profileTypeHasChanged" to profileTypeHasChanged,
                profileTypePair(profileType),
                statusError,
                errorCodePair(errorCode)
            )
        )
    }

    override fun reportPlayerError(entityType: String, entityId: String, e: MediaPlayerError) {
        // The event name depends on the error's runtime type. Redirect, lock and stream errors
        // each get their own name, and any other MediaPlayerError falls back to
        // BrFrontPlayerError. The attributes are the same for every name: subscriptionStatus is
        // the cached status name (UNKNOWN until the use case emits), and customizerVariants joins
        // the config keys with commas, so keys a and b give "a,b".
        trackEvent(
            when (e) {
                is MediaPlayerError.RedirectError -> "BrFrontPlayerRedirect"
                is MediaPlayerError.LockError -> "BrFrontPlayerLock"
                is MediaPlayerError.StreamError -> "BrFrontPlayerCslError"
                else -> "BrFrontPlayerError"
            },
            mapOf(
                "entityType" to entityType,
                "entityId" to entityId,
                "errorType" to e.code,
                "subscriptionStatus" to subscriptionStatus.value!!.name,
                "customizerVariants" to config.keys.joinToString(",")
            )
        )
    }

    override fun reportRegisterSuccess(user: GigyaUserInfo, channelType: AuthenticationMethod) {
        // The user argument is not sent. Only the method code and the success status are recorded.
        trackEvent("BrFrontRegister", mapOf("authenticationMethod" to channelType.analyticsCode, statusSuccess))
    }

    override fun reportEncryptionIntegrityFixSuccess(keyAlias: String) {
        trackEvent("BrFrontAccountEncryptionIntegrityFix", mapOf("keyAlias" to keyAlias, statusSuccess))
    }

    override fun reportStoreBillingPaymentSuccess(
        orderId: String?,
        offer: SubscribableOffer,
        priceAmount: Long,
        priceCurrencyCode: String
    ) {
        // Adds status and orderId to the offer fields, and a null orderId becomes an empty string.
        // putAll takes the pairs in order, so a key that repeats one already in the map overwrites
        // it.
        val fieldsMap = offerMap(offer, priceCurrencyCode, priceAmount)
        fieldsMap.putAll(
            listOf(
                statusSuccess,
                "orderId" to (orderId ?: "")
            )
        )
        trackEvent("BrFrontSubscriptionStoreBillingPayment", fieldsMap)
    }

    override fun reportFreeCouponConsumeSuccess(couponCode: String) {
        trackEvent("BrFrontSubscriptionFreeCouponConsume", mapOf(statusSuccess, freeCouponPair(couponCode)))
    }

    override fun reportBundleBitmapLoadError(path: String, success: Boolean, sampleSize: Int) {
        trackEvent(
            "BrFrontBundleBitmapLoadError",
            mapOf(
                "path" to path,
                "success" to success,
                "sampleSize" to sampleSize
            )
        )
    }

    override fun reportPlayerPlayEffective(entityType: String, entityId: String, bag: Bag) {
        // Like PlayerInit, PlayerEnd and PlayerError, this reads the config keys at each call, so
        // a change to the keys shows up on the next event. The bag argument is not sent.
        trackEvent(
            "BrFrontPlayerPlayEffective",
            mapOf(
                "entityType" to entityType,
                "entityId" to entityId,
                "customizerVariants" to config.keys.joinToString(",")
            )
        )
    }

    override fun reportPasswordResetError(errorCode: String) {
        trackEvent("BrFrontPasswordReset", mapOf(statusError, errorCodePair(errorCode)))
    }

    override fun reportFreeCouponConsumeError(couponCode: String, errorCode: String) {
        trackEvent(
            "BrFrontSubscriptionFreeCouponConsume",
            mapOf(statusError, errorCodePair(errorCode), freeCouponPair(couponCode))
        )
    }

    override fun reportDownloadInitiating(entityId: String) {
        trackEvent("BrFrontDownloadInitiating", mapOf("entityId" to entityId))
    }

    override fun reportDownloadLayoutDownloadDisabledError(entityId: String) {
        trackEvent("BrFrontDownloadLayoutDownloadDisabledError", mapOf("entityId" to entityId))
    }

    override fun reportDownloadLayoutLimitContentReachedError(entityId: String) {
        trackEvent("BrFrontDownloadLayoutLimitContentReachedError", mapOf("entityId" to entityId))
    }

    override fun reportProfileDeleteError(profileType: Profile.Type, errorCode: String) {
        trackEvent(
            "BrFrontProfileDelete",
            mapOf(
                profileTypePair(profileType),
                statusError,
                errorCodePair(errorCode)
            )
        )
    }

    override fun reportSearch(query: String) {
        // The raw query text goes out under the key input.
        trackEvent("BrFrontSearch", mapOf("input" to query))
    }

    override fun reportProfileCreateSuccess(profileType: Profile.Type) {
        trackEvent("BrFrontProfileCreate", mapOf(profileTypePair(profileType), statusSuccess))
    }

    override fun reportDownloadDownloading(entityId: String) {
        trackEvent("BrFrontDownloadDownloading", mapOf("entityId" to entityId))
    }

    override fun reportFreeCouponExposeError(couponCode: String, errorCode: String) {
        trackEvent(
            "BrFrontSubscriptionFreeCouponExpose",
            mapOf(
                statusError,
                errorCodePair(errorCode),
                freeCouponPair(couponCode)
            )
        )
    }

    override fun reportAccountStorageWriteSuccess() {
        // Account storage reads and writes share one event name. The usage attribute tells the
        // operation apart, and status tells success from failure.
        trackEvent("BrFrontAccountStorage", mapOf(usagePair("write"), statusSuccess))
    }

    override fun reportAccountStorageReadError(e: Throwable) {
        // The error code is the throwable's simple class name, so an IOException is sent as
        // "IOException" with no package.
        trackEvent(
            "BrFrontAccountStorage",
            mapOf(usagePair("read"), statusError, errorCodePair(e::class.java.simpleName))
        )
    }

    override fun reportDownloadPlayerDrmError(entityId: String) {
        trackEvent("BrFrontDownloadPlayerDrmError", mapOf("entityId" to entityId))
    }

    override fun reportAccountStorageWriteError(e: Throwable) {
        trackEvent(
            "BrFrontAccountStorage",
            mapOf(usagePair("write"), statusError, errorCodePair(e::class.java.simpleName))
        )
    }

    override fun reportDeviceConsentUpdateRemoteError(cmp: String, isImmediate: Boolean, errorCode: String) {
        trackEvent(
            "BrFrontDeviceConsentUpdateRemote",
            mapOf(
                statusError,
                "isImmediate" to isImmediate,
                errorCodePair(errorCode),
                "cmp" to cmp
            )
        )
    }

    override fun reportAccountStorageReadSuccess() {
        trackEvent("BrFrontAccountStorage", mapOf(usagePair("read"), statusSuccess))
    }

    override fun reportDownloadLayoutSubscriptionRequiredError(entityId: String) {
        trackEvent("BrFrontDownloadLayoutSubscriptionRequiredError", mapOf("entityId" to entityId))
    }

    override fun reportRemoveFromContinuousWatchingError(contentId: String) {
        trackEvent("BrFrontRemoveFromContinuousWatchingError", mapOf("contentId" to contentId))
    }

    override fun reportCheckReceiptSuccess(offerCode: String, variantId: String, pspCode: String) {
        trackEvent(
            "BrFrontSubscriptionCheckReceipt",
            mapOf(
                statusSuccess,
                "offerCode" to offerCode,
                "variantId" to variantId,
                "pspCode" to pspCode
            )
        )
    }

    override fun reportDownloadPlayerPrepareError(entityId: String, throwable: Throwable) {
        // The throwable is first recorded as a handled exception with entityId as extra data. A
        // custom event with its fully qualified class name follows, so one failure shows up in
        // both places.
        reportHandledException(throwable, mapOf("entityId" to entityId))
        trackEvent(
            "BrFrontDownloadPlayerPrepareError",
            mapOf(
                "entityId" to entityId,
                "className" to throwable::class.java.name
            )
        )
    }

    override fun reportDownloadPaused(entityId: String) {
        trackEvent("BrFrontDownloadPaused", mapOf("entityId" to entityId))
    }

    override fun reportDownloadDatabasePrepared(entityId: String) {
        trackEvent("BrFrontDownloadDatabasePrepared", mapOf("entityId" to entityId))
    }

    override fun reportPlayerEnd(
        entityType: String,
        entityId: String,
        bag: Bag,
        info: PlayerTrackInfo,
        position: Long?
    ) {
        // The position, info and bag arguments are not sent. Only the entity and the customizer
        // variants identify the playback end.
        trackEvent(
            "BrFrontPlayerEnd",
            mapOf(
                "entityType" to entityType,
                "entityId" to entityId,
                "customizerVariants" to config.keys.joinToString(",")
            )
        )
    }

    override fun reportDownloadLayoutUnknownError(entityId: String) {
        trackEvent("BrFrontDownloadLayoutUnknownError", mapOf("entityId" to entityId))
    }

    override fun reportLoginSuccess(user: GigyaUserInfo, channelType: AuthenticationMethod) {
        trackEvent("BrFrontLogin", mapOf("authenticationMethod" to channelType.analyticsCode, statusSuccess))
    }

    override fun reportProfileDeleteSuccess(profileType: Profile.Type) {
        trackEvent("BrFrontProfileDelete", mapOf(profileTypePair(profileType), statusSuccess))
    }

    override fun reportAdBreakCapping(type: AdType) {
        trackEvent("BrFrontPlayerAdBreakCapping", mapOf("breakType" to type.value))
    }

    override fun reportDownloadPlayerDownloadError(entityId: String, e: Throwable?) {
        // The map is mutable because className is added only for a non-null throwable. With e =
        // null, only entityId is sent and no exception is recorded. With e = an IOException,
        // className java.io.IOException is also sent, and the exception is recorded with entityId
        // as extra data.
        val fieldMap = mutableMapOf<String, Any>("entityId" to entityId)
        when (e) {
            null -> Unit
            else -> {
                fieldMap["className"] = e::class.java.name
                reportHandledException(e, mapOf("entityId" to entityId))
            }
        }
        trackEvent("BrFrontDownloadPlayerDownloadError", fieldMap)
    }

    /**
     * Profile type is sent as the type's alias under profileType. reportProfileUpdateSuccess and
     * the other profile events reuse this pair.
     */
    private fun profileTypePair(type: Profile.Type) = "profileType" to type.alias

    override fun reportProfileFieldUpdateSuccess(
        screen: String,
        value: String,
        valuePath: String,
        updateDate: String?,
        createDate: String?
    ) {
        trackEvent(
            "BrFrontProfileFieldUpdate",
            mapOf(
                statusSuccess,
                "value" to value,
                "screen" to screen,
                "valuePath" to valuePath,
                "updateDateValuePath" to (updateDate ?: ""),
                "createDateValuePath" to (createDate ?: "")
            )
        )
    }

    override fun reportAdSpotStarted(type: AdType) {
        trackEvent("BrFrontPlayerAdSpotStarted", mapOf("breakType" to type.value))
    }

    override fun reportDeviceConsentGetRemoteSuccess() {
        trackEvent("BrFrontDeviceConsentGetRemote", mapOf(statusSuccess, "cmp" to "GDPR"))
    }

    override fun reportAdSpotInteraction(type: AdType) {
        trackEvent("BrFrontPlayerAdSpotInteraction", mapOf("breakType" to type.value))
    }

    /**
     * Records a custom event of type BrFront with this name, using the given map plus actionName
     * set to the name. With map +, the right-hand map wins on clashing keys, so an actionName in
     * additional is always replaced. Null values are passed on to the agent as they are.
     */
    fun trackEvent(
        name: String,
        additional: Map<String, Any?>
    ) {
        NewRelic.recordCustomEvent(
            "BrFront",
            name,
            additional + mapOf("actionName" to name)
        )
    }

    override fun reportDownloadDatabaseInitializationError(e: Throwable) {
        // No entity is involved, so the handled exception gets an empty extra-data map and the
        // event carries only the class name.
        reportHandledException(e, emptyMap())
        trackEvent("BrFrontDownloadDatabaseInitializationError", mapOf("className" to e::class.java.name))
    }

    override fun reportDownloadMissingAssetError(entityId: String) {
        trackEvent("BrFrontDownloadMissingAssetError", mapOf("entityId" to entityId))
    }

    override fun reportTcfSaveConsents(layer: TcfTaggingPlan.Layer) {
        // Each layer maps to its lower-case attribute value, and the when expression must cover
        // every layer to compile.
        trackEvent(
            "BrFrontTcfSave",
            mapOf(
                "layer" to when (layer) {
                    TcfTaggingPlan.Layer.MAIN -> "main"
                    TcfTaggingPlan.Layer.PRIVACY -> "privacy"
                    TcfTaggingPlan.Layer.VENDORS -> "vendors"
                    TcfTaggingPlan.Layer.PURPOSES -> "purposes"
                }
            )
        )
    }

    override fun reportDownloadImageDownloadError(imageId: String) {
        trackEvent("BrFrontDownloadImageDownloadError", mapOf("imageId" to imageId))
    }

    override fun reportDownloadPlayerPrepared(entityId: String) {
        trackEvent("BrFrontDownloadPlayerPrepared", mapOf("entityId" to entityId))
    }

    override fun reportPlayerInit(entityType: String, entityId: String) {
        // Only entityId and the comma-joined customizer variants are sent with the init event.
        trackEvent(
            "BrFrontPlayerInit",
            mapOf("entityId" to entityId, "customizerVariants" to config.keys.joinToString(","))
        )
    }

    override fun reportAutologinError() {
        trackEvent("BrFrontAutologin", mapOf(statusError))
    }

    override fun reportPasswordUpdateSuccess() {
        trackEvent("BrFrontPasswordUpdate", mapOf(statusSuccess))
    }

    override fun reportNewsletterUpdateError(subscribe: Boolean, inverted: Boolean, newsletterCode: String) {
        // This report takes no error code, so the error code is the fixed string
        // NewsletterSubscription.
        trackEvent(
            "BrFrontNewsletterUpdate",
            mapOf(
                statusError,
                errorCodePair("NewsletterSubscription"),
                "subscribe" to subscribe,
                "inverted" to inverted,
                "newsletterCode" to newsletterCode
            )
        )
    }

    override fun reportDownloadDatabaseError(throwable: Throwable) {
        reportHandledException(throwable, emptyMap())
        trackEvent("BrFrontDownloadDatabaseError", mapOf("className" to throwable::class.java.name))
    }

    /**
     * Shared offer fields for the purchase-request, upgrade-request and payment-success events,
     * returned as a mutable map so callers can add keys. pspCode is the label
     * PremiumNavigationHelper gives for the offer's subscription method. priceAmount is sent
     * unchanged under priceAmountMicro.
     */
    private fun offerMap(
        offer: SubscribableOffer,
        priceCurrencyCode: String,
        priceAmount: Long
    ): MutableMap<String, Any?> = mutableMapOf(
        "offerCode" to offer.code,
        "variantId" to offer.variantId,
        "pspCode" to PremiumNavigationHelper.getSubscriptionLabel(offer.subscriptionMethod),
        "priceAmountMicro" to priceAmount,
        "currencyCode" to priceCurrencyCode
    )

    override fun reportDownloadLayoutLimitOwnerReachedError(entityId: String) {
        trackEvent("BrFrontDownloadLayoutLimitOwnerReachedError", mapOf("entityId" to entityId))
    }

    override fun reportProfileUpdateSuccess(profileTypeHasChanged: Boolean, profileType: Profile.Type) {
        trackEvent("BrFrontProfileUpdate", mapOf(profileTypePair(profileType), statusSuccess))
    }

    override fun reportCheckReceiptError(
        errorCode: String,
        errorType: String,
        offerCode: String,
        variantId: String,
        pspCode: String
    ) {
        // Same keys as the receipt success event, plus status error and errorCode. The errorType
        // argument is not sent.
        trackEvent(
            "BrFrontSubscriptionCheckReceipt",
            mapOf(
                statusError,
                errorCodePair(errorCode),
                "offerCode" to offerCode,
                "variantId" to variantId,
                "pspCode" to pspCode
            )
        )
    }

    override fun reportLoginError(errorCode: String, channelType: AuthenticationMethod) {
        trackEvent(
            "BrFrontLogin",
            mapOf(
                "authenticationMethod" to channelType.analyticsCode,
                statusError,
                errorCodePair(errorCode)
            )
        )
    }

    override fun reportRevokeDeviceSuccess() {
        trackEvent("BrFrontRevokeDevice", mapOf(statusSuccess))
    }

    override fun reportHandledException(throwable: Throwable, extraData: Map<String, Any?>) {
        // NewRelic.recordHandledException takes an Exception. An Exception passes through as is,
        // while any other throwable, such as an Error, is wrapped in a new Exception whose cause
        // is the original.
        NewRelic.recordHandledException(throwable as? Exception ?: Exception(throwable), extraData)
    }

    override fun reportRevokeDeviceError(errorCode: String) {
        trackEvent("BrFrontRevokeDevice", mapOf(statusError, errorCodePair(errorCode)))
    }

    override fun reportPartnerConsentModalDisplay() {
        // Sent with an empty map, so the only attribute is the actionName trackEvent adds.
        trackEvent("BrFrontDisplayPartnerConsentModal", emptyMap())
    }

    /**
     * Pair builders for the usage, errorCode and freeCouponCode keys, so each key is spelled in
     * one place for every event that uses it.
     */
    private fun usagePair(usage: String) = "usage" to usage

    private fun errorCodePair(errorCode: String) = "errorCode" to errorCode

    private fun freeCouponPair(couponCode: String) = "freeCouponCode" to couponCode

    // Events New Relic does not record.
    override fun onAdPause() {}
    override fun onAdComplete() {}
    override fun onError() {}
    override fun onAdSkip(user: GigyaUserInfo) {}
    override fun onAdResume() {}
    override fun onAdQuartile(user: GigyaUserInfo) {}
    override fun onAdMute() {}
    override fun onAdClick(user: GigyaUserInfo) {}
    override fun onAdMessage(value: String, channel: AuthenticationMethod) {}
    override fun onProgress(value: Int) {}
    override fun onAdReplay() {}
    override fun onAdStatus(user: GigyaUserInfo, channel: AuthenticationMethod) {}
    override fun onAdUrl(url: String) {}
    override fun onAdUnmute() {}
    override fun onAdLoaded() {}
    override fun onAdFail() {}
    override fun onAdTrack(user: GigyaUserInfo) {}
    override fun onAdEnd() {}
    override fun onAdDetail(user: GigyaUserInfo, channel: AuthenticationMethod) {}
    override fun onAdStop() {}
    override fun onAdBuffer() {}
    override fun onAdReset() {}
    override fun onAdSkipped() {}
    override fun onAdStarted() {}
    override fun onAdClosed() {}
    override fun onAdExpand() {}
    override fun onAdCollapse() {}
    override fun onAdData(data: String, channel: AuthenticationMethod) {}
    /**
     * The message-display members also do nothing, so calls routed to this instance show no
     * message or toast.
     */
    override fun showMessage(title: String, message: String) {}
    override fun showToast(message: String) {}
}
