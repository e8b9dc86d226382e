/*
 * One click listener class with two uses, chosen by kind. With kind 0, target is the selection
 * fragment and position indexes its presenter's operator list; an in-range click asks the router
 * to open that operator. With any other kind, target is a one-argument function that receives the
 * position.
 */
package app.sso3;

import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import app.observer.ServiceHolder;

import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class OperatorClickListener implements View.OnClickListener {

    public final Object target;
    public final int position;
    public final int kind;

    @Override
    public final void onClick(View v) {
        // kind 0: an operator logo of the selection fragment; otherwise the position goes to a listener
        switch (kind) {
            case 0: {
                ServiceHolder holder = (SsoSelectionFragment) target;
                final int pos = position;
                int noIndex = SsoSelectionFragment.NO_INDEX;
                SsoSelectionPresenter presenter = (SsoSelectionPresenter) holder.presenterHolder.presenter;
                Objects.requireNonNull(presenter);
                // Out-of-range positions are ignored, because OperatorSelectAction indexes the
                // list without a check; with three operators, positions 0 to 2 navigate and 3 does
                // nothing.
                if (pos >= 0 && pos < presenter.operators.size()) {
                    presenter.runOnRouter(new OperatorSelectAction(presenter, pos));
                }
                return;
            }
            default: {
                // For any non-zero kind, target must be a Function1, or the cast throws.
                Function1 callback = (Function1) target;
                int id = position;
                Intrinsics.checkNotNullParameter(callback, "$listener");
                callback.invoke(id);
                return;
            }
        }
    }

    public OperatorClickListener(Object target, int position, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
    }
}
