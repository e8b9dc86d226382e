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
import fr.m6.m6replay.manager.GoogleApiAvailabilityManager;
import app.destination.ContextualItemFragment;
import premium2.OfferCardContentItem;
import search.SearchFragment;
import ui.status.StatusView;
import subscription.PremiumSubscriptionFragment;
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
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionViewModel;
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

    public final Fragment fragment;

    public final int observerId;

    public ViewModelObserver(Fragment fragment, int observerId) {
        this.observerId = observerId;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object object) {
        // observerId picks both the branch and the casts: 0 account, 1 contextual item, 2 paywall,
        // 3 free coupon, 4 premium subscription, 5 search, 6 splash, 7 retrieve-subscriptions
        // dialog, and any other value falls to the GDPR screen. If the id does not match the
        // fragment or the emitted value, the first cast throws ClassCastException.
        switch (this.observerId) {
            case 0: {
                AccountFragment accountFragment = (AccountFragment) this.fragment;
                AccountViewModel.State state = (AccountViewModel.State) object;
                if (state instanceof AccountViewModel.State.NotifyFragmentResult) {
                    boolean success = ((AccountViewModel.State.NotifyFragmentResult) state).getHasFilledQualification();
                    // The result is delivered only when a callback is found. The request key and
                    // result data are taken from the fragment arguments, not from the state.
                    AccountListener callback = FragmentUtilsKt.getCallback(accountFragment, AccountListener.class);
                    if (callback != null) {
                        callback.onAccountResult(accountFragment.getNavArgs().getRequestCode(), success, accountFragment.getNavArgs().getCallback() instanceof AccountCallback.Uri ? Uri.parse(((AccountCallback.Uri) accountFragment.getNavArgs().getCallback()).getUri()) : null);
                    }
                } else if (Intrinsics.areEqual(state, AccountViewModel.State.Unavailable.INSTANCE)) {
                    // Finish closes the whole hosting activity, not just this fragment. It does
                    // nothing if the fragment has no activity.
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
                ContextualItemFragment.Views views = contextualItemFragment.getViews();
                // When views is null the whole state is dropped, including the title.
                if (views != null) {
                    CallToActionUtils.setTextOrGoneIfEmpty(views.getTitleText(), state.getTitle());
                    // Old buttons are removed first, so each state replaces the buttons instead of
                    // adding to them. An empty actions list leaves the layout empty.
                    views.getButtonLayout().removeAllViews();
                    ContextualItemActionViewModel.Button firstAction = CollectionsKt.firstOrNull(state.getButtons());
                    if (firstAction != null) {
                        ViewGroup buttonLayout = views.getButtonLayout();
                        Context context = buttonLayout.getContext();
                        // The first action gets a null style attribute, so its button keeps the
                        // default style.
                        buttonLayout.addView(contextualItemFragment.createActionButton(context, firstAction, null));
                    }
                    // Every action after the first one uses the secondary button style
                    int actionCount = state.getButtons().size();
                    if (actionCount > 1) {
                        // Only the actions after the first get the secondary style. For example,
                        // with 3 actions, indices 1 and 2 are secondary.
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
                PayWallFragment.ViewHolder views = payWallFragment.getBinding();
                // If views is null the text is dropped and is not applied later.
                Button button = views != null ? views.getSubscribeButton() : null;
                if (button != null) {
                    button.setText(text);
                }
                return;
            }
            case 3: {
                FreeCouponOfferFragment freeCouponOfferFragment = (FreeCouponOfferFragment) this.fragment;
                FreeCouponOfferViewModel.State state = (FreeCouponOfferViewModel.State) object;
                FreeCouponOfferFragment.Views views = freeCouponOfferFragment.views;
                if (views != null) {
                    // The header is set only for the onboarding origin. It is set on every
                    // emission, even when the rest of the rendering below is skipped.
                    if (freeCouponOfferFragment.getArgs().origin == PremiumSubscriptionOrigin.ON_BOARDING) {
                        views.statusView.setHeader(state.getHeader());
                    }
                    // Once content is shown, only a full update renders the state again
                    if (!views.contentInitialized || state.getUpdateType() instanceof FreeCouponOfferViewModel.UpdateType.Full) {
                        views.contentInitialized = true;
                        if (!(state instanceof FreeCouponOfferViewModel.State.Idle)) {
                            if (state instanceof FreeCouponOfferViewModel.State.Content) {
                                FreeCouponOfferViewModel.State.Content content = (FreeCouponOfferViewModel.State.Content) state;
                                FreeCouponOfferViewModel.OfferInfo offerInfo = content.offerInfo;
                                Iterable<FormItem> formItems = content.formItems;
                                FreeCouponOfferFragment.Views contentViews = freeCouponOfferFragment.views;
                                if (contentViews != null) {
                                    contentViews.statusView.hideLoading();
                                    // The content animator's children must stay in this order:
                                    // child 0 is the content and child 1 is the error page used
                                    // further down.
                                    contentViews.contentAnimator.setDisplayedChild(0);
                                    OfferCardContentItem offerCard = offerInfo.offerCard;
                                    FreeCouponOfferFragment.Views offerViews = freeCouponOfferFragment.views;
                                    if (offerViews != null) {
                                        // The newOfferPageEnabled config flag decides which of the
                                        // two offer views is bound. The other view is set to GONE
                                        // so only one offer card shows at a time.
                                        if (((ConfigStore) freeCouponOfferFragment.configDelegate.getValue(freeCouponOfferFragment, FreeCouponOfferFragment.delegatedProperties[0]))
                                                .getBoolean("newOfferPageEnabled")) {
                                            freeCouponOfferFragment.bindOffer(offerViews.newOfferView, offerCard);
                                            offerViews.newOfferView.setVisibility(View.VISIBLE);
                                            offerViews.offerView.setVisibility(View.GONE);
                                        } else {
                                            freeCouponOfferFragment.bindOffer(offerViews.offerView, offerCard);
                                            offerViews.offerView.setVisibility(View.VISIBLE);
                                            offerViews.newOfferView.setVisibility(View.GONE);
                                        }
                                    }
                                    String title = offerInfo.title;
                                    FreeCouponOfferFragment.Views titleViews = freeCouponOfferFragment.views;
                                    if (titleViews != null) {
                                        StatusView statusView = titleViews.statusView;
                                        if (statusView != null) {
                                            // Only the title is passed; the other content fields
                                            // are null.
                                            statusView.showContent(null, title, null, null, null, true);
                                        }
                                    }
                                    ViewGroup formContainer = contentViews.formContainer;
                                    // The form is cleared before it is rebuilt. Without this, a
                                    // second Full update would append a duplicate set of form
                                    // views.
                                    formContainer.removeAllViews();
                                    ArrayList<Unit> results = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(formItems, 10));
                                    for (FormItem item : formItems) {
                                        // The try is per item, so a form item with no view factory
                                        // drops only its own view and the rest of the form still
                                        // builds.
                                        try {
                                            // Lets the compiler accept the catch of the checked exception
                                            if (false) {
                                                throw (NoFactoryFoundException) null;
                                            }
                                            FormFactoryRegistry formItemsViewsFactory = freeCouponOfferFragment.formItemsViewsFactory;
                                            formContainer.addView(formItemsViewsFactory.createDefaultView(formContainer, item, new FreeCouponOfferFormActionHandler(freeCouponOfferFragment)));
                                        } catch (NoFactoryFoundException e) {
                                            // Items without a matching view factory are skipped
                                        }
                                        results.add(Unit.INSTANCE);
                                    }
                                }
                            } else if (state instanceof FreeCouponOfferViewModel.State.Loading) {
                                FreeCouponOfferFragment.Views loadingViews = freeCouponOfferFragment.views;
                                if (loadingViews != null) {
                                    StatusView statusView = loadingViews.statusView;
                                    if (statusView != null) {
                                        statusView.showLoading();
                                    }
                                }
                            } else if (state instanceof FreeCouponOfferViewModel.State.Error) {
                                String message = ((FreeCouponOfferViewModel.State.Error) state).message;
                                FreeCouponOfferFragment.Views errorViews = freeCouponOfferFragment.views;
                                if (errorViews != null) {
                                    errorViews.statusView.hideLoading();
                                    // This selects the error child. It pairs with
                                    // setDisplayedChild(0) in the Content branch.
                                    errorViews.contentAnimator.setDisplayedChild(1);
                                    errorViews.errorText.setText(message);
                                }
                            }
                        }
                    }
                }
                return;
            }
            case 4: {
                PremiumSubscriptionFragment premiumSubscriptionFragment = (PremiumSubscriptionFragment) this.fragment;
                PremiumSubscriptionViewModel.State state = (PremiumSubscriptionViewModel.State) object;
                // Loading is matched by equality with its singleton instance. Loaded is matched by
                // type. Any other state changes nothing.
                if (Intrinsics.areEqual(state, PremiumSubscriptionViewModel.State.Loading.INSTANCE)) {
                    PremiumSubscriptionFragment.Views views = premiumSubscriptionFragment.views;
                    View loadingView = views != null ? views.loadingView : null;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.VISIBLE);
                    }
                } else if (state instanceof PremiumSubscriptionViewModel.State.Loaded) {
                    Offer.Extra.Theme theme = ((PremiumSubscriptionViewModel.State.Loaded) state).theme;
                    PremiumSubscriptionFragment.Views views = premiumSubscriptionFragment.views;
                    View loadingView = views != null ? views.loadingView : null;
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                    // A null theme or a null background color keeps the current background.
                    if ((theme != null ? theme.backgroundColor : null) != null) {
                        View view = premiumSubscriptionFragment.getView();
                        if (view != null) {
                            view.setBackgroundColor(theme.backgroundColor);
                        }
                    }
                }
                return;
            }
            case 5: {
                SearchFragment searchFragment = (SearchFragment) this.fragment;
                Boolean visible = (Boolean) object;
                // A null value leaves the progress view unchanged.
                if (visible != null) {
                    boolean isVisible = visible;
                    SearchFragment.SearchViews views = searchFragment.getSearchViews();
                    View progressView = views != null ? views.getLoading() : null;
                    if (progressView != null) {
                        progressView.setVisibility(!isVisible ? View.GONE : View.VISIBLE);
                    }
                }
                return;
            }
            case 6: {
                BaseSplashFragment splashFragment = (BaseSplashFragment) this.fragment;
                SplashViewModel.State state = (SplashViewModel.State) object;
                if (state instanceof SplashViewModel.State.Loading) {
                    splashFragment.hideError();
                    // Loading clears any error and restarts the progress display at 0.
                    splashFragment.showProgress(0);
                } else if (state instanceof SplashViewModel.State.Progress) {
                    int progress = ((SplashViewModel.State.Progress) state).progress;
                    splashFragment.hideError();
                    splashFragment.showProgress(progress);
                } else if (state instanceof SplashViewModel.State.Error) {
                    // Error leaves the progress display as it is and hands the whole state to
                    // showError.
                    splashFragment.showError((SplashViewModel.State.Error) state);
                } else if (state instanceof SplashViewModel.State.GooglePlayServicesError) {
                    int errorCode = ((SplashViewModel.State.GooglePlayServicesError) state).errorCode;
                    // requireActivity throws if the fragment is not attached when this state
                    // arrives.
                    FragmentActivity activity = splashFragment.requireActivity();
                    if (!activity.getSupportFragmentManager().isStateSaved()) {
                        GoogleApiAvailabilityManager googleApiAvailabilityManager = splashFragment.googleApiAvailabilityManager;
                        // The dismiss listener is built with the activity, not the fragment.
                        googleApiAvailabilityManager.showErrorDialog(activity, errorCode, new DialogDismissListener(activity));
                    }
                }
                return;
            }
            case 7: {
                RetrieveSubscriptionsDialogFragment dialogFragment = (RetrieveSubscriptionsDialogFragment) this.fragment;
                Event event = (Event) object;
                // The payload is read through getContentIfNotHandled. If that yields null, the
                // instanceof check fails and no URL is opened.
                RetrieveSubscriptionsDialogViewModel.ViewModelEvent viewModelEvent = (RetrieveSubscriptionsDialogViewModel.ViewModelEvent) event.getContentIfNotHandled();
                if (viewModelEvent instanceof RetrieveSubscriptionsDialogViewModel.ViewModelEvent.LaunchUri) {
                    String url = ((RetrieveSubscriptionsDialogViewModel.ViewModelEvent.LaunchUri) viewModelEvent).getUri();
                    ScopeExt.openFragmentScope(dialogFragment).getInstance(UriOpener.class).open(dialogFragment.getContext(), Uri.parse(url), false);
                }
                return;
            }
            default: {
                GdprMainFragment gdprMainFragment = (GdprMainFragment) this.fragment;
                Event event = (Event) object;
                // The payload is read through getContentIfNotHandled. A null payload, or an event
                // type not listed below, does nothing.
                GdprMainViewModel.NavigationEvent navigationEvent = (GdprMainViewModel.NavigationEvent) event.getContentIfNotHandled();
                if (navigationEvent != null) {
                    if (Intrinsics.areEqual(navigationEvent, GdprMainViewModel.NavigationEvent.Accept.INSTANCE)) {
                        GdprMainFragment.Callback callback = gdprMainFragment.callback;
                        callback.onAccept();
                    } else if (Intrinsics.areEqual(navigationEvent, GdprMainViewModel.NavigationEvent.Refuse.INSTANCE)) {
                        GdprMainFragment.Callback callback = gdprMainFragment.callback;
                        callback.onRefuse();
                    } else if (Intrinsics.areEqual(navigationEvent, GdprMainViewModel.NavigationEvent.Customize.INSTANCE)) {
                        GdprMainFragment.Callback callback = gdprMainFragment.callback;
                        callback.onCustomize();
                    } else if (navigationEvent instanceof GdprMainViewModel.NavigationEvent.OpenUrl) {
                        UriOpener uriLauncher = gdprMainFragment.uriLauncher;
                        Context context = gdprMainFragment.requireContext();
                        Uri uri = Uri.parse(((GdprMainViewModel.NavigationEvent.OpenUrl) navigationEvent).url);
                        uriLauncher.open(context, uri, false);
                    }
                }
                return;
            }
        }
    }
}
