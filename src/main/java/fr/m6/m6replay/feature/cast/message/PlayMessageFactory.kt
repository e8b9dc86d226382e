/*
 * Builds the JSON play request for a cast receiver from the video, the signed-in account and its
 * subscription packs, the profile, operator, ad switch, sender platform and version, section, GDPR
 * consents and track preferences, and wraps it as a PlayMessage. createPlayMessage drives the
 * build and calls createConsentJson for each device consent flag and createTrackJson for the audio
 * and subtitle preferences. Each call reads the injected stores afresh, so two messages can
 * differ.
 */
package fr.m6.m6replay.feature.cast.message

import android.content.Context
import app.account.AccountRepository
import app.config.ConfigStore
import app.policy.DeviceInfo
import app.navigation.model.NavigationContextProvider
import app.player.tracks.TrackSelector
import ads.provider.AdProvider
import app.consent.device.DeviceConsentStore
import com.obnomex.feature.consent.common.model.ConsentDetails.ConsentType
import fr.m6.m6replay.feature.track.isAudioDescription
import fr.m6.m6replay.feature.track.isAudioOriginalVersion
import fr.m6.m6replay.feature.track.isSubtitlesClosedCaption
import consent4.TcStringState
import fr.m6.m6replay.common.inject.annotation.VersionName
import fr.m6.m6replay.media.player.plugin.track.subtitle.SubtitleRole
import fr.evradex.app.R
import org.json.JSONArray
import org.json.JSONObject
import subscription.SubscriptionRepository2

class PlayMessageFactory(
    val context: Context,
    val gigyaManager: AccountRepository,
    val consentManager: DeviceConsentStore,
    val config: ConfigStore,
    val appManager: DeviceInfo,
    val subscriptionRepository: SubscriptionRepository2,
    val trackPreferences: TrackSelector,
    val navigationContextConsumer: NavigationContextProvider,
    val consentStringConsumer: AdProvider,
    @VersionName val versionName: String
) {

    /**
     * org.json's put removes the key when the value is null. So a null videoId, type or tag leaves
     * out idVideo, type or operator. A signed-out user, whose userJson stays null, has no user key
     * at all.
     */
    fun createPlayMessage(type: String?, videoId: String?, service: String?, tag: String?): PlayMessage {
        val json = JSONObject()
        json.put("idVideo", videoId)
        json.put("type", type)
        var userJson: JSONObject? = null
        val gigyaAccount = gigyaManager.account
        if (gigyaAccount != null) {
            userJson = JSONObject()
            userJson.put("UID", gigyaAccount.sessionToken)
            userJson.put("UIDSignature", gigyaAccount.userId)
            userJson.put("signatureTimestamp", gigyaAccount.accessToken)
            // Adds one {"code"} object per subscription, taken from its offer, in the repository's
            // order. A signed-in user with no subscriptions gets an empty userPacks array.
            val packsArray = JSONArray()
            subscriptionRepository.getSubscriptions()
                .map { subscription -> subscription.offer }
                .forEach { offer ->
                    packsArray.put(JSONObject().put("code", offer.code))
                }
            userJson.put("userPacks", packsArray)
        }
        json.put("user", userJson)
        val profileJson = JSONObject()
        // The navigation context is fetched here and again for sectionCode, so profile and section
        // come from two separate reads.
        profileJson.put("uid", navigationContextConsumer.getNavigationContext().profileUid)
        json.put("profile", profileJson)
        if (service != null) {
            json.put("service", service)
        }
        json.put("operator", tag)
        val overrideJson = JSONObject()
        val adJson = JSONObject()
        // Ads are enabled only when castAdOn is exactly 1; 0, 2 or any other value sends false.
        adJson.put("enabled", config.getIntValue("castAdOn") == 1)
        overrideJson.put("ad", adJson)
        json.put("override", overrideJson)
        val senderJson = JSONObject()
        senderJson.put("platform", appManager.rating.platformCode)
        senderJson.put("appVersion", versionName)
        json.put("sender", senderJson)
        json.put("sectionCode", navigationContextConsumer.getNavigationContext().section)
        val gdpr = JSONObject()
        val consent = consentManager.deviceConsent
        val device = JSONObject()
        // hasUserInteracted mirrors hasAnyConsent(), and each flag below is wrapped as {"consent":
        // Boolean}.
        device.put("hasUserInteracted", consent.hasAnyConsent())
        device.put("adTargeting", createConsentJson(consent.findConsent(ConsentType.AD_TARGETING).consent))
        device.put("multiDeviceMatching", createConsentJson(consent.findConsent(ConsentType.MULTIDEVICE_MATCHING).consent))
        device.put("personalization", createConsentJson(consent.findConsent(ConsentType.PERSONALIZATION).consent))
        device.put("tracking", createConsentJson(consent.findConsent(ConsentType.ANALYTICS).consent))
        device.put("estat", createConsentJson(consent.findConsent(ConsentType.ANALYTICS).consent))
        gdpr.put("device", device)
        // tcfv2 is added only when a TC string is present. In any other state gdpr holds just the
        // device block.
        when (val tcfConsentData = consentStringConsumer.data) {
            is TcStringState.Present -> {
                val tcf = JSONObject()
                // The opt-out is the inverse of the ad-targeting consent: consent true sends
                // adTargetingOptOut false.
                val disabledAdTargeting = !consentManager.deviceConsent.findConsent(ConsentType.AD_TARGETING).consent
                tcf.put("adTargetingOptOut", disabledAdTargeting)
                tcf.put("consentString", tcfConsentData.encodedTcString)
                gdpr.put("tcfv2", tcf)
            }
            else -> {

            }
        }
        json.put("gdpr", gdpr)
        // Set preferences
        val preferencesJson = JSONObject()
        // Audio passes no role, so a plain audio language always gets empty roles. A null language
        // omits that key, but preferences is sent even when it is empty.
        val audioLanguageObject = createTrackJson(trackPreferences.getAudioLanguage(), null)
        if (audioLanguageObject != null) {
            preferencesJson.put("audio", audioLanguageObject)
        }
        val subtitleLanguageObject = createTrackJson(trackPreferences.getSubtitleLanguage(), trackPreferences.getSubtitleRole())
        if (subtitleLanguageObject != null) {
            preferencesJson.put("subtitle", subtitleLanguageObject)
        }
        json.put("preferences", preferencesJson)

        return PlayMessage(json)
    }

    /**
     * Returns null for a null language. The branches are tried in order. Closed captions and audio
     * description send the app's language code with the role caption or alternate, and original
     * version sends "ov" with no roles. Any other value is sent unchanged: "de" with CAPTION gives
     * {"language":"de","roles":["caption"]}, and any other role gives empty roles.
     */
    fun createTrackJson(language: String?, role: SubtitleRole?): JSONObject? {
        language ?: return null

        return JSONObject()
            .apply {
                when {
                    isSubtitlesClosedCaption(language) -> {
                        put("language", context.getString(R.string.all_appLanguageCode))
                        put("roles", JSONArray().put("caption"))
                    }
                    isAudioDescription(language) -> {
                        put("language", context.getString(R.string.all_appLanguageCode))
                        put("roles", JSONArray().put("alternate"))
                    }
                    isAudioOriginalVersion(language) -> {
                        put("language", "ov")
                        put("roles", JSONArray())
                    }
                    else -> {
                        put("language", language)
                        put("roles", if (role == SubtitleRole.CAPTION) JSONArray().put("caption") else JSONArray())
                    }
                }
            }
    }

    fun createConsentJson(consent: Boolean): JSONObject {
        val json = JSONObject()
        json.put("consent", consent)

        return json
    }

    /**
     * Wraps the built JSON so it can be passed on as a Message.
     */
    class PlayMessage(val json: JSONObject) : Message
}
