/*
 * Click listener that acts according to the kind chosen at construction. It either reports the
 * clicked interest item to its adapter's listener, or submits a dialog's text input to the
 * fragment's view model.
 */
package app.listeners;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

import app.quality.feedback.QualityImprovementFragment;

// Routes a click to one of two handlers, chosen by kind.
public final class DispatchingClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;

    public DispatchingClickListener(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Both stored arguments are cast to the types this kind expects, so a mismatch
                // throws only when a click arrives.
                InterestAdapter.InterestViewHolder interestViewHolder = (InterestAdapter.InterestViewHolder) this.first;
                InterestAdapter interestAdapter = (InterestAdapter) this.second;
                Intrinsics.checkNotNullParameter(interestViewHolder, "this$0");
                Intrinsics.checkNotNullParameter(interestAdapter, "this$1");
                InterestUi interestUi = interestViewHolder.item;
                // A holder with no item bound yet ignores the click.
                if (interestUi != null) {
                    interestAdapter.listener.onInterestClicked(interestUi);
                    return;
                }
                return;
            default:
                QualityImprovementFragment qualityImprovementFragment = (QualityImprovementFragment) this.first;
                QualityImprovementFragment.DialogViews dialogViews = (QualityImprovementFragment.DialogViews) this.second;
                QualityImprovementFragment.Companion companion = QualityImprovementFragment.COMPANION;
                Intrinsics.checkNotNullParameter(qualityImprovementFragment, "this$0");
                Intrinsics.checkNotNullParameter(dialogViews, "$this_apply");
                // The input's text is read at click time and submitted as a string, even when it
                // is empty.
                qualityImprovementFragment.getViewModel().submit(dialogViews.contentInput.getText().toString());
                return;
        }
    }
}
