/*
 * Observer that updates one of two fragments when its value changes, chosen by the kind given at
 * construction. Kind 0 binds an InciterModel onto an InciterFragment's views: HTML title,
 * description, themed button colours, a rounded background image and a logo. Kind 1 maps an
 * AppRatingViewModel.State to the matching rating dialog and shows it in the child fragment
 * manager under one tag, dismissing the dialog found there first. Any other kind ignores the
 * value.
 */
package app.ui.binding;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import dialogs.FeedbackFragment;

import fr.m6.m6replay.drawable.BundleDrawable;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.rating.presentation.view.AskAppRatingFragment;
import fr.m6.m6replay.feature.rating.presentation.view.FormAppRatingFragment;
import fr.m6.m6replay.feature.rating.presentation.view.GotoStoreAppRatingFragment;
import fr.m6.m6replay.feature.rating.presentation.view.NotSatisfiedRatingFragment;
import fr.m6.m6replay.feature.rating.presentation.view.SuccessfulAppRatingFragment;
import fr.m6.m6replay.feature.rating.presentation.viewmodel.AppRatingViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprMainFragment;
import fr.m6.m6replay.provider.BundleProvider;
import fr.evradex.app.R;

import fr.m6.m6replay.helper.image.ImageLoader;

import kotlin.NoWhenBranchMatchedException;

import androidx.core.text.HtmlCompat;
import androidx.core.view.ViewCompat;
import rating.AppRatingFragment;
import app.util2.SnackbarFactory;

public final class FragmentObserver implements Observer {
    private final Fragment fragment;
    // Selects which screen this observer updates.
    private final int kind;

    /**
     * kind must match the concrete fragment and the emitted value type (0 for InciterFragment with
     * InciterModel, 1 for AppRatingFragment with State), or onChanged throws ClassCastException.
     */
    public FragmentObserver(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object p0) {
        switch (this.kind) {
            case 0: {
                InciterFragment offerFragment = (InciterFragment) this.fragment;
                InciterModel model = (InciterModel) p0;
                InciterFragment.InciterViews viewHolder = offerFragment.getViews();
                // A null view holder skips the whole update; the value is not kept for later.
                if (viewHolder != null) {
                    String title = model.getTitle();
                    // Flag 0 parses the title in legacy HTML mode; a null title clears the text.
                    viewHolder.getTitle().setText(title != null ? HtmlCompat.fromHtml(title, 0) : null);
                    viewHolder.getDescription().setText(model.getDescription());
                    Offer.Extra.Theme theme = model.getTheme();
                    Integer backgroundColor = theme != null ? theme.getH1Color() : null;
                    Integer textColor = theme != null ? theme.getT1Color() : null;
                    // Both theme colours are needed; if either is missing the button keeps its
                    // current tint and text colour.
                    if (backgroundColor != null && textColor != null) {
                        TextView button = viewHolder.getDiscover();
                        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(backgroundColor));
                        button.setTextColor(textColor);
                    }
                    Resources resources = offerFragment.getResources();
                    // The 7 dp radius becomes pixels at the screen's density,
                    // for example 14 px at density 2.0.
                    ImageLoader.load(viewHolder.getBackground(), model.getBackgroundImageKey(), null,
                            (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 7.0F, resources.getDisplayMetrics()), null);
                    // Use the bundled logo when it is available, otherwise the fallback one.
                    String logo = model.getLogoPath();
                    // A path counts as bundled only if it is a key of the bundle source's entries
                    // map; a null path goes straight to the fallback.
                    if (logo == null || !BundleProvider.bundleSource.entries.containsKey(logo)) {
                        logo = model.getFallbackLogoPath();
                    }
                    Context context = offerFragment.requireContext();
                    BundleDrawable.Builder builder = new BundleDrawable.Builder(context);
                    builder.path = logo;
                    viewHolder.getLogo().setImageDrawable(builder.build());
                }
                break;
            }
            case 1: {
                final AppRatingFragment appRatingFragment = (AppRatingFragment) this.fragment;
                final AppRatingViewModel.State state = (AppRatingViewModel.State) p0;
                // Looking up the same tag used by show below lets a later emission find the dialog
                // this observer displayed.
                Fragment existing = appRatingFragment.getChildFragmentManager().findFragmentByTag("AppRatingFragmentDialog");
                DialogFragment current;
                // instanceof is false for null, so a missing or non-dialog fragment leaves current
                // null.
                if ((existing instanceof DialogFragment)) {
                    current = ((DialogFragment) existing);
                } else {
                    current = null;
                }
                // A new dialog is only shown when the displayed one does not already match the state.
                FeedbackFragment next = null;
                // Ordinals 0 to 4 map to ask, go to store, not satisfied, form and success; any
                // ordinal not listed throws NoWhenBranchMatchedException.
                switch (state.ordinal()) {
                    case 0:
                        if (!(current instanceof AskAppRatingFragment)) {
                            next = new AskAppRatingFragment();
                        }
                        break;
                    case 1:
                        if (!(current instanceof GotoStoreAppRatingFragment)) {
                            next = new GotoStoreAppRatingFragment();
                        }
                        break;
                    case 2:
                        if (!(current instanceof NotSatisfiedRatingFragment)) {
                            next = new NotSatisfiedRatingFragment();
                        }
                        break;
                    case 3:
                        if (!(current instanceof FormAppRatingFragment)) {
                            next = new FormAppRatingFragment();
                        }
                        break;
                    case 4:
                        if (!(current instanceof SuccessfulAppRatingFragment)) {
                            next = new SuccessfulAppRatingFragment();
                        }
                        break;
                    // Ordinal 5 picks no dialog, so whatever is displayed stays as it is.
                    case 5:
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
                // When the displayed dialog already matches the state, next stays null, so
                // repeated emissions of the same state neither stack nor recreate dialogs.
                if (next != null) {
                    if (current != null) {
                        // The old dialog is dismissed before the new one is shown under the same
                        // tag; moving from state 0 to 3, for example, replaces
                        // AskAppRatingFragment with FormAppRatingFragment.
                        current.dismiss();
                    }
                    next.show(appRatingFragment.getChildFragmentManager(), "AppRatingFragmentDialog");
                }
                break;
            }
        }
    }
}
