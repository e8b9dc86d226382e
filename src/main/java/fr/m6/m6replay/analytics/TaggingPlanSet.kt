/*
 * Fans each analytics report out to a shared list of registered tagging plans, so callers need
 * only one object instead of one per analytics backend. Plans join through addTaggingPlan. Every
 * report method walks the list in registration order, keeps the plans that implement the interface
 * chosen for that event, and calls the same method on them with the arguments unchanged. Nothing
 * is buffered, computed or returned: with an empty list a call does nothing, and a plan added
 * later never sees the events reported before it joined.
 */
package fr.m6.m6replay.analytics

import fr.m6.m6replay.analytics.feature.AccountTaggingPlan
import fr.m6.m6replay.analytics.feature.AppRatingTaggingPlan
import fr.m6.m6replay.analytics.feature.DeepLinkTaggingPlan
import fr.m6.m6replay.analytics.feature.LayoutTaggingPlan
import fr.m6.m6replay.analytics.feature.PayWallTaggingPlan
import fr.m6.m6replay.analytics.feature.PlayerLiveTaggingPlan
import fr.m6.m6replay.analytics.feature.PlayerReplayTaggingPlan
import fr.m6.m6replay.analytics.feature.ProfileTaggingPlan
import fr.m6.m6replay.analytics.feature.SearchTaggingPlan
import fr.m6.m6replay.analytics.feature.SettingsTaggingPlan
import fr.m6.m6replay.analytics.feature.StartupTaggingPlan
import fr.m6.m6replay.analytics.feature.SubscriptionFlowTaggingPlan
import fr.m6.m6replay.analytics.feature.TcfTaggingPlan
import fr.m6.m6replay.analytics.model.AuthenticationMethod
import fr.m6.m6replay.analytics.model.PlayerTrackInfo
import fr.m6.m6replay.feature.layout.model.Action
import fr.m6.m6replay.feature.layout.model.Block
import fr.m6.m6replay.feature.layout.model.Bookmark
import fr.m6.m6replay.feature.layout.model.ConcurrentBlock
import fr.m6.m6replay.feature.layout.model.Item
import fr.m6.m6replay.feature.layout.model.Layout
import fr.m6.m6replay.feature.layout.model.NavigationEntry
import fr.m6.m6replay.feature.premium.data.model.Offer
import fr.m6.m6replay.feature.search.model.RecentSearch
import fr.m6.m6replay.helper.deeplink.DeepLinkMatcher
import fr.m6.m6replay.media.player.MediaPlayerError
import fr.m6.m6replay.model.Highlight
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.account.Interest
import fr.m6.m6replay.model.folder.Folder
import fr.m6.m6replay.model.live.TvProgram
import fr.m6.m6replay.model.replay.EStatInfo
import fr.m6.m6replay.model.replay.Media
import fr.m6.m6replay.model.replay.MediaUnit
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.user.User
import fr.m6.m6replay.util.Origin

/**
 * Singleton that implements TaggingPlan and every feature plan interface, so it can be handed to
 * any code typed on one of them. Because it is itself a TaggingPlanMarker, it must never be passed
 * to its own addTaggingPlan. Each report would then find this object in the list, call itself from
 * inside its own loop, and recurse until the stack overflows.
 */
object TaggingPlanSet : TaggingPlan,
    AccountTaggingPlan,
    LayoutTaggingPlan,
    PayWallTaggingPlan,
    PlayerLiveTaggingPlan,
    PlayerReplayTaggingPlan,
    StartupTaggingPlan,
    SubscriptionFlowTaggingPlan,
    AppRatingTaggingPlan,
    SearchTaggingPlan,
    TcfTaggingPlan,
    DeepLinkTaggingPlan,
    SettingsTaggingPlan,
    ProfileTaggingPlan {
    @JvmField
    val taggingPlans = mutableListOf<TaggingPlanMarker>()

    /**
     * Appends without a duplicate check, so a plan added twice gets every matching event twice.
     * Which events a plan gets depends only on which of the checked interfaces it implements.
     * Nothing in this object removes a plan, so a registered plan keeps receiving events unless
     * the public list itself is edited.
     */
    fun addTaggingPlan(taggingPlan: TaggingPlanMarker) {
        taggingPlans.add(taggingPlan)
    }

    /**
     * The spread operator passes the received origins on as the plan's own vararg arguments, in
     * the same order. A call with no origins still reaches every TaggingPlan, with an empty
     * argument list.
     */
    override fun addOrigins(vararg origins: String) {
        // Plans are called one after another on the caller's thread. If one throws, the exception
        // leaves this method and the plans later in the list miss the event. Every report method
        // below loops the same way.
        taggingPlans.forEach {
            // The is check also smart-casts the element. It is the only thing that limits an event
            // to a kind of plan, and the interface differs from method to method, so it has to be
            // chosen per method whenever a report is added.
            if (it is TaggingPlan) {
                it.addOrigins(*origins)
            }
        }
    }

    /**
     * Account reports reach only AccountTaggingPlan implementers. The same User reference goes to
     * each of them, not a copy, so a change one plan makes to it is visible to the plans after it.
     */
    override fun reportAccountConnectionEvent(user: User) {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportAccountConnectionEvent(user)
            }
        }
    }

    /**
     * Uses the same AccountTaggingPlan filter as reportAccountConnectionEvent, so connection and
     * disconnection reports always reach exactly the same set of plans.
     */
    override fun reportAccountDisconnectionEvent(user: User) {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportAccountDisconnectionEvent(user)
            }
        }
    }

    /**
     * Carries no data. The account plans learn only that the call happened.
     */
    override fun reportAccountLinkingSuccessEvent() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportAccountLinkingSuccessEvent()
            }
        }
    }

    /**
     * Same filter and same shared User reference as the connection report.
     */
    override fun reportAccountUpdateEvent(user: User) {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportAccountUpdateEvent(user)
            }
        }
    }

    /**
     * The layout, block, item and action are forwarded together and untouched to every
     * LayoutTaggingPlan. No field is picked out here, so each plan reads what it needs from the
     * objects themselves.
     */
    override fun reportActionClick(layout: Layout, block: Block, item: Item, action: Action) {
        taggingPlans.forEach {
            if (it is LayoutTaggingPlan) {
                it.reportActionClick(layout, block, item, action)
            }
        }
    }

    /**
     * The data map and the error code go to every StartupTaggingPlan as given. All of them share
     * one map instance, so a plan that mutates a mutable map passed in would change what later
     * plans read.
     */
    override fun reportAppLaunchError(data: Map<String, String>, errorCode: String) {
        taggingPlans.forEach {
            if (it is StartupTaggingPlan) {
                it.reportAppLaunchError(data, errorCode)
            }
        }
    }

    /**
     * isFirstLaunch is forwarded as given. Whether a launch counts as the first one is decided by
     * the caller, not here.
     */
    override fun reportAppLaunchStartEvent(isFirstLaunch: Boolean) {
        taggingPlans.forEach {
            if (it is StartupTaggingPlan) {
                it.reportAppLaunchStartEvent(isFirstLaunch)
            }
        }
    }

    /**
     * App-rating like and dislike clicks take no arguments and reach only AppRatingTaggingPlan
     * implementers.
     */
    override fun reportAppRatingDislikeClick() {
        taggingPlans.forEach {
            if (it is AppRatingTaggingPlan) {
                it.reportAppRatingDislikeClick()
            }
        }
    }

    override fun reportAppRatingLikeClick() {
        taggingPlans.forEach {
            if (it is AppRatingTaggingPlan) {
                it.reportAppRatingLikeClick()
            }
        }
    }

    /**
     * Filtered on AppRatingTaggingPlan, like the like, dislike and store clicks.
     */
    override fun reportAppNorvaFenSupportClick() {
        taggingPlans.forEach {
            if (it is AppRatingTaggingPlan) {
                it.reportAppNorvaFenSupportClick()
            }
        }
    }

    /**
     * Filtered on TaggingPlan. A plan receives this click only if it implements TaggingPlan,
     * whatever other interfaces it has.
     */
    override fun reportAppRatingStopAskingClick() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportAppRatingStopAskingClick()
            }
        }
    }

    /**
     * Store click reaches AppRatingTaggingPlan implementers only.
     */
    override fun reportAppRatingStoreClick() {
        taggingPlans.forEach {
            if (it is AppRatingTaggingPlan) {
                it.reportAppRatingStoreClick()
            }
        }
    }

    /**
     * Dispatched on TaggingPlan rather than SettingsTaggingPlan, so a plan has to implement
     * TaggingPlan to see this page opening.
     */
    override fun reportAppSettingsPageOpen() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportAppSettingsPageOpen()
            }
        }
    }

    /**
     * isEnabled is forwarded as given. Nothing here compares it with an earlier value, so repeated
     * calls with the same value all reach the plans.
     */
    override fun reportAppSettingsParentalControlChangeEvent(isEnabled: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportAppSettingsParentalControlChangeEvent(isEnabled)
            }
        }
    }

    /**
     * The error variant of auto login carries no detail. Both auto-login reports use the
     * AccountTaggingPlan filter.
     */
    override fun reportAutoLoginError() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportAutoLoginError()
            }
        }
    }

    /**
     * The success variant passes the User reference on to each account plan.
     */
    override fun reportAutoLoginSuccessEvent(user: User) {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportAutoLoginSuccessEvent(user)
            }
        }
    }

    /**
     * The BellaVio reports all take operatorName and boxType as plain strings and go to
     * TaggingPlan implementers. Empty strings are forwarded like any other value.
     */
    override fun reportBellaVioHighlightClick(operatorName: String, boxType: String) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportBellaVioHighlightClick(operatorName, boxType)
            }
        }
    }

    /**
     * Same two strings and same filter as the other BellaVio reports.
     */
    override fun reportBellaVioReadyEvent(operatorName: String, boxType: String) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportBellaVioReadyEvent(operatorName, boxType)
            }
        }
    }

    override fun reportBellaVioSloganCloseClick(operatorName: String, boxType: String) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportBellaVioSloganCloseClick(operatorName, boxType)
            }
        }
    }

    override fun reportBellaVioSynchronizeClick(operatorName: String, boxType: String) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportBellaVioSynchronizeClick(operatorName, boxType)
            }
        }
    }

    /**
     * The throwable is only handed to the plans, never rethrown or logged here. This call
     * therefore adds no failure of its own unless a plan throws.
     */
    override fun reportBellaVioSynchronizeErrorEvent(operatorName: String, boxType: String, throwable: Throwable) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportBellaVioSynchronizeErrorEvent(operatorName, boxType, throwable)
            }
        }
    }

    override fun reportBellaVioSynchronizeSuccessEvent(operatorName: String, boxType: String) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportBellaVioSynchronizeSuccessEvent(operatorName, boxType)
            }
        }
    }

    /**
     * Bookmark clicks carry the same layout, block and item context as action clicks and use the
     * same LayoutTaggingPlan filter.
     */
    override fun reportBookmarkClick(layout: Layout, block: Block, item: Item, bookmark: Bookmark) {
        taggingPlans.forEach {
            if (it is LayoutTaggingPlan) {
                it.reportBookmarkClick(layout, block, item, bookmark)
            }
        }
    }

    /**
     * path, isFallback and code describe one failed bitmap load. All three go to TaggingPlan
     * implementers as received, with no range check on code.
     */
    override fun reportBundleBitmapLoadError(path: String, isFallback: Boolean, code: Int) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportBundleBitmapLoadError(path, isFallback, code)
            }
        }
    }

    /**
     * The four cast session reports, connected, detected, devices dialog shown and disconnected,
     * take no arguments. They are dispatched on TaggingPlan, and no sequence between them is
     * checked here.
     */
    override fun reportCastConnectedEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastConnectedEvent()
            }
        }
    }

    override fun reportCastDetectedEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastDetectedEvent()
            }
        }
    }

    override fun reportCastDevicesDialogShownEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastDevicesDialogShownEvent()
            }
        }
    }

    override fun reportCastDisconnectedEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastDisconnectedEvent()
            }
        }
    }

    /**
     * t is nullable, so every TaggingPlan must accept a live cast error that has no cause. A null
     * t is forwarded as null.
     */
    override fun reportCastLiveGenericError(service: Service, t: Throwable?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastLiveGenericError(service, t)
            }
        }
    }

    /**
     * The geoloc, loading and not-supported live cast errors carry only the Service, with no cause
     * or code.
     */
    override fun reportCastLiveGeolocError(service: Service) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastLiveGeolocError(service)
            }
        }
    }

    override fun reportCastLiveLoadingError(service: Service) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastLiveLoadingError(service)
            }
        }
    }

    override fun reportCastLiveNotSupportedError(service: Service) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastLiveNotSupportedError(service)
            }
        }
    }

    /**
     * The live play report reaches the same TaggingPlan set as the live cast errors.
     */
    override fun reportCastLivePlayEvent(service: Service) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastLivePlayEvent(service)
            }
        }
    }

    /**
     * code is forwarded unchecked and type may be null. A null type reaches the plans as null.
     */
    override fun reportCastLiveReceiverError(service: Service, code: Int, type: String?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastLiveReceiverError(service, code, type)
            }
        }
    }

    /**
     * Media cast errors and plays carry the whole Media object. reportCastMediaLoadingError is the
     * exception and carries only an id string.
     */
    override fun reportCastMediaContentRatingError(media: Media) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastMediaContentRatingError(media)
            }
        }
    }

    /**
     * As with the live variant, t may be null and is passed as is.
     */
    override fun reportCastMediaGenericError(media: Media, t: Throwable?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastMediaGenericError(media, t)
            }
        }
    }

    override fun reportCastMediaGeolocError(media: Media) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastMediaGeolocError(media)
            }
        }
    }

    /**
     * Only the id string is passed, not a Media, so plans get less context here than from the
     * other media cast reports.
     */
    override fun reportCastMediaLoadingError(mediaId: String) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastMediaLoadingError(mediaId)
            }
        }
    }

    override fun reportCastMediaPlayEvent(media: Media) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastMediaPlayEvent(media)
            }
        }
    }

    /**
     * Same code and nullable type handling as reportCastLiveReceiverError, but keyed on Media
     * instead of Service.
     */
    override fun reportCastMediaReceiverError(media: Media, code: Int, type: String?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastMediaReceiverError(media, code, type)
            }
        }
    }

    override fun reportCastMediaTypeNotSupportedError(media: Media) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastMediaTypeNotSupportedError(media)
            }
        }
    }

    /**
     * isp and isOperator are forwarded as received. No lookup or validation is done here.
     */
    override fun reportCastRestrictionBoxEvent(isp: String, isOperator: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastRestrictionBoxEvent(isp, isOperator)
            }
        }
    }

    /**
     * Manual pairing also carries the box id as well as its type, while the box restriction report
     * carries only the isp.
     */
    override fun reportCastRestrictionManualPairingEvent(boxId: String, boxType: String, isOperator: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportCastRestrictionManualPairingEvent(boxId, boxType, isOperator)
            }
        }
    }

    /**
     * Data collection failures hand the throwable to every TaggingPlan. The success report below
     * carries only the operator name.
     */
    override fun reportDataCollectionErrorEvent(operatorName: String, throwable: Throwable) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportDataCollectionErrorEvent(operatorName, throwable)
            }
        }
    }

    override fun reportDataCollectionSuccessEvent(operatorName: String) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportDataCollectionSuccessEvent(operatorName)
            }
        }
    }

    /**
     * Reaches only DeepLinkTaggingPlan implementers. The DeepLink object and
     * fromExternalApplication pass through as given, and any link that matched upstream is
     * forwarded without further checks.
     */
    override fun reportDeepLinkReceivedEvent(deepLink: DeepLinkMatcher.DeepLink, fromExternalApplication: Boolean) {
        taggingPlans.forEach {
            if (it is DeepLinkTaggingPlan) {
                it.reportDeepLinkReceivedEvent(deepLink, fromExternalApplication)
            }
        }
    }

    /**
     * The floating button click and its tutorial page opening take no arguments and go to
     * TaggingPlan implementers.
     */
    override fun reportFloatingButtonClick() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportFloatingButtonClick()
            }
        }
    }

    override fun reportFloatingButtonTutorialPageOpen() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportFloatingButtonTutorialPageOpen()
            }
        }
    }

    /**
     * Takes only the Folder. The folder-list reports that follow also take a Service, which may be
     * null.
     */
    override fun reportFolderClick(folder: Folder) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportFolderClick(folder)
            }
        }
    }

    /**
     * service may be null and is forwarded as null. mode is a free string, and no set of allowed
     * values is enforced here.
     */
    override fun reportFolderDisplayModeClick(service: Service?, mode: String) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportFolderDisplayModeClick(service, mode)
            }
        }
    }

    /**
     * Closing takes no service, while the matching open report takes one, so plans cannot get the
     * service from this call.
     */
    override fun reportFolderListPageClose() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportFolderListPageClose()
            }
        }
    }

    override fun reportFolderListPageOpen(service: Service?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportFolderListPageOpen(service)
            }
        }
    }

    /**
     * Overscroll, page open and program click on a folder all pass the nullable service first,
     * then the folder or program.
     */
    override fun reportFolderOverscroll(service: Service?, folder: Folder) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportFolderOverscroll(service, folder)
            }
        }
    }

    override fun reportFolderPageOpen(service: Service?, folder: Folder) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportFolderPageOpen(service, folder)
            }
        }
    }

    override fun reportFolderProgramClick(service: Service?, program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportFolderProgramClick(service, program)
            }
        }
    }

    /**
     * Geolocation start, error and end are separate calls. Nothing here records which came before,
     * so each is forwarded whatever the order or repetition.
     */
    override fun reportGeolocEndEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportGeolocEndEvent()
            }
        }
    }

    /**
     * errorCode is an Int forwarded unchanged. No mapping of codes happens here.
     */
    override fun reportGeolocError(errorCode: Int) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportGeolocError(errorCode)
            }
        }
    }

    override fun reportGeolocStartEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportGeolocStartEvent()
            }
        }
    }

    /**
     * highlightIndex is forwarded as given, with no bounds check against any list, together with
     * the Highlight object itself.
     */
    override fun reportHighlightClick(highlightIndex: Int, highlight: Highlight) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportHighlightClick(highlightIndex, highlight)
            }
        }
    }

    /**
     * The referrer URL reaches StartupTaggingPlan implementers as an unparsed string.
     */
    override fun reportInstallReferrerEvent(referrerUrl: String) {
        taggingPlans.forEach {
            if (it is StartupTaggingPlan) {
                it.reportInstallReferrerEvent(referrerUrl)
            }
        }
    }

    /**
     * All four arguments pass unchanged to LayoutTaggingPlan implementers. requestedEntityType and
     * requestedEntityId are plain strings and are not checked against the layout.
     */
    override fun reportLayoutPageOpen(
        layout: Layout,
        sectionCode: String,
        requestedEntityType: String,
        requestedEntityId: String
    ) {
        taggingPlans.forEach {
            if (it is LayoutTaggingPlan) {
                it.reportLayoutPageOpen(layout, sectionCode, requestedEntityType, requestedEntityId)
            }
        }
    }

    /**
     * The live page opening takes a nullable service and is dispatched on TaggingPlan.
     */
    override fun reportLivePageOpen(service: Service?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportLivePageOpen(service)
            }
        }
    }

    /**
     * The login error code is forwarded unchanged to AccountTaggingPlan implementers, with no
     * translation of codes.
     */
    override fun reportLoginError(errorCode: Int) {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportLoginError(errorCode)
            }
        }
    }

    /**
     * Password-reset and register navigation clicks from the login screen take no arguments and
     * use the account filter.
     */
    override fun reportLoginGoToPasswordResetClick() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportLoginGoToPasswordResetClick()
            }
        }
    }

    override fun reportLoginGoToRegisterClick() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportLoginGoToRegisterClick()
            }
        }
    }

    /**
     * Login page opening and login request are separate calls, with no ordering enforced between
     * them.
     */
    override fun reportLoginPageOpen() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportLoginPageOpen()
            }
        }
    }

    override fun reportLoginRequestEvent() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportLoginRequestEvent()
            }
        }
    }

    /**
     * Login success carries the User and the AuthenticationMethod, both passed by reference to
     * each account plan.
     */
    override fun reportLoginSuccessEvent(user: User, authenticationMethod: AuthenticationMethod) {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportLoginSuccessEvent(user, authenticationMethod)
            }
        }
    }

    /**
     * This logout report is separate from reportSettingsLogoutClick on SettingsTaggingPlan.
     * Neither call triggers the other, so a caller wanting both must make both.
     */
    override fun reportLogoutClick() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportLogoutClick()
            }
        }
    }

    /**
     * The MySelection reports go to TaggingPlan implementers with a nullable Service followed by
     * the clicked Media or Program.
     */
    override fun reportMySelectionHistoryMediaClick(service: Service?, media: Media) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportMySelectionHistoryMediaClick(service, media)
            }
        }
    }

    /**
     * Show-all carries only the nullable service, with no item.
     */
    override fun reportMySelectionHistoryShowAllClick(service: Service?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportMySelectionHistoryShowAllClick(service)
            }
        }
    }

    override fun reportMySelectionRecommendedMediaClick(service: Service?, media: Media) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportMySelectionRecommendedMediaClick(service, media)
            }
        }
    }

    /**
     * Recommended and subscribed program clicks differ from the media clicks only in passing a
     * Program instead of a Media.
     */
    override fun reportMySelectionRecommendedProgramClick(service: Service?, program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportMySelectionRecommendedProgramClick(service, program)
            }
        }
    }

    override fun reportMySelectionSubscribedMediaClick(service: Service?, media: Media) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportMySelectionSubscribedMediaClick(service, media)
            }
        }
    }

    override fun reportMySelectionSubscribedProgramClick(service: Service?, program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportMySelectionSubscribedProgramClick(service, program)
            }
        }
    }

    /**
     * Navigation entry clicks use the LayoutTaggingPlan filter, like the other layout reports.
     */
    override fun reportNavigationEntryClick(navigationEntry: NavigationEntry) {
        taggingPlans.forEach {
            if (it is LayoutTaggingPlan) {
                it.reportNavigationEntryClick(navigationEntry)
            }
        }
    }

    /**
     * isEnabled is forwarded without comparing it to a previous value.
     */
    override fun reportNotificationChangeEvent(isEnabled: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportNotificationChangeEvent(isEnabled)
            }
        }
    }

    /**
     * No origins come with this call and this object stores none. Any origins a plan reports here
     * come from the plan's own state.
     */
    override fun reportOrigins() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportOrigins()
            }
        }
    }

    /**
     * The password reset page, submit and success reports take no arguments and reach
     * AccountTaggingPlan implementers.
     */
    override fun reportPasswordResetPageOpen() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportPasswordResetPageOpen()
            }
        }
    }

    override fun reportPasswordResetSubmitClick() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportPasswordResetSubmitClick()
            }
        }
    }

    override fun reportPasswordResetSuccessEvent() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportPasswordResetSuccessEvent()
            }
        }
    }

    /**
     * The four paywall reports take no arguments and reach only PayWallTaggingPlan implementers.
     */
    override fun reportPayWallLoginClick() {
        taggingPlans.forEach {
            if (it is PayWallTaggingPlan) {
                it.reportPayWallLoginClick()
            }
        }
    }

    override fun reportPayWallPageOpen() {
        taggingPlans.forEach {
            if (it is PayWallTaggingPlan) {
                it.reportPayWallPageOpen()
            }
        }
    }

    override fun reportPayWallRetrievePurchasesClick() {
        taggingPlans.forEach {
            if (it is PayWallTaggingPlan) {
                it.reportPayWallRetrievePurchasesClick()
            }
        }
    }

    override fun reportPayWallSubscribeClick() {
        taggingPlans.forEach {
            if (it is PayWallTaggingPlan) {
                it.reportPayWallSubscribeClick()
            }
        }
    }

    /**
     * The big play button and cast start reports carry no media context and go to TaggingPlan
     * implementers.
     */
    override fun reportPlayerBigPlayButtonClick() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerBigPlayButtonClick()
            }
        }
    }

    override fun reportPlayerCastStartEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerCastStartEvent()
            }
        }
    }

    /**
     * End-screen back and replay take only the MediaUnit. The display report also takes the
     * current PlayerTrackInfo.
     */
    override fun reportPlayerEndScreenBackClick(mediaUnit: MediaUnit) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerEndScreenBackClick(mediaUnit)
            }
        }
    }

    override fun reportPlayerEndScreenDisplayEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerEndScreenDisplayEvent(mediaUnit, trackInfo)
            }
        }
    }

    /**
     * The fullscreen-credits and video-recommendation end-screen clicks are filtered on
     * TaggingPlan. The other end-screen reports use PlayerReplayTaggingPlan, so the plans reached
     * differ within this group.
     */
    override fun reportPlayerEndScreenFullscreenCreditsClick(mediaUnit: MediaUnit, media: Media) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerEndScreenFullscreenCreditsClick(mediaUnit, media)
            }
        }
    }

    /**
     * Next-video auto play and next-video click take the same arguments. Plans can tell them apart
     * only by which method was called, so the caller must pick the right one.
     */
    override fun reportPlayerEndScreenNextVideoAutoPlayEvent(mediaUnit: MediaUnit, media: Media) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerEndScreenNextVideoAutoPlayEvent(mediaUnit, media)
            }
        }
    }

    override fun reportPlayerEndScreenNextVideoClick(mediaUnit: MediaUnit, media: Media) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerEndScreenNextVideoClick(mediaUnit, media)
            }
        }
    }

    override fun reportPlayerEndScreenReplayClick(mediaUnit: MediaUnit) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerEndScreenReplayClick(mediaUnit)
            }
        }
    }

    override fun reportPlayerEndScreenVideoRecommendationClick(mediaUnit: MediaUnit, media: Media) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerEndScreenVideoRecommendationClick(mediaUnit, media)
            }
        }
    }

    /**
     * The three fullscreen reports each forward isFullscreen. They are independent calls, and none
     * of them triggers another.
     */
    override fun reportPlayerFullscreenCastClick(isFullscreen: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerFullscreenCastClick(isFullscreen)
            }
        }
    }

    override fun reportPlayerFullscreenClick(isFullscreen: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerFullscreenClick(isFullscreen)
            }
        }
    }

    override fun reportPlayerFullscreenEvent(isFullscreen: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerFullscreenEvent(isFullscreen)
            }
        }
    }

    /**
     * isPlaying is forwarded as received, alongside the TvProgram for live or the MediaUnit for
     * replay.
     */
    override fun reportPlayerFullscreenLiveClick(tvProgram: TvProgram, isPlaying: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerFullscreenLiveClick(tvProgram, isPlaying)
            }
        }
    }

    override fun reportPlayerFullscreenReplayClick(mediaUnit: MediaUnit, isPlaying: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerFullscreenReplayClick(mediaUnit, isPlaying)
            }
        }
    }

    /**
     * The info click takes no arguments and goes to TaggingPlan implementers.
     */
    override fun reportPlayerInfoClick() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerInfoClick()
            }
        }
    }

    /**
     * The live player reports of this shape share three arguments, a nullable Service, the
     * TvProgram and the PlayerTrackInfo, all passed unchanged to PlayerLiveTaggingPlan
     * implementers.
     */
    override fun reportPlayerLiveAudioTrackChangedEvent(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveAudioTrackChangedEvent(service, tvProgram, trackInfo)
            }
        }
    }

    override fun reportPlayerLiveBackClick(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveBackClick(service, tvProgram, trackInfo)
            }
        }
    }

    override fun reportPlayerLiveBackToLiveClick(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveBackToLiveClick(service, tvProgram, trackInfo)
            }
        }
    }

    override fun reportPlayerLiveCastClick(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveCastClick(service, tvProgram, trackInfo)
            }
        }
    }

    /**
     * The live error and fallback reports go to TaggingPlan implementers with the
     * MediaPlayerError. The error is only reported here and does not change playback.
     */
    override fun reportPlayerLiveError(service: Service?, error: MediaPlayerError) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerLiveError(service, error)
            }
        }
    }

    override fun reportPlayerLiveFallback(service: Service?, error: MediaPlayerError) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerLiveFallback(service, error)
            }
        }
    }

    /**
     * The live init report carries no data and is filtered on TaggingPlan, unlike most live player
     * reports.
     */
    override fun reportPlayerLiveInitEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerLiveInitEvent()
            }
        }
    }

    /**
     * Both service and info may be null and reach every TaggingPlan as null, while tvProgram is
     * always present.
     */
    override fun reportPlayerLiveProgramChangedEvent(service: Service?, info: EStatInfo?, tvProgram: TvProgram) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerLiveProgramChangedEvent(service, info, tvProgram)
            }
        }
    }

    override fun reportPlayerLiveSideViewClose(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveSideViewClose(service, tvProgram, trackInfo)
            }
        }
    }

    override fun reportPlayerLiveSideViewOpen(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveSideViewOpen(service, tvProgram, trackInfo)
            }
        }
    }

    /**
     * The live start report takes only the nullable service and uses the TaggingPlan filter.
     */
    override fun reportPlayerLiveStartEvent(service: Service?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerLiveStartEvent(service)
            }
        }
    }

    /**
     * Start over and start playing use the three-argument live shape and the PlayerLiveTaggingPlan
     * filter.
     */
    override fun reportPlayerLiveStartOverClick(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveStartOverClick(service, tvProgram, trackInfo)
            }
        }
    }

    override fun reportPlayerLiveStartPlayingEvent(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveStartPlayingEvent(service, tvProgram, trackInfo)
            }
        }
    }

    override fun reportPlayerLiveSubtitlesTrackChangedEvent(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveSubtitlesTrackChangedEvent(service, tvProgram, trackInfo)
            }
        }
    }

    override fun reportPlayerLiveTracksViewOpen(service: Service?, tvProgram: TvProgram, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerLiveTaggingPlan) {
                it.reportPlayerLiveTracksViewOpen(service, tvProgram, trackInfo)
            }
        }
    }

    /**
     * Replay media error and fallback mirror the live pair but are keyed on MediaUnit. Both use
     * the TaggingPlan filter.
     */
    override fun reportPlayerMediaError(mediaUnit: MediaUnit, error: MediaPlayerError) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerMediaError(mediaUnit, error)
            }
        }
    }

    override fun reportPlayerMediaFallback(mediaUnit: MediaUnit, error: MediaPlayerError) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerMediaFallback(mediaUnit, error)
            }
        }
    }

    /**
     * These argument-free pause and play clicks go to TaggingPlan implementers. The
     * replay-specific versions take a MediaUnit and track info and go to PlayerReplayTaggingPlan
     * implementers instead.
     */
    override fun reportPlayerPauseClick() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerPauseClick()
            }
        }
    }

    override fun reportPlayerPlayClick() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerPlayClick()
            }
        }
    }

    /**
     * The playlist start report carries only the nullable service.
     */
    override fun reportPlayerPlaylistStartEvent(service: Service?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerPlaylistStartEvent(service)
            }
        }
    }

    /**
     * The replay player reports of this shape take the MediaUnit and the current PlayerTrackInfo
     * and reach PlayerReplayTaggingPlan implementers.
     */
    override fun reportPlayerReplayAudioTrackChangedEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayAudioTrackChangedEvent(mediaUnit, trackInfo)
            }
        }
    }

    override fun reportPlayerReplayBackClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayBackClick(mediaUnit, trackInfo)
            }
        }
    }

    /**
     * The backward click and the backward seek are separate calls with identical arguments.
     * Neither is derived from the other here.
     */
    override fun reportPlayerReplayBackwardClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayBackwardClick(mediaUnit, trackInfo)
            }
        }
    }

    override fun reportPlayerReplayBackwardSeekEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayBackwardSeekEvent(mediaUnit, trackInfo)
            }
        }
    }

    override fun reportPlayerReplayCastClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayCastClick(mediaUnit, trackInfo)
            }
        }
    }

    /**
     * The forward click and the forward seek follow the same split as the backward pair.
     */
    override fun reportPlayerReplayForwardClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayForwardClick(mediaUnit, trackInfo)
            }
        }
    }

    override fun reportPlayerReplayForwardSeekEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayForwardSeekEvent(mediaUnit, trackInfo)
            }
        }
    }

    /**
     * The replay init report carries no data and is filtered on TaggingPlan.
     */
    override fun reportPlayerReplayInitEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerReplayInitEvent()
            }
        }
    }

    override fun reportPlayerReplayPauseClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayPauseClick(mediaUnit, trackInfo)
            }
        }
    }

    override fun reportPlayerReplayPlayClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayPlayClick(mediaUnit, trackInfo)
            }
        }
    }

    /**
     * Skip intro uses the shared MediaUnit and track-info shape.
     */
    override fun reportPlayerReplaySkipIntroClick(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplaySkipIntroClick(mediaUnit, trackInfo)
            }
        }
    }

    /**
     * Replay start goes to TaggingPlan implementers. Unlike the track-info reports, it takes a
     * nullable Service and the fullscreen flag.
     */
    override fun reportPlayerReplayStartEvent(service: Service?, mediaUnit: MediaUnit, fullscreen: Boolean) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerReplayStartEvent(service, mediaUnit, fullscreen)
            }
        }
    }

    override fun reportPlayerReplayStartPlayingEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayStartPlayingEvent(mediaUnit, trackInfo)
            }
        }
    }

    override fun reportPlayerReplaySubtitlesTrackChangedEvent(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplaySubtitlesTrackChangedEvent(mediaUnit, trackInfo)
            }
        }
    }

    override fun reportPlayerReplayTracksViewOpen(mediaUnit: MediaUnit, trackInfo: PlayerTrackInfo) {
        taggingPlans.forEach {
            if (it is PlayerReplayTaggingPlan) {
                it.reportPlayerReplayTracksViewOpen(mediaUnit, trackInfo)
            }
        }
    }

    /**
     * The share click and the share event are separate argument-free calls. The live and replay
     * share events add the TvProgram or the MediaUnit.
     */
    override fun reportPlayerShareClick() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerShareClick()
            }
        }
    }

    override fun reportPlayerShareEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerShareEvent()
            }
        }
    }

    override fun reportPlayerShareLiveEvent(tvProgram: TvProgram) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerShareLiveEvent(tvProgram)
            }
        }
    }

    override fun reportPlayerShareReplayEvent(mediaUnit: MediaUnit) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPlayerShareReplayEvent(mediaUnit)
            }
        }
    }

    /**
     * The premium incitement page opening carries no data.
     */
    override fun reportPremiumIncitementPageOpen() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportPremiumIncitementPageOpen()
            }
        }
    }

    /**
     * The profile reports reach only ProfileTaggingPlan implementers. The create click carries no
     * data.
     */
    override fun reportProfileCreateClick() {
        taggingPlans.forEach {
            if (it is ProfileTaggingPlan) {
                it.reportProfileCreateClick()
            }
        }
    }

    /**
     * isKidsProfile is forwarded as given. The create, delete and type-edit reports all use this
     * flag.
     */
    override fun reportProfileCreateEvent(isKidsProfile: Boolean) {
        taggingPlans.forEach {
            if (it is ProfileTaggingPlan) {
                it.reportProfileCreateEvent(isKidsProfile)
            }
        }
    }

    override fun reportProfileDeleteEvent(isKidsProfile: Boolean) {
        taggingPlans.forEach {
            if (it is ProfileTaggingPlan) {
                it.reportProfileDeleteEvent(isKidsProfile)
            }
        }
    }

    override fun reportProfileEditAvatarEvent() {
        taggingPlans.forEach {
            if (it is ProfileTaggingPlan) {
                it.reportProfileEditAvatarEvent()
            }
        }
    }

    override fun reportProfileEditTypeEvent(isKidsProfile: Boolean) {
        taggingPlans.forEach {
            if (it is ProfileTaggingPlan) {
                it.reportProfileEditTypeEvent(isKidsProfile)
            }
        }
    }

    /**
     * The program page, news, recommendation and subscription reports each pass only the Program,
     * to TaggingPlan implementers.
     */
    override fun reportProgramDetailPageOpen(program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportProgramDetailPageOpen(program)
            }
        }
    }

    override fun reportProgramNewsClick(program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportProgramNewsClick(program)
            }
        }
    }

    override fun reportProgramPageOpen(program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportProgramPageOpen(program)
            }
        }
    }

    override fun reportProgramPlayerPageOpen(program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportProgramPlayerPageOpen(program)
            }
        }
    }

    override fun reportProgramRecommendationClick(program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportProgramRecommendationClick(program)
            }
        }
    }

    /**
     * Subscription and unsubscription are separate calls. Nothing here tracks which one was last
     * sent for a program.
     */
    override fun reportProgramSubscriptionClick(program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportProgramSubscriptionClick(program)
            }
        }
    }

    override fun reportProgramUnsubscriptionClick(program: Program) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportProgramUnsubscriptionClick(program)
            }
        }
    }

    /**
     * The register flow reports use the AccountTaggingPlan filter, like the login ones.
     */
    override fun reportRegisterCompleteProfilePageOpen() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterCompleteProfilePageOpen()
            }
        }
    }

    override fun reportRegisterCompleteProfilePrivacyTermsClick() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterCompleteProfilePrivacyTermsClick()
            }
        }
    }

    /**
     * The register error code is forwarded unchanged.
     */
    override fun reportRegisterError(errorCode: Int) {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterError(errorCode)
            }
        }
    }

    override fun reportRegisterExistingAccountEvent() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterExistingAccountEvent()
            }
        }
    }

    /**
     * The interests collection is passed by reference to every account plan, with no copy made
     * here. An empty collection is forwarded as is.
     */
    override fun reportRegisterFlowCompletedEvent(user: User, interests: Collection<Interest>) {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterFlowCompletedEvent(user, interests)
            }
        }
    }

    override fun reportRegisterGoToLoginClick() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterGoToLoginClick()
            }
        }
    }

    override fun reportRegisterPageOpen() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterPageOpen()
            }
        }
    }

    override fun reportRegisterPrivacyTermsClick() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterPrivacyTermsClick()
            }
        }
    }

    override fun reportRegisterQualificationPageOpen() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterQualificationPageOpen()
            }
        }
    }

    override fun reportRegisterRequestEvent() {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterRequestEvent()
            }
        }
    }

    /**
     * Register success carries the same User and AuthenticationMethod pair as login success.
     */
    override fun reportRegisterSuccessEvent(user: User, authenticationMethod: AuthenticationMethod) {
        taggingPlans.forEach {
            if (it is AccountTaggingPlan) {
                it.reportRegisterSuccessEvent(user, authenticationMethod)
            }
        }
    }

    /**
     * The SSO login page opening is dispatched on TaggingPlan, not on the account filter used by
     * the other login pages.
     */
    override fun reportSSOLoginPageOpen() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSSOLoginPageOpen()
            }
        }
    }

    /**
     * The search reports reach only SearchTaggingPlan implementers. This one passes the item and
     * action like the layout action click, but without layout or block.
     */
    override fun reportSearchActionClick(item: Item, action: Action) {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchActionClick(item, action)
            }
        }
    }

    /**
     * The RecentSearch entry is forwarded whole, for the delete click and the recent-program click
     * alike.
     */
    override fun reportSearchDeleteRecentProgramClick(recentProgram: RecentSearch) {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchDeleteRecentProgramClick(recentProgram)
            }
        }
    }

    /**
     * The query string is passed unchanged, including when empty, with no trimming or normalising
     * here.
     */
    override fun reportSearchMediaResultClick(query: String, media: Media) {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchMediaResultClick(query, media)
            }
        }
    }

    override fun reportSearchMostWatchedProgramClick(program: Program) {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchMostWatchedProgramClick(program)
            }
        }
    }

    override fun reportSearchPageOpen() {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchPageOpen()
            }
        }
    }

    override fun reportSearchProgramResultClick(query: String, program: Program) {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchProgramResultClick(query, program)
            }
        }
    }

    override fun reportSearchRecentProgramClick(recentProgram: RecentSearch) {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchRecentProgramClick(recentProgram)
            }
        }
    }

    override fun reportSearchRecommendedMediaClick(media: Media) {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchRecommendedMediaClick(media)
            }
        }
    }

    /**
     * The result click carries only the query, with no clicked media or program.
     */
    override fun reportSearchResultClick(query: String) {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchResultClick(query)
            }
        }
    }

    override fun reportSearchResultPageOpen() {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchResultPageOpen()
            }
        }
    }

    override fun reportSearchTopDayMediaClick(media: Media) {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchTopDayMediaClick(media)
            }
        }
    }

    /**
     * The voice search click takes no arguments.
     */
    override fun reportSearchVoiceSearchClick() {
        taggingPlans.forEach {
            if (it is SearchTaggingPlan) {
                it.reportSearchVoiceSearchClick()
            }
        }
    }

    /**
     * The selector click goes to LayoutTaggingPlan implementers with the ConcurrentBlock chosen
     * within the block.
     */
    override fun reportSelectorClick(layout: Layout, block: Block, concurrentBlock: ConcurrentBlock) {
        taggingPlans.forEach {
            if (it is LayoutTaggingPlan) {
                it.reportSelectorClick(layout, block, concurrentBlock)
            }
        }
    }

    /**
     * The service home page opening takes a nullable service and uses the TaggingPlan filter.
     */
    override fun reportServiceHomePageOpen(service: Service?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportServiceHomePageOpen(service)
            }
        }
    }

    /**
     * The session fetch and session report errors each forward an Int code unchanged.
     */
    override fun reportSessionFetchError(errorCode: Int) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSessionFetchError(errorCode)
            }
        }
    }

    override fun reportSessionReportError(errorCode: Int) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSessionReportError(errorCode)
            }
        }
    }

    /**
     * These settings clicks use the SettingsTaggingPlan filter. Several settings page-open and
     * interest reports use TaggingPlan instead, so the interfaces a plan implements decide which
     * settings events it sees.
     */
    override fun reportSettingsAccessClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsAccessClick()
            }
        }
    }

    /**
     * offer is a plain String here, unlike reportSettingsSubscriptionsManageClick, which passes an
     * Offer object.
     */
    override fun reportSettingsCancelSubscriptionClick(offer: String) {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsCancelSubscriptionClick(offer)
            }
        }
    }

    override fun reportSettingsChangeOfferClick(offer: String) {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsChangeOfferClick(offer)
            }
        }
    }

    /**
     * Edit profile page opening is dispatched on TaggingPlan.
     */
    override fun reportSettingsEditProfilePageOpen() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsEditProfilePageOpen()
            }
        }
    }

    override fun reportSettingsFaqClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsFaqClick()
            }
        }
    }

    override fun reportSettingsInformationClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsInformationClick()
            }
        }
    }

    /**
     * Interest add and remove each forward the single Interest clicked. Nothing here keeps a set
     * of current interests.
     */
    override fun reportSettingsInterestAddClick(interest: Interest) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsInterestAddClick(interest)
            }
        }
    }

    override fun reportSettingsInterestRemoveClick(interest: Interest) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsInterestRemoveClick(interest)
            }
        }
    }

    override fun reportSettingsLogoutClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsLogoutClick()
            }
        }
    }

    override fun reportSettingsManageDeviceClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsManageDeviceClick()
            }
        }
    }

    override fun reportSettingsManageProfileClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsManageProfileClick()
            }
        }
    }

    override fun reportSettingsMySelectionPageOpen() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsMySelectionPageOpen()
            }
        }
    }

    /**
     * The pairing page opening and pairing success are separate argument-free calls on
     * TaggingPlan.
     */
    override fun reportSettingsPairingPageOpen() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsPairingPageOpen()
            }
        }
    }

    override fun reportSettingsPairingSuccessEvent() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsPairingSuccessEvent()
            }
        }
    }

    override fun reportSettingsParentalControlClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsParentalControlClick()
            }
        }
    }

    override fun reportSettingsPrivacyRulesClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsPrivacyRulesClick()
            }
        }
    }

    override fun reportSettingsPrivacySettingsClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsPrivacySettingsClick()
            }
        }
    }

    override fun reportSettingsProfilePageOpen() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsProfilePageOpen()
            }
        }
    }

    /**
     * The fetched interests collection is shared by reference with each TaggingPlan in turn.
     */
    override fun reportSettingsSubscribedInterestsFetchedEvent(interests: Collection<Interest>) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsSubscribedInterestsFetchedEvent(interests)
            }
        }
    }

    override fun reportSettingsSubscriptionClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsSubscriptionClick()
            }
        }
    }

    /**
     * Passes the whole Offer, and goes to TaggingPlan rather than SettingsTaggingPlan
     * implementers.
     */
    override fun reportSettingsSubscriptionsManageClick(offer: Offer) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsSubscriptionsManageClick(offer)
            }
        }
    }

    override fun reportSettingsSubscriptionsPageOpen() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSettingsSubscriptionsPageOpen()
            }
        }
    }

    override fun reportSettingsTermsOfUseClick() {
        taggingPlans.forEach {
            if (it is SettingsTaggingPlan) {
                it.reportSettingsTermsOfUseClick()
            }
        }
    }

    /**
     * programs is a MutableList handed by reference to each plan in turn. If a plan changes it,
     * the plans after it and the caller all see the changed list.
     */
    override fun reportSubscribedProgramsFetchedEvent(programs: MutableList<Program>) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportSubscribedProgramsFetchedEvent(programs)
            }
        }
    }

    /**
     * The subscription flow reports reach only SubscriptionFlowTaggingPlan implementers. The
     * coupon error carries no detail.
     */
    override fun reportSubscriptionFlowCouponCodeSubmitError() {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowCouponCodeSubmitError()
            }
        }
    }

    override fun reportSubscriptionFlowCouponCodeSubmitSuccessEvent() {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowCouponCodeSubmitSuccessEvent()
            }
        }
    }

    override fun reportSubscriptionFlowCouponPageOpen() {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowCouponPageOpen()
            }
        }
    }

    /**
     * The coupon subscribe click forwards the chosen Offer.
     */
    override fun reportSubscriptionFlowCouponSubscribeClick(offer: Offer) {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowCouponSubscribeClick(offer)
            }
        }
    }

    override fun reportSubscriptionFlowInAppBillingError() {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowInAppBillingError()
            }
        }
    }

    /**
     * price is a Long and priceCurrencyCode a separate string. They are forwarded together with no
     * conversion, so price stays in whatever unit the caller uses. program may be null and is
     * passed as null.
     */
    override fun reportSubscriptionFlowInAppBillingSubscribeClick(
        offer: Offer,
        program: Program?,
        price: Long,
        priceCurrencyCode: String,
        origin: Origin
    ) {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowInAppBillingSubscribeClick(offer, program, price, priceCurrencyCode, origin)
            }
        }
    }

    /**
     * productId may be null and is forwarded as null. The price and currency pair follows the same
     * rules as the subscribe click.
     */
    override fun reportSubscriptionFlowInAppBillingSuccessEvent(
        productId: String?,
        offer: Offer,
        price: Long,
        priceCurrencyCode: String
    ) {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowInAppBillingSuccessEvent(productId, offer, price, priceCurrencyCode)
            }
        }
    }

    /**
     * oldOffer comes before newOffer. Both have type Offer, so swapping them at a call site would
     * still compile and report the change the wrong way round.
     */
    override fun reportSubscriptionFlowInAppBillingUpgradeClick(
        oldOffer: Offer,
        newOffer: Offer,
        price: Long,
        priceCurrencyCode: String
    ) {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowInAppBillingUpgradeClick(oldOffer, newOffer, price, priceCurrencyCode)
            }
        }
    }

    /**
     * The logged-in and logged-out confirmation pages take the same offer, nullable program and
     * origin. The caller chooses the method by login state.
     */
    override fun reportSubscriptionFlowLoggedInConfirmationPageOpen(offer: Offer, program: Program?, origin: Origin) {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowLoggedInConfirmationPageOpen(offer, program, origin)
            }
        }
    }

    override fun reportSubscriptionFlowLoggedOutConfirmationPageOpen(offer: Offer, program: Program?, origin: Origin) {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowLoggedOutConfirmationPageOpen(offer, program, origin)
            }
        }
    }

    override fun reportSubscriptionFlowLoginClick() {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowLoginClick()
            }
        }
    }

    /**
     * The offer page opening carries the same offer, program and origin triple as the confirmation
     * pages.
     */
    override fun reportSubscriptionFlowOfferPageOpen(offer: Offer, program: Program?, origin: Origin) {
        taggingPlans.forEach {
            if (it is SubscriptionFlowTaggingPlan) {
                it.reportSubscriptionFlowOfferPageOpen(offer, program, origin)
            }
        }
    }

    /**
     * The TCF consent reports reach only TcfTaggingPlan implementers. Most take a
     * TcfTaggingPlan.Layer value, passed unchanged.
     */
    override fun reportTcfAcceptAll(layer: TcfTaggingPlan.Layer) {
        taggingPlans.forEach {
            if (it is TcfTaggingPlan) {
                it.reportTcfAcceptAll(layer)
            }
        }
    }

    /**
     * Consent requested takes no layer, unlike the other TCF reports.
     */
    override fun reportTcfConsentRequested() {
        taggingPlans.forEach {
            if (it is TcfTaggingPlan) {
                it.reportTcfConsentRequested()
            }
        }
    }

    override fun reportTcfPageOpen(layer: TcfTaggingPlan.Layer) {
        taggingPlans.forEach {
            if (it is TcfTaggingPlan) {
                it.reportTcfPageOpen(layer)
            }
        }
    }

    override fun reportTcfRejectAll(layer: TcfTaggingPlan.Layer) {
        taggingPlans.forEach {
            if (it is TcfTaggingPlan) {
                it.reportTcfRejectAll(layer)
            }
        }
    }

    override fun reportTcfSaveConsents(layer: TcfTaggingPlan.Layer) {
        taggingPlans.forEach {
            if (it is TcfTaggingPlan) {
                it.reportTcfSaveConsents(layer)
            }
        }
    }

    override fun reportTcfToggleConsent(layer: TcfTaggingPlan.Layer) {
        taggingPlans.forEach {
            if (it is TcfTaggingPlan) {
                it.reportTcfToggleConsent(layer)
            }
        }
    }

    /**
     * Takes a ConsentMode rather than a Layer, forwarded as given.
     */
    override fun reportTcfUpdateConsentString(consentMode: TcfTaggingPlan.ConsentMode) {
        taggingPlans.forEach {
            if (it is TcfTaggingPlan) {
                it.reportTcfUpdateConsentString(consentMode)
            }
        }
    }

    /**
     * menuItem is a free string, and no set of allowed values is enforced here.
     */
    override fun reportToolbarMenuItemClick(menuItem: String) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportToolbarMenuItemClick(menuItem)
            }
        }
    }

    /**
     * The profile icon and search icon clicks take no arguments and go to TaggingPlan
     * implementers.
     */
    override fun reportToolbarProfileIconClick() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportToolbarProfileIconClick()
            }
        }
    }

    override fun reportToolbarSearchIconClick() {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportToolbarSearchIconClick()
            }
        }
    }

    /**
     * service may be null and is forwarded as null to every TaggingPlan.
     */
    override fun reportToolbarServiceClick(service: Service?) {
        taggingPlans.forEach {
            if (it is TaggingPlan) {
                it.reportToolbarServiceClick(service)
            }
        }
    }
}
