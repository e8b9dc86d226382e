/*
 * Turns navigation requests into navigation events through NavigationEventUseCase and publishes
 * each one wrapped in Event. Every navigate call starts a new subscription, which is held in a
 * CompositeDisposable that onCleared disposes. shouldNavigate accepts every request unless a
 * subclass overrides it.
 */
package fr.m6.m6replay.feature.layout.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event
import app.navigation3.NavigationEvent
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.feature.layout.usecase.NavigationEventUseCase
import io.reactivex.rxjava3.disposables.CompositeDisposable

open class TargetNavigationViewModel(
    private val navigationEventUseCase: NavigationEventUseCase
) : ViewModel() {

    private val compositeDisposable = CompositeDisposable()

    private val _navigationEvents = MutableLiveData<Event<NavigationEvent>>()
    val navigationEvents: LiveData<Event<NavigationEvent>>
        get() = _navigationEvents

    /**
     * Each emitted event becomes the LiveData value and replaces any earlier one.
     */
    fun navigate(request: NavigationRequest) {
        navigationEventUseCase.execute(NavigationEventUseCase.EventParams(request, false))
            .subscribe { navigationEvent -> _navigationEvents.value = Event(navigationEvent) }
            .also(compositeDisposable::add)
    }

    /**
     * Disposing ends the use case subscriptions that are still running, so no event is published
     * after the view model is cleared.
     */
    override fun onCleared() {
        compositeDisposable.dispose()
    }

    @Suppress("UNUSED_PARAMETER")
    open fun shouldNavigate(request: NavigationRequest) = true
}
