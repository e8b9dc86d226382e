package fr.m6.m6replay.feature.qualityimprovement

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import fr.m6.m6replay.viewmodel.Event

class QualityImprovementViewModel : ViewModel() {

    /**
     * State of the fragment view
     */
    val state = MutableLiveData<ViewState>(ViewState.Editing())

    /**
     * Action that the fragment can perform
     */
    val events = MutableLiveData<Event<Action>>()

    /**
     * Enables the button when the content is not blank
     */
    fun onContentChanged(content: String) {
        // Whitespace-only text counts as blank, so "  " gives Editing(false) and the button stays
        // disabled.
        state.setValue(ViewState.Editing(!content.isBlank()))
    }

    /**
     * Triggers quality improvement submission
     */
    fun submit(userMessage: String) {
        // The message is passed on as typed, without trimming or a blank check.
        events.setValue(
            Event(
                Action.Submit(
                    userMessage = userMessage,
                ),
            ),
        )
    }

    sealed class ViewState {
        object Idle : ViewState()

        /**
         * Defaults to a disabled button, which is the starting state before any text is typed.
         */
        data class Editing(
            val isButtonEnabled: Boolean = false,
        ) : ViewState()
    }

    sealed class Action {
        data class Submit(
            val userMessage: String,
        ) : Action()
    }
}
