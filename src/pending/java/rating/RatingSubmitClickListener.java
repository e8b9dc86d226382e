/*
 * Click listener that sends the text typed in the rating form's comment input to the fragment's
 * listener and then dismisses the form.
 */
package rating;

import android.view.View;

import fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment;

import kotlin.jvm.internal.Intrinsics;

public final class RatingSubmitClickListener implements View.OnClickListener {
    public final FormAppRatingFragment fragment;
    public final FormAppRatingFragment.FormAppRatingViews runScope;

    @Override
    public final void onClick(View view) {
        FormAppRatingFragment formAppRatingFragment = this.fragment;
        FormAppRatingFragment.FormAppRatingViews formAppRatingViews = this.runScope;
        int n = FormAppRatingFragment.DEFAULT_VALUE;
        // A null capture throws here, before anything is submitted or dismissed.
        Intrinsics.checkNotNullParameter(formAppRatingFragment, "this$0");
        Intrinsics.checkNotNullParameter(formAppRatingViews, "$this_run");
        // The comment is submitted before dismiss, so the listener receives it while the fragment
        // is still shown; an empty field gives an empty string.
        formAppRatingFragment.getListener().submitComment(formAppRatingViews.commentInput.getText().toString());
        formAppRatingFragment.dismiss();
    }

    public RatingSubmitClickListener(FormAppRatingFragment formAppRatingFragment, FormAppRatingFragment.FormAppRatingViews formAppRatingViews) {
        this.fragment = formAppRatingFragment;
        this.runScope = formAppRatingViews;
    }
}
