package app.navigation4

import com.obnomex.component.layout.model.navigation.NavigationEntry
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.viewmodel.Event as Event2
import fr.m6.m6replay.feature.entry.NavigationEntryListViewModel

/**
 * Clicked on an entry row: asks the view model to navigate to it if it is part of the shown list.
 */
class EntrySelectedHandler(private val fragment: NavigationEntryListFragment) : (NavigationEntry) -> Unit {
    override fun invoke(entry: NavigationEntry) {
        fragment.viewModel.also { vm ->
            if (((vm.state.value as? NavigationEntryListViewModel.ViewState.Content)?.navigation?.contains(entry) == true)) {
                vm.taggingPlan.onNavigationEntry(entry)
                vm.navigationRequests.value = Event2(NavigationRequest.EntryRequest(entry))
            }
        }
    }

}
