/*
 * Router command that carries a link code and hands it to the pairing router's onCodeChanged,
 * which opens the link screen for that code.
 */
package fr.m6.m6replay.feature.pairing.presentation;

import presenter.holder.BasePresenter;
import router.BaseRouter;

public final class LinkCodeAction implements BasePresenter.LoginContractListener {
    public final String linkCode;

    public LinkCodeAction(String linkCode) {
        this.linkCode = linkCode;
    }

    @Override
    public final void run(BaseRouter router) {
        // run casts the router to SettingsPairingActions, so it only works with a router
        // implementing that interface.
        String linkCode = this.linkCode;
        ((SettingsPairingPresenter.SettingsPairingActions) router).onCodeChanged(linkCode);
    }
}
