/*
 * Presenter for the pairing settings container that decides the first child screen each time it
 * starts. It sends commands to a router implementing SettingsPairingActions through runOnRouter. A
 * link code given at construction is sent once as a LinkCodeAction, and every later start sends
 * the help action.
 */
package fr.m6.m6replay.feature.pairing.presentation;

import androidx.annotation.Keep;
import androidx.annotation.Nullable;

import app.observer.BaseView;
import app.pairing.PairingPresenter;
import app.pairing2.UnlinkPresenter;
import app.settings.pairing.BoxListPresenter;
import fr.m6.m6replay.feature.pairing.presentation.prompt.PairingPromptPresenter;
import presenter.holder.BasePresenter;
import router.BaseRouter;

import toothpick.Scope;

public final class SettingsPairingPresenter extends BasePresenter<SettingsPairingPresenter.View, SettingsPairingPresenter.SettingsPairingActions> {

    /**
     * One router type gathers the navigation callbacks of the box list, unlink, pairing and prompt
     * presenters, so a single router object can serve every child screen of the flow.
     */
    public interface SettingsPairingActions extends BaseRouter,
            BoxListPresenter.BoxListView,
            UnlinkPresenter.CloseableView,
            PairingPresenter.PairingNavigator,
            PairingPromptPresenter.CodeView {

        void showHelp();
    }

    @Keep
    public interface View extends BaseView {

        void showLoading();

        void hideLoading();
    }

    /**
     * Pending link code, or null when none was given or it has already been dispatched.
     */
    public String linkCode;

    public SettingsPairingPresenter(Scope parentScope,
                                    @Nullable String linkCode) {
        super(parentScope);
        this.linkCode = linkCode;
    }

    @Override
    public final void onStart() {
        super.onStart();
        String linkCode = this.linkCode;
        // A pending link code is consumed once, otherwise the help screen is shown
        if (linkCode != null) {
            // The field is cleared before dispatch. For example, built with code "A", the first
            // onStart routes LinkCodeAction("A") and a second onStart finds null and routes
            // SHOW_HELP, so coming back does not reopen the link screen.
            this.linkCode = null;
            runOnRouter(new LinkCodeAction(linkCode));
        } else {
            runOnRouter(PairingAction.SHOW_HELP);
        }
    }
}
