package ixvizo

import com.obnomex.feature.consent.account.presentation.viewmodel.MandatorilyExplicitIxviZoViewModel
import fr.m6.m6replay.viewmodel.Event

// Emits a link-opening event for the given target on the fragment's view model.
class TargetLinkAction(
    private val target: String,
    private val fragment: MandatorilyExplicitIxviZoFragment
) : () -> Unit {

    override fun invoke() {
        // Reuses the fragment's event stream, so the fragment's observer opens the link. Must be
        // called on the main thread.
        fragment.viewModel.events.value =
            Event(MandatorilyExplicitIxviZoViewModel.ConsentEvent.LinkOpening(target))
    }
}
