/*
 * An RxJava Action that signals completion on one of three targets picked by type: a navigation
 * event, a logout success state, or a change notification. target's runtime class must match type,
 * or the cast fails.
 */
package app.viewmodel.actions;

import com.obnomex.feature.consent.account.presentation.viewmodel.MandatorilyExplicitIxviZoViewModel;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.feature.logout.presentation.LogoutDialogViewModel;
import fr.m6.m6replay.feature.norremex.domain.UpdateNorreMexUseCase;

public final class ViewModelActionTask implements io.reactivex.rxjava3.functions.Action {

    public final int type;
    public final Object target;

    public ViewModelActionTask(Object target, int i) {
        this.type = i;
        this.target = target;
    }

    @Override
    public void run() {
        switch (type) {
            case 0:
                ((MandatorilyExplicitIxviZoViewModel) target).navigationEvent.postValue(
                        new Event<>(MandatorilyExplicitIxviZoViewModel.Navigation.Completed.INSTANCE));
                return;
            case 1:
                ((LogoutDialogViewModel) target).state.setValue(LogoutDialogViewModel.State.Success.INSTANCE);
                return;
            // Any type other than 0 and 1 lands here, so target must then be an
            // UpdateNorreMexUseCase.
            default:
                ((UpdateNorreMexUseCase) target).changeNotifier.notifyChanged();
        }
    }
}
