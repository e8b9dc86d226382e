/*
 * Routes LiveData emissions to one of several fragments, with the id fixed at construction
 * choosing both how the fragment is cast and how the emitted value is cast. Account states either
 * report a result to a listener or close the activity. Contextual item state rebuilds a title and
 * a row of buttons. Paywall and search values each update one view, and retrieve-subscription
 * events open a URI. Most branches look up the fragment's views when the value arrives and skip
 * the update when those views are absent.
 */
package app.navigation6;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import fr.m6.m6replay.feature.account.AccountCallback;
import fr.m6.m6replay.feature.account.AccountListener;
import app.config.ConfigStore;
import app.deeplink2.UriOpener;
import dialog.DialogDismissListener;
import fr.m6.m6replay.viewmodel.Event;
import app.listeners3.FormFactoryRegistry;
import app.premium.freecoupon.FreeCouponOfferFormActionHandler;
import app.policy.PlayServicesApi;
import app.destination.ContextualItemFragment;
import premium2.OfferCardContentItem;
import search.SearchFragment;
import ui.status.StatusView;
import action.CallToActionUtils;

import com.obnomex.feature.form.domain.model.FormItem;
import com.obnomex.feature.form.presentation.factory.NoFactoryFoundException;
import com.obnomex.utils.toothpick.ScopeExt;

import fr.m6.m6replay.feature.account.fragment.AccountFragment;
import fr.m6.m6replay.feature.account.presentation.AccountViewModel;
import fr.m6.m6replay.feature.layout.presentation.ContextualItemActionViewModel;
import fr.m6.m6replay.feature.paywall.presentation.view.PayWallFragment;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponOfferFragment;
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponOfferViewModel;
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin;
import fr.m6.m6replay.feature.splash.presentation.BaseSplashFragment;
import fr.m6.m6replay.feature.splash.presentation.SplashViewModel;
import fr.m6.m6replay.fragment.FragmentUtilsKt;
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogFragment;
import fr.m6.m6replay.fragment.RetrieveSubscriptionsDialogViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprMainViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.mobile.presentation.GdprMainFragment;
import fr.evradex.app.R;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

// Observer shared by several fragments; observerId selects which fragment's state is handled.
public final class ViewModelObserver implements Observer {

    /**
     * Held for the observer's whole life; its runtime class must match the branch that observerId
     * selects.
     */
    public final Fragment fragment;

    /**
     * Only 0, 1, 2, 5 and 7 have branches; any other id makes onChanged do nothing.
     */
    public final int observerId;

    /**
     * The pairing of fragment and id is not checked here; a mismatch surfaces as a
     * ClassCastException on the first emission.
     */
    public ViewModelObserver(Fragment fragment, int observerId) {
        this.observerId = observerId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // Each case casts both the fragment and the emitted object, so a value of the wrong type
        // fails at the cast.
        switch (this.observerId) {
            case 0: {
                AccountFragment accountFragment = (AccountFragment) this.fragment;
                AccountViewModel.State state = (AccountViewModel.State) object;
                if (state instanceof AccountViewModel.State.NotifyFragmentResult) {
                    // The qualification flag is passed on as the result's success value.
                    boolean success = ((AccountViewModel.State.NotifyFragmentResult) state).getHasFilledQualification();
                    // No listener means the result is silently dropped.
                    AccountListener callback = FragmentUtilsKt.getCallback(accountFragment, AccountListener.class);
                    if (callback != null) {
                        // The Uri argument is parsed only when the nav-args callback is an
                        // AccountCallback.Uri; any other callback type yields null.
                        callback.onAccountResult(accountFragment.getNavArgs().getRequestCode(), success, accountFragment.getNavArgs().getCallback() instanceof AccountCallback.Uri ? Uri.parse(((AccountCallback.Uri) accountFragment.getNavArgs().getCallback()).getUri()) : null);
                    }
                } else if (Intrinsics.areEqual(state, AccountViewModel.State.Unavailable.INSTANCE)) {
                    // getActivity is null once the fragment is detached, so finishing is skipped
                    // in that case.
                    Activity activity = accountFragment.getActivity();
                    if (activity != null) {
                        activity.finish();
                    }
                }
                return;
            }
            case 1: {
                ContextualItemFragment contextualItemFragment = (ContextualItemFragment) this.fragment;
                ContextualItemActionViewModel.State state = (ContextualItemActionViewModel.State) object;
                // Views are null when the fragment has no view yet, and then the whole state is
                // ignored.
                ContextualItemFragment.Views views = contextualItemFragment.getViews();
                if (views != null) {
                    CallToActionUtils.setTextOrGoneIfEmpty(views.getTitleText(), state.getTitle());
                    // Clearing first keeps repeated emissions from stacking duplicate buttons.
                    views.getButtonLayout().removeAllViews();
                    // The first action gets a null style, so it keeps the default button look.
                    ContextualItemActionViewModel.Button firstAction = CollectionsKt.firstOrNull(state.getButtons());
                    if (firstAction != null) {
                        ViewGroup buttonLayout = views.getButtonLayout();
                        Context context = buttonLayout.getContext();
                        buttonLayout.addView(contextualItemFragment.createActionButton(context, firstAction, null));
                    }
                    // Every action after the first one uses the secondary button style
                    int actionCount = state.getButtons().size();
                    // With three buttons, for example, subList(1, 3) yields the second and third
                    // buttons, and both get the secondary style. With zero or one button, no
                    // secondary buttons are added.
                    if (actionCount > 1) {
                        for (ContextualItemActionViewModel.Button action : state.getButtons().subList(1, actionCount)) {
                            ViewGroup buttonLayout = views.getButtonLayout();
                            Context context = buttonLayout.getContext();
                            buttonLayout.addView(contextualItemFragment.createActionButton(context, action, Integer.valueOf(R.attr.secondaryButtonStyle)));
                        }
                    }
                }
                return;
            }
            case 2: {
                PayWallFragment payWallFragment = (PayWallFragment) this.fragment;
                String text = (String) object;
                // The binding is null when no view exists, and then the text update is skipped.
                PayWallFragment.ViewHolder views = payWallFragment.getBinding();
                Button button = views != null ? views.getSubscribeButton() : null;
                if (button != null) {
                    button.setText(text);
                }
                return;
            }
            case 5: {
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                // A null emission leaves the loading view unchanged.
                Boolean visible = (Boolean) object;
                if (visible != null) {
                    boolean isVisible = visible;
                    SearchFragment.SearchViews views = searchFragment.getSearchViews();
                    View progressView = views != null ? views.getLoading() : null;
                    if (progressView != null) {
                        // true shows the loading view, and false removes it from layout with GONE
                        // rather than INVISIBLE.
                        progressView.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
                    }
                }
                return;
            }
            case 7: {
                RetrieveSubscriptionsDialogFragment dialogFragment = (RetrieveSubscriptionsDialogFragment) this.fragment;
                Event event = (Event) object;
                // A null result or any event other than LaunchUri leads to no action.
                RetrieveSubscriptionsDialogViewModel.ViewModelEvent viewModelEvent = (RetrieveSubscriptionsDialogViewModel.ViewModelEvent) event.getContentIfNotHandled();
                if (viewModelEvent instanceof RetrieveSubscriptionsDialogViewModel.ViewModelEvent.LaunchUri) {
                    String url = ((RetrieveSubscriptionsDialogViewModel.ViewModelEvent.LaunchUri) viewModelEvent).getUri();
                    // The UriOpener comes from the dialog fragment's Toothpick scope and opens the
                    // parsed URI with the fragment's current context.
                    ScopeExt.openFragmentScope(dialogFragment).getInstance(UriOpener.class).open(dialogFragment.getContext(), Uri.parse(url), false);
                }
                return;
            }
        }
    }
}
