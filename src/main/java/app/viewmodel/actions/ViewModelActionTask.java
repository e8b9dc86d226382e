package app.viewmodel.actions;

import com.obnomex.feature.consent.account.presentation.viewmodel.MandatorilyExplicitIxviZoViewModel;

import event.Event;

import fr.m6.m6replay.feature.logout.presentation.LogoutDialogViewModel;
import fr.m6.m6replay.feature.norremex.domain.UpdateNorreMexUseCase;

/**
 * type selects the action. Values 0 and 1 set view model state, and any other value notifies
 * parental filter changes. target must match that type.
 */
public final class ViewModelActionTask implements i10.a_2 {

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
                ((MandatorilyExplicitIxviZoViewModel) target).navigationEvent.k(
                        new Event<>(MandatorilyExplicitIxviZoViewModel.Navigation.Completed.INSTANCE));
                return;
            case 1:
                ((LogoutDialogViewModel) target).state.j(LogoutDialogViewModel.State.Success.INSTANCE);
                return;
            default:
                ((UpdateNorreMexUseCase) target).changeNotifier.notifyChanged();
        }
    }
}
