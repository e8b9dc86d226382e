/*
 * Wraps a url and a FreeCouponSubmissionFragment as a no-argument callback; each call sets an
 * OpenUrl navigation event, wrapped in Event, on the fragment's view model.
 */
package app.premium.freecoupon

import fr.m6.m6replay.viewmodel.Event
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionFragment
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel

class FreeCouponSubmissionUrlHandler(
    val url: String,
    val fragment: FreeCouponSubmissionFragment
) : Function0<Unit> {
    /**
     * The view model is looked up from the fragment only when the callback runs, not when the
     * handler is constructed.
     */
    override fun invoke() {
        val viewModel: FreeCouponSubmissionViewModel = fragment.viewModel
        // Asks the view model to open the given url
        viewModel.navigationEvent.setValue(Event(FreeCouponSubmissionViewModel.Navigation.OpenUrl(url)))
    }
}
