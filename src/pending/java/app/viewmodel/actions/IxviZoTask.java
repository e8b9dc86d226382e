/*
 * When run, an RxJava Action writes the consent flag captured at construction to the view model's
 * consent repository.
 */
package app.viewmodel.actions;

import com.obnomex.feature.consent.account.presentation.viewmodel.MandatorilyExplicitIxviZoViewModel;

public final class IxviZoTask implements io.reactivex.rxjava3.functions.Action {
    public final MandatorilyExplicitIxviZoViewModel viewModel;
    /**
     * Passed unchanged to setConsent.
     */
    public final boolean consented;

    public IxviZoTask(MandatorilyExplicitIxviZoViewModel viewModel, boolean z) {
        this.viewModel = viewModel;
        this.consented = z;
    }

    @Override
    public void run() {
        viewModel.consentRepository.setConsent(consented);
    }
}
