/*
 * Turns listener callbacks from the replay app into analytics hits of two kinds. User actions go
 * through trackEvent as a section, a category, an action and zero or more name/value pairs. Page
 * displays go straight to the tracker of LegacyGoogleAnalyticsTaggingPlan as fixed screen names.
 * Subclasses supply only trackEvent. trackEventNoAction forwards to it with an empty category, and
 * folderName and mediaTypeName shape parameter values. Callbacks not overridden here keep whatever
 * NoOpReplayListener defines for them.
 */
package app.analytics

import account.GigyaUserInfo
import app.listener.NoOpReplayListener
import com.sollevia.gigya.SocialProvider
import fr.m6.m6replay.analytics.legacygoogleanalytics.LegacyGoogleAnalyticsTaggingPlan
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.media.ad.AdType
import fr.m6.m6replay.model.Highlight
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.account.Interest
import fr.m6.m6replay.model.folder.Folder
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaUnit
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.util.Origin
import java.util.Locale
import kotlin.NoWhenBranchMatchedException

/**
 * Holds no state of its own: every method builds its labels from constants and its arguments, so
 * callbacks may arrive in any order and repeated calls send repeated identical hits.
 */
abstract class AbstractTrackingPlan : NoOpReplayListener() {

    override fun onProgramPageRecommendedProgramClicked(program: Program) {
        // A null program title becomes an empty string through orEmpty, so the Program pair is
        // always present and may carry an empty value.
        trackEventNoAction("PROGRAM PAGE", "Recommended Program Click", "Program" to program.title.orEmpty())
    }

    /**
     * The service is the only value sent, so loading errors for one service cannot be told apart
     * in the hit.
     */
    override fun onCastLiveLoadingError(service: Service) {
        // Service.codeOf supplies the Service value for every service-based event in this class,
        // so they all use one naming for services.
        trackEvent("CHROMECAST", "Errors", "Cast Live Loading Error", "Service" to Service.codeOf(service))
    }

    override fun onBellaVioReadyToPair(operatorName: String, boxType: String) {
        // Operator name and box type are passed through unchanged as ISP and BoxType, and the
        // category slot stays empty because trackEventNoAction fills it.
        trackEventNoAction("AUTOMATIC PAIRING WITH BOX", "BellaVio Ready To Pair", "ISP" to operatorName, "BoxType" to boxType)
    }

    override fun onReplayPlaybackStarted(service: Service, mediaUnit: MediaUnit, success: Boolean) {
        // Clip Type falls back to an empty string when the unit has no clip, the clip has no type
        // or the type has no code, and the success flag does not change the hit.
        trackEvent(
            "PLAYER",
            "Replay",
            "Start Playing Replay Video",
            "Service" to Service.codeOf(service),
            "Clip Type" to mediaUnit.clip?.type?.code.orEmpty()
        )
    }

    override fun onFullscreenToggled(fullscreen: Boolean) {
        // Boolean states map to the words On and Off, so fullscreen = true sends State=On and
        // false sends State=Off.
        trackEvent("PLAYER", "Controls", "Fullscreen Event", "State" to if (fullscreen) "On" else "Off")
    }

    /**
     * Screen hits carry only a fixed page name. The cast throws ClassCastException unless the
     * concrete instance is a LegacyGoogleAnalyticsTaggingPlan, and this holds for every screen
     * method below.
     */
    override fun onRegisterPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Register Page")
    }

    override fun onFloatingButtonFolderListShown(service: Service) {
        Service.codeOf(service)
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Floating Button Folder List")
    }

    /**
     * Offer and label do not enter the screen name, so every offer produces the same Premium Pack
     * Logged Out Confirmation Page hit.
     */
    override fun onPremiumLoggedOutConfirmationPageShown(offer: SubscribableOffer, label: String) {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Premium Pack Logged Out Confirmation Page")
    }

    override fun onSettingsSubscriptionsPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Settings Subscriptions Page")
    }

    override fun onCastMediaNotCastableError(media: Media) {
        // Media is identified by its description, empty when null, and by mediaTypeName, which is
        // empty when the media has no type code.
        trackEvent(
            "CHROMECAST",
            "Errors",
            "Cast Media Not Castable Error",
            "Media" to media.description.orEmpty(),
            "Media Type" to media.mediaTypeName
        )
    }

    override fun onProgramPageShown(program: Program) {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Program Page")
    }

    /**
     * Price, currency code and origin stay out of the hit; only the fixed page name reaches the
     * tracker.
     */
    override fun onPremiumConditionsPageShown(
        offer: SubscribableOffer,
        price: Long,
        priceCurrencyCode: String,
        origin: Origin
    ) {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Premium Store Conditions Page")
    }

    override fun onServiceHomePageShown(service: Service) {
        Service.codeOf(service)
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Service Homepage")
    }

    /**
     * The menu item string is sent exactly as given, with no case change or trimming.
     */
    override fun onClick(menuItem: String) {
        trackEvent("HOME AND FOLDERS", "Toolbar", "Menu Item Click", "Menu Item" to menuItem)
    }

    override fun onErrorLogged(category: String, throwable: Throwable) {
        // The category argument is reported as the ISP value and the throwable is not reported, so
        // different errors from one category give identical hits.
        trackEventNoAction("BOX DATA COLLECTION", "Box Data Collection Error", "ISP" to category)
    }

    override fun onPlaylistPlaybackStarted(service: Service) {
        trackEvent("PLAYER", "Replay", "Start Playing Playlist Video", "Service" to Service.codeOf(service))
    }

    /**
     * The service argument is not sent; only the reformatted display mode is.
     */
    override fun onDisplayModeClicked(service: Service, mode: String) {
        // Only the first character is title-cased, and Locale.ROOT keeps the result independent of
        // the device language. For example, "grid" becomes "Grid", "List" stays "List", and an
        // empty mode stays empty.
        trackEvent(
            "HOME AND FOLDERS",
            "Program",
            "Display Mode Click (Tablet Only)",
            "Display Mode" to mode.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }
        )
    }

    override fun onInterestRemoved(interest: Interest) {
        // A null interest label is sent as an empty Interest value rather than dropping the pair.
        trackEvent("SETTINGS", "My Selection", "Remove Interest Click", "Interest" to interest.label.orEmpty())
    }

    override fun onRegistered(user: GigyaUserInfo, provider: SocialProvider) {
        // Only the provider code is sent; the user info passed in does not reach the hit.
        trackEvent("ACCOUNT", "Register", "Register With My Mail Or Social Network", "Social Provider" to provider.code)
    }

    override fun onSearchPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Search Page")
    }

    /**
     * Offer, label and origin are not part of the screen name, so every pack page is reported
     * alike.
     */
    override fun onPremiumPackPageShown(offer: SubscribableOffer, label: String, origin: Origin) {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Premium Pack Page")
    }

    override fun onBellaVioSynchronizeError(operatorName: String, boxType: String, throwable: Throwable) {
        trackEventNoAction(
            "AUTOMATIC PAIRING WITH BOX",
            "BellaVio Incitement Synchronize Error",
            "ISP" to operatorName,
            "BoxType" to boxType
        )
    }

    override fun onProgramSubscriptionClicked(program: Program) {
        trackEvent("HOME AND FOLDERS", "General", "Program Subscription Click", "Program" to program.title.orEmpty())
    }

    override fun onPremiumLoggedInConfirmationPageShown(offer: SubscribableOffer, label: String) {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Premium Pack Logged In Confirmation Page")
    }

    /**
     * Live receiver errors share the action name Cast Receiver Error with the media variant below,
     * and differ from it only in their first pair.
     */
    override fun onCastLiveReceiverError(service: Service, receiverCode: Int, receiverMessage: String?) {
        // The list starts with the pairs every receiver error carries. The code is sent in
        // decimal, so receiverCode 404 becomes "404".
        val params = mutableListOf(
            "Service" to Service.codeOf(service),
            "Receiver Code" to receiverCode.toString()
        )
        // Receiver Message is appended only when present, so a null message yields two pairs
        // instead of a third pair with an empty value.
        if (receiverMessage != null) {
            params.add("Receiver Message" to receiverMessage)
        }
        // The spread operator turns the list into the vararg and keeps insertion order, so Service
        // always comes before Receiver Code.
        trackEvent("CHROMECAST", "Errors", "Cast Receiver Error", *params.toTypedArray())
    }

    override fun onLoginPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Login Page")
    }

    override fun onRegisterQualificationPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Register Qualification Page")
    }

    override fun onPurchaseOfferSuccess() {
        // Success and failure share one action name and differ only in State: Success here, Error
        // in onPurchaseOfferFailed.
        trackEventNoAction("PREMIUM", "Premium Coupon Code Submit", "State" to "Success")
    }

    override fun onProgramPageWithPlayerShown(program: Program) {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Program Page With Player")
    }

    override fun onShareMediaFailed(media: Media, e: Throwable) {
        // Uses the same Media and Media Type pairs as the other media cast errors, so these hits
        // differ only in their action name.
        trackEvent(
            "CHROMECAST",
            "Errors",
            "Cast Media Generic Error",
            "Media" to media.description.orEmpty(),
            "Media Type" to media.mediaTypeName
        )
    }

    override fun onInterestAdded(interest: Interest) {
        trackEvent("SETTINGS", "My Selection", "Add Interest Click", "Interest" to interest.label.orEmpty())
    }

    override fun onCastLiveStarted(service: Service) {
        trackEvent("CHROMECAST", "Play", "Start Playing Live On Chromecast", "Service" to Service.codeOf(service))
    }

    override fun onFolderOverscrolled(service: Service, folder: Folder) {
        // folderName turns the folder key into its tag, so key "accueil" gives Folder=Home and an
        // unknown key sends the folder's own name. The service is not sent.
        trackEvent("HOME AND FOLDERS", "General", "Folder Overscroll", "Folder" to folderName(folder))
    }

    override fun onShareMediaSucceeded(media: Media) {
        // Unlike the media error hits, this one carries only the description and no Media Type.
        trackEvent("CHROMECAST", "Play", "Start Playing Media On Chromecast", "Media" to media.description.orEmpty())
    }

    override fun onCastMediaGeolocError(media: Media) {
        trackEvent(
            "CHROMECAST",
            "Errors",
            "Cast Media Geoloc Error",
            "Media" to media.description.orEmpty(),
            "Media Type" to media.mediaTypeName
        )
    }

    // Well-known folders get a fixed English tag, the others their own name
    fun folderName(folder: Folder): String = when (folder.key) {
        "direct" -> "Live"
        "accueil" -> "Home"
        "ma-selection" -> "My Selection"
        else -> folder.name
    }

    /**
     * Neither the search query nor the media description is sent, so results are distinguished
     * only by type code.
     */
    override fun onSearchMediaOpened(query: String, media: Media) {
        trackEventNoAction("SEARCH", "Search Result Media Click", "Media Type" to media.mediaTypeName)
    }

    override fun onUnitPlayConfigurationShared(mediaUnit: MediaUnit) {
        // The description is read from the unit's media and is sent empty when null.
        trackEvent("PLAYER", "Controls", "Share Replay Click", "Media" to mediaUnit.media.description.orEmpty())
    }

    override fun onBellaVioIncitementClosed(operatorName: String, boxType: String) {
        trackEventNoAction(
            "AUTOMATIC PAIRING WITH BOX",
            "BellaVio Incitement Close Click",
            "ISP" to operatorName,
            "BoxType" to boxType
        )
    }

    override fun onServiceIconClicked(service: Service) {
        trackEvent("HOME AND FOLDERS", "Toolbar", "Service Icon Click", "Service" to Service.codeOf(service))
    }

    override fun onCastLiveGenericError(service: Service, e: Throwable) {
        trackEvent("CHROMECAST", "Errors", "Cast Live Generic Error", "Service" to Service.codeOf(service))
    }

    override fun onSettingsEditProfilePageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Settings Edit Profile Page")
    }

    /**
     * The service argument does not reach the hit; only the program title, empty if null, is sent.
     */
    override fun onRecommendedProgramClicked(service: Service, program: Program) {
        trackEvent("HOME AND FOLDERS", "My Selection", "Recommended Program Click", "Program" to program.title.orEmpty())
    }

    override fun onSettingsProfilePageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Settings Profile Page")
    }

    override fun onCastMediaFullscreenClicked(fullscreen: Boolean) {
        // Uses the same On/Off mapping as onFullscreenToggled but a different category and action,
        // so the two toggles stay separate in reports.
        trackEvent("PLAYER", "Chromecast", "Cast Fullscreen Click", "State" to if (fullscreen) "On" else "Off")
    }

    override fun onFloatingButtonFolderClicked(folder: Folder) {
        trackEvent("HOME AND FOLDERS", "Floating Button", "Folder Click", "Folder" to folderName(folder))
    }

    override fun onPremiumSubscriptionIncitementPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Premium Subscription Incitement Page")
    }

    override fun onCastLiveGeolocError(service: Service) {
        trackEvent("CHROMECAST", "Errors", "Cast Live Geoloc Error", "Service" to Service.codeOf(service))
    }

    override fun onSettingsBoxPairingPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Settings Box Pairing Page")
    }

    override fun onLoggedIn(user: GigyaUserInfo, provider: SocialProvider) {
        // Login and registration both report provider.code under Social Provider and differ in
        // category and action.
        trackEvent("ACCOUNT", "Login", "Login With My Mail Or Social Network", "Social Provider" to provider.code)
    }

    override fun onCompleteProfilePageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Complete Profile Page")
    }

    override fun onCastMediaLoadingError(mediaId: String) {
        trackEvent("CHROMECAST", "Errors", "Cast Media Loading Error", "Media Id" to mediaId)
    }

    override fun onSplashFinished(coldStart: Boolean) {
        // coldStart = false is reported as From Background, while true is reported as Cold.
        trackEventNoAction("LAUNCH", "App Launch", "Type Of Start" to if (coldStart) "Cold" else "From Background")
    }

    override fun onLiveProgramChanged(service: Service, tvProgram: TvProgram) {
        // The new TvProgram is not sent; the hit only records which service changed program.
        trackEvent("PLAYER", "Live", "Program Change", "Service" to Service.codeOf(service))
    }

    override fun onBellaVioSynchronizeSuccess(operatorName: String, boxType: String) {
        trackEventNoAction(
            "AUTOMATIC PAIRING WITH BOX",
            "BellaVio Incitement Synchronize Success",
            "ISP" to operatorName,
            "BoxType" to boxType
        )
    }

    override fun onLivePageShown(service: Service) {
        Service.codeOf(service)
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Live Page")
    }

    override fun onBellaVioHighlightClicked(operatorName: String, boxType: String) {
        trackEventNoAction(
            "AUTOMATIC PAIRING WITH BOX",
            "BellaVio Highlight Click",
            "ISP" to operatorName,
            "BoxType" to boxType
        )
    }

    override fun onBellaVioSynchronizeClicked(operatorName: String, boxType: String) {
        trackEventNoAction(
            "AUTOMATIC PAIRING WITH BOX",
            "BellaVio Incitement Synchronize Click",
            "ISP" to operatorName,
            "BoxType" to boxType
        )
    }

    override fun onAdPlaybackStarted(type: AdType) {
        // Tag values follow the declaration order of AdType
        val adType = when (type.ordinal) {
            // Because the mapping is by ordinal, reordering AdType or inserting a constant changes
            // the label that is sent; a new constant placed first would be tagged Preroll.
            0 -> "Preroll"
            1 -> "Chaproll"
            2 -> "dai"
            3 -> "pause"
            else -> throw NoWhenBranchMatchedException()
        }
        // An ordinal above 3 throws NoWhenBranchMatchedException before this call, so no hit is
        // sent for it.
        trackEvent("PLAYER", "Advertising", "Start Playing Ad", "Ad Type" to adType)
    }

    override fun onBoxDataCollectionSuccess(operatorName: String) {
        trackEventNoAction("BOX DATA COLLECTION", "Box Data Collection Success", "ISP" to operatorName)
    }

    override fun onSettingsMySelectionPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Settings My Selection Page")
    }

    override fun onSsoIspChoicePageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("SSO ISP Choice Page")
    }

    override fun onSettingsAppSettingsPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Settings App Settings Page")
    }

    override fun onSettingsResetPasswordPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Settings Reset Password Page")
    }

    override fun onProgramNewsClicked(program: Program) {
        trackEventNoAction("PROGRAM PAGE", "Program News Click", "Program" to program.title.orEmpty())
    }

    override fun onFloatingButtonTutorialPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Floating Button Tutorial Page")
    }

    override fun onHighlightClicked(position: Int, highlight: Highlight) {
        // The service comes from the highlight's mainService rather than from a callback argument.
        trackEvent(
            "HOME AND FOLDERS",
            "Highlight",
            "Highlight Click",
            "Service" to Service.codeOf(highlight.mainService),
            "Ranking" to (position + 1).toString()
        )
    }

    override fun onBririToPageShown() {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Premium Coupon Page")
    }

    override fun onCastLiveNotCastableError(service: Service) {
        trackEvent("CHROMECAST", "Errors", "Cast Live Not Castable Error", "Service" to Service.codeOf(service))
    }

    override fun onProgramSelected(service: Service, program: Program) {
        trackEvent("HOME AND FOLDERS", "Program", "Program Click", "Program" to program.title.orEmpty())
    }

    override fun onProgramUnselected(program: Program) {
        trackEvent("HOME AND FOLDERS", "General", "Program Unsubscription Click", "Program" to program.title.orEmpty())
    }

    override fun onMediaSelected(service: Service, media: Media) {
        // When media.program is null the spread receives an empty array and the hit carries no
        // pairs. Otherwise it carries the program title, empty if that title is null.
        trackEvent(
            "HOME AND FOLDERS",
            "My Selection",
            "Subscribed Media Click",
            *(media.program?.let { arrayOf("Program" to it.title.orEmpty()) } ?: emptyArray())
        )
    }

    override fun onLivePlaybackStarted(service: Service) {
        trackEvent("PLAYER", "Live", "Start Playing Live Video", "Service" to Service.codeOf(service))
    }

    override fun onProgramOpened(query: String, program: Program) {
        trackEventNoAction("SEARCH", "Search Result Program Click", "Program" to program.title.orEmpty())
    }

    override fun onToggleChanged(checked: Boolean) {
        // Parental control follows the same On/Off mapping, so checked = true sends State=On.
        trackEvent("SETTINGS", "App Settings", "Modify Parental Control", "State" to if (checked) "On" else "Off")
    }

    override fun onPurchaseOfferFailed() {
        trackEventNoAction("PREMIUM", "Premium Coupon Code Submit", "State" to "Error")
    }

    override fun onCastMediaCsaError(media: Media) {
        trackEvent(
            "CHROMECAST",
            "Errors",
            "Cast Media CSA Error",
            "Media" to media.description.orEmpty(),
            "Media Type" to media.mediaTypeName
        )
    }

    override fun onProgramDetailShown(program: Program) {
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Program Detail")
    }

    /**
     * An extension property gives every media-based hit the same fallback: a media without a type,
     * or a type without a code, yields an empty string.
     */
    val Media.mediaTypeName: String
        get() = type?.code ?: ""

    override fun onMediaRemoved(service: Service, media: Media) {
        // Same optional Program pair as onMediaSelected: no program means no parameters.
        trackEvent(
            "HOME AND FOLDERS",
            "My Selection",
            "Recommended Media Click",
            *(media.program?.let { arrayOf("Program" to it.title.orEmpty()) } ?: emptyArray())
        )
    }

    override fun onProgramRemoved(service: Service, program: Program) {
        trackEvent("HOME AND FOLDERS", "My Selection", "Subscribed Program Click", "Program" to program.title.orEmpty())
    }

    override fun onCastMediaReceiverError(media: Media, receiverCode: Int, receiverMessage: String?) {
        // Media errors put Media and Media Type ahead of Receiver Code, so they carry one pair
        // more than the live variant.
        val params = mutableListOf(
            "Media" to media.description.orEmpty(),
            "Media Type" to media.mediaTypeName,
            "Receiver Code" to receiverCode.toString()
        )
        // As in the live variant, a null message omits the pair instead of sending an empty one.
        if (receiverMessage != null) {
            params.add("Receiver Message" to receiverMessage)
        }
        trackEvent("CHROMECAST", "Errors", "Cast Receiver Error", *params.toTypedArray())
    }

    override fun onFolderPageShown(service: Service, folder: Folder) {
        Service.codeOf(service)
        folderName(folder)
        (this as LegacyGoogleAnalyticsTaggingPlan).tracker.sendGAScreen("Folder Page")
    }

    override fun onAutoLoginSuccess(user: GigyaUserInfo) {
        // The user info is not sent; the hit carries section, category and action only.
        trackEvent("ACCOUNT", "Login", "Auto Login Success")
    }

    /**
     * The only abstract member: subclasses decide how section, category, action and the ordered
     * pairs are sent. Callers here may pass an empty category and zero pairs.
     */
    abstract fun trackEvent(
        section: String,
        category: String,
        action: String,
        vararg params: Pair<String, String>
    )

    override fun onPlayVideoClicked() {
        trackEvent("PLAYER", "End Screen", "Click Next Video")
    }

    override fun onResetPassword() {
        trackEvent("ACCOUNT", "Login", "Password Reset Success")
    }

    override fun onSessionStarted() {
        trackEvent("PLAYER", "Chromecast", "Start Playing Media On Chromecast From Player")
    }

    /**
     * Gives sections without categories, such as SEARCH and APP RATING, a way into trackEvent by
     * filling the category with an empty string.
     */
    fun trackEventNoAction(
        section: String,
        action: String,
        vararg params: Pair<String, String>
    ) {
        // The spread is required, because passing params without it would hand trackEvent one
        // array where it expects Pair values, and that does not compile.
        trackEvent(section, "", action, *params)
    }

    override fun onSignOutClicked() {
        trackEvent("ACCOUNT", "Login", "Logout Click")
    }

    override fun onDislikeAppClicked() {
        trackEventNoAction("APP RATING", "Dislike App")
    }

    override fun onSearchMostWatchedProgramOpened(program: Program) {
        trackEventNoAction("SEARCH", "Most Watched Program Click")
    }

    override fun onRegisterFlowCompleted(user: GigyaUserInfo) {
        trackEvent("ACCOUNT", "Register", "Register Flow Completed")
    }

    override fun onDeepLinkMatched(link: DeepLinkMatcher.DeepLink, shouldTrack: Boolean) {
        // Only links flagged with shouldTrack produce a hit, and the link itself is never sent.
        if (shouldTrack) {
            trackEventNoAction("DEEPLINK", "DeepLink Received")
        }
    }

    override fun onPlaybackCompleted() {
        trackEvent("CHROMECAST", "Connection", "Chromecast Disconnected")
    }

    override fun onCastConnected() {
        trackEvent("CHROMECAST", "Connection", "Chromecast Connected")
    }

    override fun onRegisterClicked() {
        trackEvent("ACCOUNT", "Register", "Go To Login From Register")
    }

    override fun onStop() {
        trackEvent("PLAYER", "Controls", "Player Info Click")
    }

    override fun onVoiceSearchClicked() {
        trackEventNoAction("SEARCH", "Voice Search Click")
    }

    override fun onFolderOpened() {
        trackEvent("HOME AND FOLDERS", "Toolbar", "Search Icon Click")
    }

    override fun onPlayButtonClicked() {
        trackEvent("PLAYER", "Controls", "Play (Big Button) Click")
    }

    override fun onReplayResumed() {
        trackEvent("PLAYER", "End Screen", "Click Recommended Video")
    }

    override fun onAccountUpdated(user: GigyaUserInfo) {
        trackEvent("ACCOUNT", "Login", "Account Update")
    }

    override fun onStopAskingForRatingClicked() {
        trackEventNoAction("APP RATING", "Stop Asking For Rating")
    }

    override fun onSendMailToSupportClicked() {
        trackEventNoAction("APP RATING", "Send Mail To Support")
    }

    override fun onToolbarConnectionIconClicked() {
        trackEvent("HOME AND FOLDERS", "Toolbar", "Profile Icon Click")
    }

    override fun onSessionStopped() {
        trackEvent("PLAYER", "Controls", "Play Click")
    }

    override fun onMediaAddedToList(service: Service, media: Media) {
        trackEvent("HOME AND FOLDERS", "My Selection", "History Media Click")
    }

    override fun onCastDevicesPopupShown() {
        trackEvent("CHROMECAST", "Connection", "Chromecast pop up with list of devices available")
    }

    override fun onDownloadAppClicked() {
        trackEventNoAction("APP RATING", "Rate On Store Click")
    }

    override fun onPrivacyTermsClicked() {
        trackEvent("ACCOUNT", "Register", "Privacy Terms Click")
    }

    override fun onDeleteRecentSearch(search: RecentSearch) {
        // The RecentSearch value is not sent, so the hit does not identify which search was
        // deleted.
        trackEventNoAction("SEARCH", "Delete Recent Program Click")
    }

    override fun onPictureInPictureChanged(enabled: Boolean) {
        trackEventNoAction("PUSH", "Enable Push (Android)")
    }

    override fun onShareTvProgramClicked(tvProgram: TvProgram) {
        trackEvent("PLAYER", "Controls", "Share Live Click")
    }

    override fun onServiceUnsubscribed(service: Service) {
        trackEvent("HOME AND FOLDERS", "My Selection", "History Show All Click")
    }

    override fun onRecentSearchClicked(search: RecentSearch) {
        trackEventNoAction("SEARCH", "Recent Program Click")
    }

    override fun onSearchTopDayMediaOpened(media: Media) {
        trackEventNoAction("SEARCH", "TopDay Media Click")
    }

    override fun onSearchRecommendedMediaOpened(media: Media) {
        trackEventNoAction("SEARCH", "Recommended Media Click")
    }

    override fun onManageSubscriptionsClicked(offer: SubscribableOffer) {
        // The offer is not sent, so every offer produces the same Manage My Subscriptions Click
        // hit.
        trackEvent("SETTINGS", "My Subscriptions", "Manage My Subscriptions Click")
    }

    override fun onHint() {
        trackEvent("ACCOUNT", "Register", "Complete Profile Privacy Terms Click")
    }

    override fun onSessionResumed() {
        trackEvent("CHROMECAST", "Connection", "Chromecast Detected")
    }

    override fun onPlayOnStartClicked() {
        trackEvent("PLAYER", "End Screen", "Autoplay Next Video")
    }

    override fun onLikeAppClicked() {
        trackEventNoAction("APP RATING", "Like App")
    }

    override fun onOfferTypeSubscribed(offer: SubscribableOffer) {
        // The offer argument does not reach the hit; every subscription click is reported alike.
        trackEventNoAction("PREMIUM", "Premium Coupon Subscription Click")
    }

    override fun onFloatingButtonClosed() {
        // Closing and clicking the floating button share section and category and differ only in
        // action.
        trackEvent("HOME AND FOLDERS", "Floating Button", "Floating Button Close")
    }

    override fun onFolderSectionAppropriated() {
        trackEvent("HOME AND FOLDERS", "Floating Button", "Floating Button Click")
    }

    override fun onBoxPairingSuccess() {
        trackEvent("SETTINGS", "Box Pairing", "Pairing With Box Success")
    }

    override fun onAutoLoginError() {
        // Auto-login success and error share section ACCOUNT and category Login, so only the
        // action separates them.
        trackEvent("ACCOUNT", "Login", "Auto Login Error")
    }

    override fun onNewSearchHistoryShown() {
        trackEvent("PLAYER", "Controls", "Pause Click")
    }

    override fun onSearchSucceeded() {
        // Sent with no pairs, so the query that succeeded is not part of the hit.
        trackEventNoAction("SEARCH", "Search Success")
    }

    override fun onEmailRegisterClicked() {
        trackEvent("ACCOUNT", "Login", "Go To Register From Login")
    }
}
