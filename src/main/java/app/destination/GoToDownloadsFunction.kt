/*
 * A callable object that, when invoked, sets the view model's destination to a Request outcome for
 * the Downloads target built with "main" and false, which the destination fragment forwards to a
 * parent NavigationHandler.
 */
package app.destination

import fr.m6.m6replay.viewmodel.Event
import com.obnomex.component.layout.model.Target
import com.obnomex.component.navigation.presentation.NavigationRequest
import fr.m6.m6replay.feature.layout.presentation.AppDestinationViewModel

class GoToDownloadsFunction
internal constructor(private val viewModel: AppDestinationViewModel) :
    () -> Unit {
    override fun invoke() {
        viewModel.mutableDestination.value =
            Event(
                AppDestinationViewModel.NavigationOutcome.Request(
                    NavigationRequest.TargetRequest(
                        Target.App.Downloads("main"),
                        false
                    )
                )
            )
    }
}
