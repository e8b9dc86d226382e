/*
 * Event that OperatorSubscriptionsPresenter sends to its view on start: it casts the view to
 * SubscriptionsView and shows the logo found at the operator's logo path.
 */
package sso.confirmation;

import app.observer.BaseView;
import app.observer.Listener;

public final class PacksLoadedConsumer implements Listener {
    public final OperatorSubscriptionsPresenter presenter;

    public PacksLoadedConsumer(OperatorSubscriptionsPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onEvent(BaseView view) {
        OperatorSubscriptionsPresenter presenter = this.presenter;
        OperatorSubscriptionsPresenter.SubscriptionsView subscriptionsView = (OperatorSubscriptionsPresenter.SubscriptionsView) view;
        subscriptionsView.showOperatorLogo(presenter.operator.getLogoPath(true));
    }
}
