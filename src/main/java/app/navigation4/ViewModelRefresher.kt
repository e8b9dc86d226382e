/*
 * Re-runs showNavigation with the view model's current target, label and list; target must be
 * non-null.
 */
package app.navigation4

import fr.m6.m6replay.feature.entry.NavigationEntryListViewModel

class ViewModelRefresher(private val viewModel: NavigationEntryListViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.run {
            showNavigation(target!!, label, navigation)
        }
    }
}
