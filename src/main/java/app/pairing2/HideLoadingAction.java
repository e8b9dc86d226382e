/*
 * A stateless listener that treats the view it receives as an UnlinkView, hiding its loading state
 * and then starting its hide animation; INSTANCE is the shared copy.
 */
package app.pairing2;

import app.observer.BaseView;
import app.observer.Listener;

/**
 * Hides the loading view and starts the hide animation
 */
public final class HideLoadingAction implements Listener {

    public static final HideLoadingAction INSTANCE = new HideLoadingAction();

    public HideLoadingAction() {
        super();
    }

    @Override
    public void onEvent(BaseView v) {
        UnlinkPresenter.UnlinkView view = (UnlinkPresenter.UnlinkView) v;
        view.hideLoading();
        view.animateHide();
    }
}
