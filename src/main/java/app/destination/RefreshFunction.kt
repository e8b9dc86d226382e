/*
 * Re-sends the latest request held by the view model's request subject so that it is processed
 * again, and does nothing before any request exists.
 */
package app.destination

import fr.m6.m6replay.feature.layout.presentation.AppDestinationViewModel

class RefreshFunction
internal constructor(private val viewModel: AppDestinationViewModel) :
    () -> Unit {
    override fun invoke() {
        val request = viewModel.requestSubject.getValue()
        if (request != null) {
            viewModel.requestSubject.onNext(request)
        }
    }
}
