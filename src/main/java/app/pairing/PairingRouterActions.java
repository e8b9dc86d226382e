package app.pairing;

import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingPresenter;

import presenter.holder.BasePresenter;

import router.BaseRouter;

/**
 * Run on the settings pairing router when the unlink screen closes: with no box linked any more,
 * the pairing help shows again.
 */
public final class PairingRouterActions implements BasePresenter.LoginContractListener {

    public static final PairingRouterActions INSTANCE = new PairingRouterActions();

    private PairingRouterActions() {
    }

    @Override
    public void run(BaseRouter router) {
        ((SettingsPairingPresenter.SettingsPairingActions) router).showHelp();
    }
}
