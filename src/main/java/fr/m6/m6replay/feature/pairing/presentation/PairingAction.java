/*
 * Router command that picks one of two calls by an int type, with two shared constants for the
 * known types.
 */
package fr.m6.m6replay.feature.pairing.presentation;

import presenter.holder.BasePresenter;
import router.BaseRouter;
import sso.confirmation.OperatorSubscriptionsPresenter;

public final class PairingAction implements BasePresenter.LoginContractListener {
    public static final PairingAction SHOW_HELP = new PairingAction(0);
    /**
     * CLOSE has type 1, which takes the default branch below and calls onContinue rather than a
     * dedicated close method.
     */
    public static final PairingAction CLOSE = new PairingAction(1);

    public final int type;

    public PairingAction(int type) {
        this.type = type;
    }

    @Override
    public final void run(BaseRouter router) {
        // Type 0 shows the help screen, any other type continues
        switch (type) {
            case 0:
                ((SettingsPairingPresenter.SettingsPairingActions) router).showHelp();
                break;
            // This branch casts the router to
            // OperatorSubscriptionsPresenter.SubscriptionsPresenterView, so a router passed with
            // any non-zero type must implement that interface.
            default:
                ((OperatorSubscriptionsPresenter.SubscriptionsPresenterView) router).onContinue();
                break;
        }
    }
}
