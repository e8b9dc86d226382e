/*
 * Decides, for each kind of navigation request, whether shouldNavigate answers true, on top of a
 * TargetNavigationViewModel built with the navigation event use case. Target, contextual-target
 * and entry requests are judged by their target alone. Destination requests are judged by their
 * wrapped target when they carry one, and otherwise by being one of four destination types.
 */
package fr.m6.m6replay.feature.home.presentation.viewmodel

import androidx.lifecycle.MutableLiveData
import com.obnomex.component.layout.model.Target
import com.obnomex.component.navigation.domain.ZalteBexDestination
import com.obnomex.component.navigation.domain.LandingDestination
import com.obnomex.component.navigation.domain.LoginDestination
import com.obnomex.component.navigation.domain.OffersDestination
import com.obnomex.component.navigation.presentation.NavigationRequest
import destination.TargetDestination
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.feature.home.usecase.DeepLinkToNavigationRequestUseCase
import fr.m6.m6replay.feature.layout.presentation.TargetNavigationViewModel
import fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase
import navigation2.NavigationEvent

class HomeActivityViewModel(
    navigationEventUseCase: NavigationEventUseCase,
    val deepLinkToNavigationRequestUseCase: DeepLinkToNavigationRequestUseCase
) : TargetNavigationViewModel(navigationEventUseCase) {

    val navigationEvents2 = MutableLiveData<Event2<NavigationEvent>>()

    /**
     * The when covers the four request kinds without an else branch, so a new NavigationRequest
     * subtype has to be added here. For example, a TargetRequest for the premium target gives
     * true, and one for any layout target gives false.
     */
    override fun shouldNavigate(request: NavigationRequest): Boolean {
        return when (request) {
            is NavigationRequest.TargetRequest -> isTargetLocked(request.target)
            is NavigationRequest.ContextualTargetRequest -> isTargetLocked(request.target)
            is NavigationRequest.DestinationRequest -> {
                val destination = request.destination
                // A destination that wraps a target follows the same target rule as the other
                // request kinds. It is not matched against the destination types below.
                if (destination is TargetDestination) {
                    isTargetLocked(destination.target)
                } else {
                    destination is LandingDestination ||
                        destination is OffersDestination ||
                        destination is LoginDestination ||
                        destination is ZalteBexDestination
                }
            }
            is NavigationRequest.EntryRequest -> isTargetLocked(request.entry.target)
        }
    }

    /**
     * Only settings, premium and auth-lock targets give true. Every other target, layouts
     * included, gives false.
     */
    private fun isTargetLocked(target: Target) = when (target) {
        is Target.App.Settings, is Target.App.Premium -> true
        is Target.Lock.RequireAuthLock -> true
        else -> false
    }
}
