/*
 * A presenter for the pairing prompt that defines two contracts: CodeView, the router that
 * receives the finished code, and PromptView, the screen actions that the code row and the
 * fragment trigger through sendToView. Beyond attaching, it acts only to set the operators image.
 */
package fr.m6.m6replay.feature.pairing.presentation.prompt;

import fr.m6.m6replay.feature.pairing.presentation.PairingLoadingView;

import app.observer.BaseView;
import app.observer.Listener;

import presenter.holder.BasePresenter;

import router.BaseRouter;

import toothpick.Scope;

public final class PairingPromptPresenter extends BasePresenter {
    public interface CodeView extends BaseRouter {
        void onCodeChanged(String code);
    }

    public interface PromptView extends PairingLoadingView {
        void setOperatorsDrawable();
        void showFindCodeSteps();
        void showPairingCodeInput();
        void showDoneButton();
        void hideDoneButton();
        void collapseTitle();
        void restoreTitleLayout();
    }

    public PairingPromptPresenter(Scope scope) {
        super(scope);
    }

    @Override
    public final void attachView(BaseView view) {
        // The attached view must implement PromptView, or the cast fails.
        super.attachView((PromptView) view);
        // Sent on each attach, so a recreated view gets the image again.
        sendToView((Listener<PromptView>) PromptView::setOperatorsDrawable);
    }
}
