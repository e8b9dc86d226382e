/*
 * Decides where a play request for a replay media or a live service should lead, and posts that
 * destination as a one-shot Event on resultLiveData. playMedia, playMediaById and openMedia build
 * a PendingMedia and playLive builds a PendingLive, each with a deep link uri, and all of them
 * feed handlePendingData. That method sends inaccessible premium content to the premium screen and
 * requests lacking their media or programme to the content page. It then applies the account
 * restriction read from config and picks the player destination by device and playerMode.
 * pendingData keeps the last request held back for login or profile completion, so a repeat with
 * the same uri passes while the restriction is still pending.
 */
package fr.m6.m6replay.media

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.sollevia.gigya.model.Profile
import app.config.ConfigStore
import app.deeplink2.PremiumUriFactory
import text.SpannableFormatter
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.manager.AccountRestriction
import fr.m6.m6replay.media.config.PlayerMode
import fr.m6.m6replay.model.PremiumContent
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.util.Origin
import app.account.AccountRepository
import navigation.AccountFragmentNavigation
import navigation.CastDialogNavigation
import navigation.FullScreenPlayerNavigation
import navigation.LiveFragmentNavigation
import navigation.Navigation
import navigation.PremiumFragmentNavigation
import navigation.ProgramFragmentNavigation
import navigation.VideoCompleteProfileDialogNavigation
import navigation.VideoLoginDialogNavigation
import app.policy.AccountRestriction2
import app.profile4.ProfileUtils
import app.config3.RemoteConfig

class MediaRouterViewModel(
    val application: Application,
    val gigyaManager: AccountRepository,
    val config: ConfigStore,
    val deepLinkCreator: PremiumUriFactory
) : ViewModel() {

    /**
     * Resolved once, on first use, by matching the "playerMode" config string against the enum
     * names ignoring case, with "NORMAL" as the lookup default; a string that matches no name
     * falls back to FIXED. The lazy has no locking, so it must only be read from one thread.
     */
    val playerMode: Lazy<PlayerMode> =
        lazy(LazyThreadSafetyMode.NONE) {
            val playerModeString = config
                .getStringOrDefault("playerMode", "NORMAL")
            PlayerMode.values().find { it.name.equals(playerModeString, ignoreCase = true) } ?: PlayerMode.FIXED
        }
    val resultLiveData = MutableLiveData<Event<Navigation>>()
    /**
     * Last request stopped by the account check, compared by uri in handlePendingData; nothing in
     * this class clears it.
     */
    var pendingData: PendingData? = null

    /**
     * Reads the restriction level for the video-play origin from config and, for every level
     * except ONCE, calls setPending with false on that origin first; the result is an
     * AccountRestriction2, which handlePendingData relies on.
     */
    fun createAccountRestriction(): AccountRestriction {
        val origin = AccountRestriction.Origin.VIDEO_PLAY
        val restriction =
            AccountRestriction.Restriction.fromValue(config.getStringValue(origin.configKey))
        if (restriction !== AccountRestriction.Restriction.ONCE) {
            origin.setPending(application, false)
        }
        return AccountRestriction2(application, restriction, origin)
    }

    /**
     * Uses the media's own program id and key, with no time code.
     */
    fun playMedia(origin: Origin, media: Media, premiumContent: PremiumContent?) {
        openMedia(
            origin, media.programId,
            media.mediaKey, media, null, premiumContent
        )
    }

    fun handlePendingData(pendingData: PendingData) {
        val premiumContent = pendingData.premiumContent
        // Content is open when there is no premium content or when it reports itself accessible;
        // anything else goes to the premium screen in the final else.
        if (premiumContent == null || premiumContent.isAccessible) {
            if (pendingData is PendingMedia) {
                val media = pendingData.media
                // A media request without its Media object goes straight to the program page,
                // before any account check.
                if (media == null) {
                    postResult(ProgramFragmentNavigation(pendingData))
                    return
                }
            }
            if (pendingData is PendingLive) {
                val tvProgram = pendingData.tvProgram
                // Likewise, a live request without a programme goes straight to the live page.
                if (tvProgram == null) {
                    postResult(LiveFragmentNavigation(pendingData))
                    return
                }
            }

            // Check whether the same uri is already pending
            val isNotPendingCurrentMedia = this.pendingData?.uri != pendingData.uri

            // Check media type
            var isTypeCheckable = true
            // Only a media with a known type can skip the check: single-part types are exempt,
            // while live requests and media with a null type are always checked.
            if (pendingData is PendingMedia) {
                val media = pendingData.media
                if (media != null) {
                    val type = media.type
                    if (type != null) {
                        // The long-form and playlist types (the multi-part ones) ask for an account.
                        isTypeCheckable = type.multiPart
                    }
                }
            }

            // Check account restrictions
            val accountRestriction = createAccountRestriction()
            // A profile is complete only when the user is logged in and has an account profile
            // with both full data and given interests.
            var hasCompleteProfile = false
            if (gigyaManager.isLoggedIn()) {
                val profile: Profile? =
                    gigyaManager.account?.profile
                hasCompleteProfile = (profile != null && ProfileUtils.hasCompleteData(profile)
                        && ProfileUtils.hasGivenInterests(profile))
            }

            // Check account restrictions when necessary
            if (isTypeCheckable) {
                // The cast holds because createAccountRestriction always returns an
                // AccountRestriction2.
                val restrictionImpl = accountRestriction as AccountRestriction2
                // Blocks a restricted user with an incomplete profile, unless this same uri was
                // already held back and the restriction is still pending; e.g. a second tap on the
                // same video while pending falls through to the player.
                if (restrictionImpl.isRestricted()
                    && !hasCompleteProfile
                    && (isNotPendingCurrentMedia
                            || !restrictionImpl.isPending())
                ) {
                    // Remembered so that a retry with the same uri can pass the check above.
                    this.pendingData = pendingData

                    // See if the user is already registered
                    val uri = pendingData.uri
                    // A pending restriction opens the account screen; otherwise a logged-out user
                    // gets the login dialog and a logged-in one the complete-profile dialog.
                    if (restrictionImpl.isPending()) {
                        postResult(AccountFragmentNavigation(accountRestriction, uri))
                    } else if (!gigyaManager.isLoggedIn()) {
                        postResult(VideoLoginDialogNavigation(uri))
                    } else {
                        postResult(VideoCompleteProfileDialogNavigation(uri))
                    }
                    return
                }
            }

            // Start the player
            if (SpannableFormatter.isTablet(application.resources)) {
                // Tablets get the cast dialog whatever the player mode; otherwise immersive mode
                // opens the full-screen player, and any other mode opens the content's own page.
                postResult(CastDialogNavigation(pendingData))
            } else if (playerMode.value.isImmersive) {
                postResult(FullScreenPlayerNavigation(pendingData))
            } else if (pendingData is PendingMedia) {
                postResult(ProgramFragmentNavigation(pendingData))
            } else if (pendingData is PendingLive) {
                postResult(LiveFragmentNavigation(pendingData))
            }
        } else {
            postResult(PremiumFragmentNavigation(pendingData))
        }
    }

    /**
     * Wraps each destination in a new Event and sets it through setValue, so this must run on the
     * main thread.
     */
    fun postResult(result: Navigation) {
        resultLiveData.value = Event(result)
    }

    /**
     * The uri is the service deep link; a null tvProgram routes to the live page.
     */
    fun playLive(origin: Origin, service: Service, tvProgram: TvProgram?) {
        val uri = deepLinkCreator.serviceUri(service, origin)
        val pendingLive = PendingLive(uri, origin, service, tvProgram)
        handlePendingData(pendingLive)
    }

    fun openMedia(
        origin: Origin,
        programId: Long,
        mediaId: String,
        media: Media?,
        timeCode: Long?,
        premiumContent: PremiumContent?
    ) {
        // The season deep link becomes the uri that handlePendingData compares to spot a repeated
        // request.
        val uri = deepLinkCreator.seasonUri(programId, mediaId, timeCode, origin)
        val pendingMedia =
            PendingMedia(uri, origin, media, premiumContent, programId, mediaId, timeCode)
        handlePendingData(pendingMedia)
    }

    /**
     * With no Media and no premium content, this always resolves to the program page.
     */
    fun playMediaById(origin: Origin, programId: Long, mediaId: String, timeCode: Long?) {
        openMedia(origin, programId, mediaId, null, timeCode, null)
    }
}
