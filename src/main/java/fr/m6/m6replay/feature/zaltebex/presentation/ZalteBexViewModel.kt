/*
 * Models the limit-exceeded screen as LiveData. State starts as Loading, but init replaces it
 * during construction with Content built from the provider text and the current navigation section
 * code.
 */
package fr.m6.m6replay.feature.zaltebex.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.zaltebex.ui.Titled
import app.navigation.model.NavigationContextProvider

class ZalteBexViewModel(
    resourceProvider: Titled,
    navigationContext: NavigationContextProvider
) : ViewModel() {

    val state = MutableLiveData<State>(State.Loading)

    init {
        // setValue must run on the main thread, so this view model has to be constructed there.
        state.value = State.Content(
            title = resourceProvider.title,
            message = resourceProvider.subtitle,
            sectionCode = navigationContext.getNavigationContext().section
        )
    }

    sealed class State {
        object Loading : State()
        data class Content(val title: String, val message: String, val sectionCode: String) : State()
    }
}
