/*
 * Observer that acts according to the kind chosen at construction. It either switches a local
 * program list between loading, error and content screens, or enables a rating form's submit
 * button. The constructor only stores its arguments, and each onChanged call casts them back to
 * the types its kind expects.
 */
package app.cymelix;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ViewAnimator;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

import app.blocks.AsyncBlockAdapter;
import app.concurrent2.ItemListFactory;
import app.util4.ThemeUtils;

import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel;
import fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment;
import fr.m6.tornado.widget.AlertView;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Ref;

// Routes an observed value to one of two handlers, chosen by kind.
public final class DispatchingObserver implements Observer {
    /**
     * Selects the branch in onChanged: 0 for the program list, and any other value for the rating
     * form.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Kind 0 expects (LocalProgramListFragment, Ref.ObjectRef holding the adapter) and ListState values. Any
     * other kind expects (FormAppRatingViews, FormAppRatingFragment) and Boolean values. Wrong
     * types fail only when a value arrives.
     */
    public DispatchingObserver(Object obj, Object obj2, int kind) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = 1;
        Drawable drawable = null;
        switch (this.kind) {
            case 0:
                LocalProgramListFragment localProgramListFragment = (LocalProgramListFragment) this.first;
                Ref.ObjectRef adapterRef = (Ref.ObjectRef) this.second;
                LocalProgramListViewModel.ListState listState = (LocalProgramListViewModel.ListState) obj;
                LocalProgramListFragment.Companion companion = LocalProgramListFragment.Companion;
                // These checks fail at once if the captured fragment or adapter reference is null.
                Intrinsics.checkNotNullParameter(localProgramListFragment, "this$0");
                Intrinsics.checkNotNullParameter(adapterRef, "$adapter");
                LocalProgramListFragment.Views views = localProgramListFragment.views;
                // If the fragment has no views yet, the value is dropped and nothing is updated.
                ViewAnimator viewAnimator = views == null ? null : views.viewAnimator;
                if (viewAnimator != null) {
                    // Each state picks a ViewAnimator child: Loading shows child 1, ErrorOrEmpty
                    // child 2 and Content child 0.
                    if (Intrinsics.areEqual(listState, LocalProgramListViewModel.ListState.Loading.INSTANCE)) {
                        i = 1;
                    } else if (listState instanceof LocalProgramListViewModel.ListState.ErrorOrEmpty) {
                        LocalProgramListFragment.Views views2 = localProgramListFragment.views;
                        if (views2 != null) {
                            AlertView alertView = views2.alertView;
                            if (alertView != null) {
                                LocalProgramListViewModel.ListState.ErrorOrEmpty errorOrEmpty = (LocalProgramListViewModel.ListState.ErrorOrEmpty) listState;
                                alertView.setTitle(errorOrEmpty.title);
                                alertView.setMessage(errorOrEmpty.message);
                                // An iconAttr of 0 leaves drawable null, which clears the alert
                                // icon. A non-zero value is resolved as a drawable theme attribute
                                // of the alert's context.
                                if (errorOrEmpty.iconAttr != 0) {
                                    Context context = alertView.getContext();
                                    if (context != null) {
                                        drawable = ThemeUtils.resolveAttributeDrawableDefault(context, errorOrEmpty.iconAttr);
                                    }
                                }
                                alertView.setIconDrawable(drawable);
                            }
                        }
                        i = 2;
                    } else if (!(listState instanceof LocalProgramListViewModel.ListState.Content)) {
                        // Any ListState subtype other than the three handled ends in
                        // NoWhenBranchMatchedException.
                        throw new NoWhenBranchMatchedException();
                    } else {
                        // The adapter is read from the shared reference when the value arrives, so
                        // it may still be null. When present, it stores the programs and receives
                        // them as submitted items.
                        AsyncBlockAdapter asyncBlockAdapter = (AsyncBlockAdapter) adapterRef.element;
                        if (asyncBlockAdapter != null) {
                            asyncBlockAdapter.block = ((LocalProgramListViewModel.ListState.Content) listState).programs;
                        }
                        if (asyncBlockAdapter != null) {
                            asyncBlockAdapter.submitItems(ItemListFactory.create(((LocalProgramListViewModel.ListState.Content) listState).programs));
                        }
                        i = 0;
                    }
                    // Reached for every handled state while views exist, so the animator switches
                    // even when the alert view or adapter was missing.
                    viewAnimator.setDisplayedChild(i);
                    return;
                }
                return;
            default:
                FormAppRatingFragment.FormAppRatingViews formAppRatingViews = (FormAppRatingFragment.FormAppRatingViews) this.first;
                FormAppRatingFragment formAppRatingFragment = (FormAppRatingFragment) this.second;
                Boolean bool = (Boolean) obj;
                int requestCode = FormAppRatingFragment.REQUEST_CODE;
                Intrinsics.checkNotNullParameter(formAppRatingViews, "$this_apply");
                Intrinsics.checkNotNullParameter(formAppRatingFragment, "this$0");
                View view = formAppRatingViews.submitButton;
                // A null Boolean fails this check. Otherwise a valid form enables the submit
                // button and makes the dialog non-cancelable, and an invalid form does the
                // opposite.
                Intrinsics.checkNotNullExpressionValue(bool, "isValid");
                view.setEnabled(bool.booleanValue());
                formAppRatingFragment.setCancelable(!bool.booleanValue());
                return;
        }
    }
}
