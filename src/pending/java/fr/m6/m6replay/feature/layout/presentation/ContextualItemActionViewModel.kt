package fr.m6.m6replay.feature.layout.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.obnomex.component.layout.model.Action
import com.obnomex.component.layout.model.Block
import com.obnomex.component.layout.model.Icon
import com.obnomex.component.layout.model.Item
import com.obnomex.component.layout.model.Layout
import com.obnomex.component.navigation.presentation.NavigationRequest
import io.reactivex.rxjava3.subjects.PublishSubject
import fr.m6.m6replay.viewmodel.Event
import app.util5.observeToLiveData
import io.reactivex.rxjava3.disposables.CompositeDisposable
import app.events.LayoutCallback

class ContextualItemActionViewModel(
    private val layoutTaggingPlan: LayoutCallback
) : ViewModel() {
    private val disposables = CompositeDisposable()

    private val mutableState = MutableLiveData<Event<ContextualEvent>>()

    private val requestSubject = PublishSubject.create<Request>()

    /**
     * Each request becomes a State. The item description serves as the title and may be null.
     */
    val contextualState = requestSubject
        .map { itemRequest ->
            val title: String? = itemRequest.item.description
            // A missing buttons list becomes an empty list, so State.buttons is never null.
            val buttons: List<Button> = itemRequest.item.buttons?.map { actionItem ->
                Button(
                    label = actionItem.label,
                    icon = actionItem.icon,
                    action = actionItem.action
                )
            } ?: emptyList()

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

    data class Request(
        val Layout: Layout,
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
