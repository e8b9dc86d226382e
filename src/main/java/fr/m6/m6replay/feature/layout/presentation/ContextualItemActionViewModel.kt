package fr.m6.m6replay.feature.layout.presentation

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.layout.model.secondaryActions
import app.text.TitledItem
import com.obnomex.component.navigation.presentation.NavigationRequest
import io.reactivex.rxjava3.subjects.BehaviorSubject
import fr.m6.m6replay.viewmodel.Event
import app.util5.observeToLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.events.LayoutCallback

class ContextualItemActionViewModel(
    private val layoutTaggingPlan: LayoutCallback
) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val mutableState = MutableLiveData<Event<ContextualEvent>>()

    /**
     * Keeps the current request, so a click can be tracked and routed against its item.
     */
    private val requestSubject = BehaviorSubject.create<Request>()

    /**
     * One-off events for the sheet: the navigation to run, then its dismissal.
     */
    val events: LiveData<Event<ContextualEvent>> = mutableState

    /**
     * Each request becomes a State. The item description serves as the title and may be null.
     */
    val contextualState = requestSubject
        .map { itemRequest ->
            val title: String? = (itemRequest.item as? TitledItem)?.description
            // The item's contextual actions; entries the app could not read are left out.
            val buttons: List<Button> = itemRequest.item.secondaryActions.filterNotNull().map { actionItem ->
                Button(
                    label = actionItem.label,
                    icon = actionItem.icon,
                    action = actionItem
                )
            }

            State(
                title = title,
                buttons = buttons
            )
        }
        .observeToLiveData(disposables, true)

    /**
     * This stops the mapping subscription when the ViewModel is cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun onRequest(layout: Layout, block: Block, item: Item) {
        requestSubject.onNext(Request(layout, block, item))
    }

    /**
     * Tracks the action, then asks for the navigation to its target and for the sheet to close,
     * in that order. Without a current request the click does nothing.
     */
    fun onButtonClick(button: Button) {
        val request = requestSubject.value ?: return
        layoutTaggingPlan.onItemAction(request.layout, request.block, request.item, button.action)
        val navigation = NavigationRequest.ContextualTargetRequest(button.action.target, request.block, request.item, false, false)
        mutableState.value = Event(ContextualEvent.Navigate(navigation))
        mutableState.value = Event(ContextualEvent.Dismiss)
    }

    data class Request(
        val layout: Layout,
        val block: Block,
        val item: Item
    )

    data class State(
        val title: String?,
        val buttons: List<Button>
    )

    data class Button(
        val label: String?,
        val icon: Icon?,
        val action: Action
    )

    sealed interface ContextualEvent {
        object Dismiss : ContextualEvent
        class Navigate(val request: NavigationRequest) : ContextualEvent
    }
}
