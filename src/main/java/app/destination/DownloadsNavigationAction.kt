/*
 * Callable action that, when invoked, sets the view model's navigationRequests to an Event holding
 * a target request for the downloads app target with the "main" argument.
 */
package app.destination

import com.obnomex.component.layout.model.Target
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel

internal class DownloadsNavigationAction(
    private val viewModel: EntityLayoutViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.navigationRequests.setValue(
            Event(
                NavigationRequest.TargetRequest(
                    target = Target.App.Downloads("main"),
                ),
            ),
        )
    }
}
