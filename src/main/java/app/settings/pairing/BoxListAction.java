/*
 * Presenter action that picks the box-list view's next step from the loaded boxes. A non-empty
 * list calls showList, and an empty list calls onPairingSuccess.
 */
package app.settings.pairing;

import java.util.List;

import presenter.holder.BasePresenter;
import router.BaseRouter;

public final class BoxListAction implements BasePresenter.LoginContractListener {
    public final List boxes;

    @Override
    public final void run(BaseRouter view) {
        int empty = 0;
        // The router must be a BoxListView, otherwise the cast throws.
        BoxListPresenter.BoxListView boxListView = (BoxListPresenter.BoxListView) view;
        if (this.boxes.size() <= 0) {
            empty = 1;
        }
        if (empty == 0) {
            boxListView.showList();
        } else {
            boxListView.onPairingSuccess();
        }
    }

    public BoxListAction(List boxes) {
        this.boxes = boxes;
    }
}
