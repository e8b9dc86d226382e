/*
 * Turns a navigation request into a NavigationEvent. The event is either NavigateTo with a
 * concrete destination, or NavigateWithRequest, which asks for the target wrapped by a lock to be
 * requested again. execute reads the current navigation context and dispatches on the kind of
 * request. resolveDestination maps each Target subtype to its outcome, consulting the layout
 * availability flag, the session, the clock and the pair checker. Everything runs inside
 * Single.fromCallable, so the context is read and the checks are made at subscription time, and
 * anything thrown there becomes an error of the Single.
 */
package fr.m6.m6replay.feature.layout.usecase

import fr.m6.m6replay.feature.time.api.ClockRepository
import com.obnomex.component.layout.model.Target
import com.obnomex.component.layout.model.navigation.NavigationGroup
import com.obnomex.component.navigation.domain.AppDestination
import com.obnomex.component.navigation.domain.ChangeContextDestination
import com.obnomex.component.navigation.domain.CheckParentalCodeDestination
import com.obnomex.component.navigation.domain.ContentRatingDestination
import com.obnomex.component.navigation.domain.ContextualRemoveContentActionDestination
import com.obnomex.component.navigation.domain.GeolocDestination
import com.obnomex.component.navigation.domain.LayoutDestination
import com.obnomex.component.navigation.domain.LiveDestination
import com.obnomex.component.navigation.domain.LiveLockDestination
import com.obnomex.component.navigation.domain.LoginDestination
import com.obnomex.component.navigation.domain.NoDestination
import com.obnomex.component.navigation.domain.ReplayDestination
import com.obnomex.component.navigation.domain.RevokeDeviceDestination
import com.obnomex.component.navigation.domain.UrlDestination
import com.obnomex.component.navigation.presentation.NavigationRequest
import app.navigation3.NavigationEvent
import fr.m6.m6replay.common.usecase.UseCase
import io.reactivex.rxjava3.core.Single
import app.navigation.model.NavigationInfoSource
import app.navigation.model.PairChecker
import app.session.SessionSource
import app.target.Availability
import app.time.toInstant
import app.text.text

class NavigationEventUseCase(
    val navigationContextSupplier: NavigationInfoSource,
    private val navigationConfig: Availability,
    private val userManager: SessionSource,
    private val clockRepository: ClockRepository,
    private val navigationContextUpdater: PairChecker,
) : UseCase<NavigationEventUseCase.EventParams, Single<NavigationEvent>> {

    data class EventParams(
        val request: NavigationRequest,
        val initialEntry: Boolean
    ) {
        override fun toString(): String = "Param(request=$request, initialEntry=$initialEntry)"
    }

    override fun execute(params: EventParams): Single<NavigationEvent> =
        Single.fromCallable<NavigationEvent> {
            val request = params.request
            // Each kind of request is resolved to its destination: a target against the current
            // navigation context, an entry with its own label and sub-navigation.
            val navigationContext = navigationContextSupplier.info
            // A DestinationRequest already names its destination and skips resolveDestination, so
            // no lock or availability check applies to it.
            when (request) {
                is NavigationRequest.TargetRequest -> resolveDestination(
                    request.target,
                    null,
                    navigationContext.navigation
                )
                is NavigationRequest.ContextualTargetRequest ->
                    // An item's remove-from-continuous-watching action goes to its dialog with the
                    // block and item it removes.
                    if (request.target is Target.App.RemoveFromContinuousWatching) {
                        NavigationEvent.NavigateTo(ContextualRemoveContentActionDestination(request.block, request.item, request.target as Target.App.RemoveFromContinuousWatching))
                    } else {
                        // Any other contextual target is resolved like a plain TargetRequest, and
                        // its block and item are not passed on.
                        resolveDestination(request.target, null, navigationContext.navigation)
                    }
                is NavigationRequest.EntryRequest ->
                    resolveDestination(request.entry.target, request.entry.label, request.entry.groups)
                is NavigationRequest.DestinationRequest -> NavigationEvent.NavigateTo(request.destination)
            }
        }

    /**
     * label is read only by the App branch, and navigation only by the Layout and App branches.
     */
    fun resolveDestination(
        target: Target,
        label: String?,
        navigation: List<NavigationGroup>?
    ): NavigationEvent =
        when (target) {
            is Target.Layout -> {
                // && binds tighter than ||, so this reads isAvailable() || (type != "video" &&
                // type != "live"). With the flag off, a type such as "program" still gives a
                // LayoutDestination.
                if (navigationConfig.isAvailable() || target.type != "video" &&
                    target.type != "live"
                ) {
                    NavigationEvent.NavigateTo(LayoutDestination(target, navigation))
                } else if (target.type == "video") {
                    // Flag off with type "video": the replay destination opens directly, with null
                    // as its second argument instead of the navigation.
                    NavigationEvent.NavigateTo(ReplayDestination(target, null))
                } else {
                    NavigationEvent.NavigateTo(LiveDestination(target, null))
                }
            }
            is Target.App -> {
                NavigationEvent.NavigateTo(AppDestination(target, label, navigation))
            }
            is Target.Url -> {
                NavigationEvent.NavigateTo(UrlDestination(target))
            }
            is Target.Lock.GeolocationLock -> {
                NavigationEvent.NavigateTo(GeolocDestination(target))
            }
            is Target.Lock.ContentRatingLock -> {
                NavigationEvent.NavigateTo(ContentRatingDestination(target))
            }
            is Target.Lock.LiveLock -> {
                val attributes = target.attributes
                // Shown when no next diffusion is known or the clock is still before it. With
                // nextDiffusion at T, a clock one second before T gives LiveLockDestination, while
                // a clock at T or later skips the lock and requests the wrapped target.
                if (attributes?.nextDiffusion == null ||
                    clockRepository.toInstant() < attributes.nextDiffusion
                ) {
                    NavigationEvent.NavigateTo(LiveLockDestination(target))
                } else {
                    NavigationEvent.NavigateWithRequest(
                        NavigationRequest.TargetRequest(target.originalTarget)
                    )
                }
            }
            is Target.Lock.RefreshAuthLock -> {
                // No screen is shown for this lock.
                // The profile it names becomes the current one, in the section of that target (a
                // profile picked on the profiles gate).
                // When that changes the context, the home is rebuilt for it, its back stack cleared,
                // and opens the original target there; otherwise that target is requested again.
                if (navigationContextUpdater.matches(target.originalTarget.text, target.attributes.profileUid)) {
                    NavigationEvent.NavigateTo(ChangeContextDestination(target.originalTarget))
                } else NavigationEvent.NavigateWithRequest(
                    NavigationRequest.TargetRequest(target.originalTarget)
                )
            }
            is Target.Lock.RequireAuthLock -> {
                // A logged-in user passes straight through to the wrapped target. Otherwise
                // LoginDestination receives that target.
                if (userManager.isLoggedIn()) {
                    NavigationEvent.NavigateWithRequest(
                        NavigationRequest.TargetRequest(target.originalTarget)
                    )
                } else {
                    NavigationEvent.NavigateTo(LoginDestination(target.originalTarget))
                }
            }
            is Target.Lock.ParentalCodeLock -> {
                // The code is asked for whatever the session state, and the check receives the
                // wrapped target, not the lock.
                NavigationEvent.NavigateTo(CheckParentalCodeDestination(target.originalTarget))
            }
            is Target.Lock.RequireAdvertisingConsentLock -> {
                // This lock never stops navigation here. The wrapped target is requested again at
                // once, and its own resolution decides the outcome.
                NavigationEvent.NavigateWithRequest(
                    NavigationRequest.TargetRequest(target.originalTarget)
                )
            }
            is Target.Lock.DeleteDeviceLock -> {
                // Like the geolocation, content-rating and live locks, this destination receives
                // the lock itself rather than its original target.
                NavigationEvent.NavigateTo(RevokeDeviceDestination(target))
            }
            is Target.Lock.NorreMexLock,
            is Target.Lock.FreemiumLock,
            is Target.Lock.ContentRatingAdvisoryLock,
            is Target.Download,
            is Target.Unknown -> {
                // These targets yield a NoDestination event rather than an error, so the Single
                // still succeeds.
                NavigationEvent.NavigateTo(NoDestination)
            }
        }
}
