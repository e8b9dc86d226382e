/*
 * Drives the pairing prompt screen: each time a view attaches, the presenter shows its title and
 * its button. The Router and View interfaces declare what the screen and its navigation must
 * provide.
 */
package fr.m6.m6replay.feature.pairing.presentation.prompt;

import androidx.annotation.NonNull;

import fr.m6.m6replay.common.presenter.BaseTiPresenter;
import fr.m6.m6replay.common.router.TiRouter;
import fr.m6.m6replay.feature.pairing.presentation.SettingsPairingChildView;

import toothpick.Scope;

public class SettingsPairingPromptPresenter extends BaseTiPresenter<SettingsPairingPromptPresenter.View, SettingsPairingPromptPresenter.Router> {

    public SettingsPairingPromptPresenter(@NonNull Scope scope) {
        super(scope);
    }

    @Override
    public void onAttachView(@NonNull View view) {
        super.onAttachView(view);
        // Both calls go through sendToView rather than the method's parameter, so they use the
        // presenter's own path for delivering to the view.
        sendToView(attachedView -> {
            attachedView.showTitle();
            attachedView.showButton();
        });
    }

    public interface Router extends TiRouter {
        void routeToLink(String url);
    }

    public interface View extends SettingsPairingChildView {
        void setOperatorsDrawable(String drawable);

        void showButton();

        void hideButton();

        void showTitle();

        void hideTitle();

        void showFindCodeTitle();

        void showFindCodeSteps();
    }
}
