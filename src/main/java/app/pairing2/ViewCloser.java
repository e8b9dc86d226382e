/*
 * A router action that closes the view it runs on, choosing the view type by kind; the two shared
 * instances cover kind 0 and kind 1.
 */
package app.pairing2;

import router.BaseRouter;

import presenter.holder.BasePresenter;

import sso.confirmation.OperatorSubscriptionsPresenter;

/**
 * Closes the view.
 */
public final class ViewCloser implements BasePresenter.LoginContractListener {

    public static final ViewCloser UNLINK_CLOSER = new ViewCloser(0);
    public static final ViewCloser DIALOG_CLOSER = new ViewCloser(1);

    public final int kind;

    public ViewCloser(int kind) {
        super();

        this.kind = kind;
    }

    @Override
    public void run(BaseRouter view) {
        // Any kind other than 0 takes the default branch; a view of the wrong type fails the cast.
        switch (kind) {

            case 0:
                ((UnlinkPresenter.CloseableView) view).close();
                break;
            default:
                ((OperatorSubscriptionsPresenter.SubscriptionsPresenterView) view).close();
                break;
        }
    }
}
