/*
 * Dispatches one RxJava callback per instance: the stored kind picks a branch, and the stored
 * target is cast to the type that branch needs. As a Consumer, accept reacts to emitted values,
 * errors or subscriptions by updating account, analytics, config, presenter, view-model,
 * repository or splash state. As a Function, apply maps a value or error to a view state, form
 * effect, content rating, Completable or Single. Neither method keeps state between calls; every
 * change goes through the target and the objects it reaches. Kinds not listed in a switch fall to
 * that switch's default branch.
 */
package app.account;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;
import app.authentication.model.AuthenticationFlow;
import app.config.ConfigStore;
import app.data.RemoteConfig;
import app.dispatch3.ResultMapper;
import app.dispatch3.ValueSupplier;
import app.pairing.LoadingAction;
import app.pairing.PairingPresenter;
import app.pairing2.UnlinkPresenter;
import app.policy.Capping;
import app.presentation.ConfigHolder;
import app.presentation.Pager;
import app.profile3.AccountInfo;
import app.settings.pairing.BoxListPresenter;
import app.settings.pairing.PairingAction;
import app.ui.handlers.ClickHandler;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.form.presentation.FormViewModel;
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterViewModel;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.sollevia.gigya.storage.EncryptedFileAccountStorageRepository;

import fr.m6.m6replay.analytics.googleanalytics.GoogleAnalyticsTrackerImpl;
import fr.m6.m6replay.component.config.ConfigImpl;
import fr.m6.m6replay.feature.authentication.strategy.ProfileIdHeadersStrategy;
import fr.m6.m6replay.feature.geolocation.api.GeolocationCache;
import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel;
import fr.m6.m6replay.feature.parentalcontrol.presentation.ParentalControlViewModel;
import fr.m6.m6replay.feature.premium.ConnectedPremiumAuthenticationStrategy;
import fr.m6.m6replay.feature.premium.data.freecoupon.api.FreeCouponServer;
import fr.m6.m6replay.feature.premium.data.offer.OfferRepositoryImpl;
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;
import fr.m6.m6replay.feature.sso.data.SsoOperatorRepositoryImpl;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.fragment.LegacySplashFragment;
import fr.m6.m6replay.fragment.SplashAdCallback;
import fr.m6.m6replay.model.Geoloc;
import fr.m6.m6replay.model.replay.rating.ContentRating;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.presentation.viewmodel.GdprPrivacyViewModel;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import billing.BillingManager;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;
import java.util.Optional;
import search.MultiActionClickListener;
import kotlin.text.StringsKt;
import consent4.DeviceConsent;
import fr.m6.m6replay.viewmodel.Event;
import com.obnomex.feature.form.domain.model.Form;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * accept and apply number their kinds separately. For example, kind 4 means a profile id in accept
 * but LocalProgramListViewModel in apply. The target must match both the method in use and the kind,
 * or the cast fails.
 */
public final class SwitchedConsumerFunction implements Consumer, Function {
    /**
     * Fixed at construction. accept sends 10, 12 and anything above 16 to its TcfStateManager
     * branch, and apply sends 3 and anything above 6 to its list branch.
     */
    public final int kind;
    /**
     * Cast anew on every call, so its runtime type must suit the branch that kind selects each
     * time.
     */
    public final Object target;

    @Override
    public void accept(Object obj) {
        switch (kind) {
            case 0:
                {
                    GigyaAccountService target = (GigyaAccountService) this.target;
                    AccountInfo account = (AccountInfo) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    target.setAccount(account);
                    break;
                }
            case 1:
                {
                    EncryptedFileAccountStorageRepository repository = (EncryptedFileAccountStorageRepository) target;
                    Throwable it = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(repository, "this$0");
                    // An existing file is expected and not reported.
                    boolean alreadyExists = it instanceof IOException
                            && it.getMessage() != null && StringsKt.contains(it.getMessage(), "file already exists", false);
                    // For example, an IOException whose message contains "file already exists" is
                    // dropped. Any other throwable, including an IOException with a null message,
                    // is wrapped with its own message and cause and passed to the error reporter.
                    if (!alreadyExists) {
                        repository.getErrorReporter().onFailure(new Throwable(it.getMessage(), it));
                    }
                    break;
                }
            case 2:
                {
                    GoogleAnalyticsTrackerImpl target = (GoogleAnalyticsTrackerImpl) this.target;
                    ConsentDetails consentDetails = (ConsentDetails) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    // The consent flag is stored on the tracker first, so the opt-out value read
                    // back through getEnabled reflects this emission.
                    target.setEnabled(consentDetails.getConsent());
                    GoogleAnalytics analytics = target.getAnalytics();
                    // Opting out is the inverse of consent.
                    analytics.setAppOptOut(!target.getEnabled());
                    break;
                }
            case 3:
                {
                    ConfigImpl target = (ConfigImpl) this.target;
                    Disposable it = (Disposable) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    // Runs on subscription. The emitted Disposable serves only as the trigger, and
                    // reloadConfigIfStale is called each time something subscribes.
                    target.reloadConfigIfStale();
                    break;
                }
            case 4:
                {
                    String profileId = (String) this.target;
                    Throwable err = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(profileId, "$profileId");
                    // The error is ignored; this branch only checks that the captured profile id
                    // is non-null.
                    break;
                }
            case 5:
                {
                    ProfileIdHeadersStrategy target = (ProfileIdHeadersStrategy) this.target;
                    String profileId = (String) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    AuthenticationFlow.AuthenticationCallback callback = target.callback;
                    // The emitted profile id is not used. The branch only signals completion, and
                    // does nothing when no callback is set.
                    if (callback != null) {
                        callback.onComplete();
                    }
                    break;
                }
            case 6:
                {
                    PairingPresenter target = (PairingPresenter) this.target;
                    Throwable ex = (Throwable) obj;
                    // A failed load is reported through the same method as a loaded profile, with
                    // null in place of the profile.
                    target.onProfileLoaded(null);
                    break;
                }
            case 7:
                {
                    BoxListPresenter target = (BoxListPresenter) this.target;
                    Throwable ex = (Throwable) obj;
                    // On any error the view is sent RESUME; the throwable itself is never
                    // inspected.
                    target.sendToView(PairingAction.RESUME);
                    break;
                }
            case 8:
                {
                    UnlinkPresenter target = (UnlinkPresenter) this.target;
                    Disposable disposable = (Disposable) obj;
                    // Sent on subscription, before any result arrives, so the view shows
                    // LOADING_OP while the work runs.
                    target.sendToView(LoadingAction.LOADING_OP);
                    break;
                }
            case 9:
                {
                    ParentalControlViewModel target = (ParentalControlViewModel) this.target;
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    // Any error replaces the state with an Error carrying the restriction-loading
                    // message from the resource provider.
                    target.getState().setValue(new ParentalControlViewModel.State.Error(target.getResourceProvider().getRestrictionLoadingError()));
                    break;
                }
            case 11:
                {
                    OfferRepositoryImpl target = (OfferRepositoryImpl) this.target;
                    List offers = (List) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    // Each emitted offer list is handed to setCachedOffers.
                    target.setCachedOffers(offers);
                    break;
                }
            case 13:
                {
                    ProfileServer target = (ProfileServer) this.target;
                    List profiles = (List) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    // Each emitted profile list is pushed to the profiles subject, so its
                    // subscribers see every update.
                    target.getProfilesSubject().onNext(profiles);
                    break;
                }
            case 14:
                {
                    SsoOperatorRepositoryImpl target = (SsoOperatorRepositoryImpl) this.target;
                    Operator operator = (Operator) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    // A null operator becomes an empty Optional, so the subject still receives a
                    // value when no operator is linked.
                    target.getLinkedOperatorSubject().onNext(Optional.ofNullable(operator));
                    break;
                }
            case 15:
                {
                    LegacySplashFragment target = (LegacySplashFragment) this.target;
                    DeviceConsent consent = (DeviceConsent) obj;
                    LegacySplashFragment.Companion companion = LegacySplashFragment.Companion;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    // Nothing happens unless some consent is given and finishAllowed is false.
                    // Past this check, each path either sets up an interstitial, calls tryFinish,
                    // or throws on an uninitialised property.
                    if (consent.hasAnyConsent() && target.finishAllowed == false) {

                        ConfigHolder configHolder = ConfigHolder.INSTANCE;
                        ConfigStore config = RemoteConfig.getConfig();
                        Objects.requireNonNull(configHolder);
                        Intrinsics.checkNotNullParameter(config, "config");
                        // Interstitials count as on only when the config string is exactly "1";
                        // for example, "true" or a missing value counts as off.
                        boolean on = Intrinsics.areEqual(config.getString("interstitialOn"), "1");

                        Context resumedRef = target.getContext();
                        // Without a context, which getContext returns when the fragment is not
                        // attached, the splash finishes at once.
                        if (on && resumedRef != null) {
                            Capping adLimiter = target.adLimiter;
                            if (adLimiter == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("adLimiter");
                                throw null;
                            }
                            boolean frozen = adLimiter.isFrozen();
                            // An interstitial is set up only when the limiter reports frozen;
                            // otherwise the splash finishes at once.
                            if (frozen) {
                                int state = RemoteConfig.getConfig().getIntValue("useCustomInterstitial");
                                // A useCustomInterstitial value of 1 picks the custom image
                                // interstitial; any other value picks the pager path further down.
                                boolean result = (1 == state);
                                if (result) {
                                    String deeplink = RemoteConfig.getConfig().getStringValue("interstitialCustomDeeplink");
                                    String imageUrl = RemoteConfig.getConfig().getStringValue("interstitialCustomImageUrl");
                                    int duration = RemoteConfig.getConfig().getInt("interstitialCustomDuration");
                                    boolean isValid = true;
                                    // A valid setup needs a non-empty image URL, a non-empty
                                    // deeplink and a positive duration. For example, an empty
                                    // image URL, or a duration of 0 with both strings set, ends in
                                    // tryFinish.
                                    boolean imageEmpty = (imageUrl != null && imageUrl.length() != 0) ^ true;
                                    if (imageEmpty || (deeplink != null && deeplink.length() != 0) ^ true) {
                                        isValid = false;
                                    }
                                    if (!isValid || duration <= 0) {
                                        target.tryFinish();
                                    } else {
                                        // The views may be null, so each listener is attached only
                                        // when its view exists. The deeplink goes to the
                                        // container's MultiActionClickListener, and ClickHandler
                                        // kind 9 goes to the close button.
                                        LegacySplashFragment.SplashViews view = target.views;
                                        if (view != null) {
                                            View container = view.customInterstitial;
                                            if (container != null) {
                                                MultiActionClickListener listener = new MultiActionClickListener(deeplink, target, 2);
                                                container.setOnClickListener(listener);
                                            }
                                        }
                                        LegacySplashFragment.SplashViews closeViews = target.views;

                                        if (closeViews != null) {
                                            View closeButton = closeViews.closeButton;
                                            if (closeButton != null) {
                                                ClickHandler intCl = new ClickHandler(target, 9);
                                                closeButton.setOnClickListener(intCl);
                                            }
                                        }

                                        RequestCreator imgReq = Picasso.get().load(imageUrl);
                                        LegacySplashFragment.SplashViews interstitialViews = target.views;
                                        ImageView interstitialContainer;
                                        if (interstitialViews != null) {
                                            interstitialContainer = interstitialViews.customInterstitial;
                                        } else {
                                            interstitialContainer = null;
                                        }
                                        // Picasso loads the image into customInterstitial, or into
                                        // null when the views are gone. SplashAdCallback receives
                                        // the fragment and the configured duration.
                                        SplashAdCallback callback = new SplashAdCallback(target, duration);
                                        imgReq.into(interstitialContainer, callback);
                                    }
                                } else {
                                    // The pager path runs only once: when target.disposable
                                    // already holds a pager, the splash finishes instead.
                                    if (target.disposable == null) {
                                        provider.Supplier supplier = (provider.Supplier) configHolder.getStore().getCurrentValue();
                                        FragmentActivity fragActivity = target.getActivity();
                                        // Both the current supplier from the config store and a
                                        // host activity are needed; without either one, the splash
                                        // finishes.
                                        if (supplier != null && fragActivity != null) {
                                            AccountRepository repo = target.gigyaManager;
                                            if (repo == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("gigyaManager");

                                                throw null;
                                            }

                                            repo.getAccount();

                                            // The supplied pager is moved back, stored on the
                                            // fragment, then read back from the fragment and moved
                                            // forward.
                                            Pager pager = (Pager) supplier.get();
                                            pager.previous();
                                            target.disposable = pager;
                                            SystemClock.elapsedRealtime();

                                            Pager pager2 = target.disposable;
                                            if (pager2 != null) {
                                                pager2.next();
                                            }
                                        } else {
                                            target.tryFinish();
                                        }
                                    } else {
                                        target.tryFinish();
                                    }
                                }

                            } else {
                                target.tryFinish();
                            }
                        } else {
                            target.tryFinish();
                        }
                    }
                    break;
                }
            case 16:
                {
                    GdprPrivacyViewModel target = (GdprPrivacyViewModel) this.target;
                    Throwable err = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    // Once data has loaded, an error puts the state back to Loading. Before the
                    // first load, a Back navigation event is posted instead.
                    if (target.getHasLoaded()) {
                        target.getMutableState().setValue(GdprPrivacyViewModel.PrivacyState.Loading.INSTANCE);
                    } else {
                        target.getNavigation().postValue(new Event<>(GdprPrivacyViewModel.PrivacyNavigation.Back.INSTANCE));
                    }
                    break;
                }
            default:
                {
                    // Reached by kinds 10 and 12 and by any kind above 16. An error emits Opened
                    // on the manager's events, and the throwable is not inspected.
                    TcfStateManager target = (TcfStateManager) this.target;
                    Throwable ex = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(target, "this$0");
                    target.events.onNext(TcfStateManager.ManagerEffect.Opened.INSTANCE);
                    break;
                }
        }
    }

    @Override
    public Object apply(Object obj) throws IOException {
        switch (kind) {
            case 0:
                {
                    // The loaded form is combined with the autosave and quit-confirmation flags of
                    // the Init action to build an InitForm effect.
                    FormViewModel.Action.Init target = (FormViewModel.Action.Init) this.target;
                    Form it = (Form) obj;
                    Intrinsics.checkNotNullParameter(target, "$this_execute");
                    Intrinsics.checkNotNullExpressionValue(it, "it");
                    boolean autoSaveValues = target.getAutoSaveValues();
                    boolean quitWithConfirmation = target.getQuitWithConfirmation();
                    return new FormViewModel.Effect.InitForm(it, autoSaveValues, quitWithConfirmation);
                }
            case 1:
                {
                    NotificationCenterViewModel viewModel = (NotificationCenterViewModel) this.target;
                    List list = (List) obj;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // An empty list maps to ErrorOrEmpty with the resource provider's empty
                    // message; any other list is wrapped in Content.
                    if (list.isEmpty()) {
                        String message = viewModel.getResourceProvider().getEmptyMessage();

                        return new NotificationCenterViewModel.ViewState.ErrorOrEmpty(message);
                    } else {
                        return new NotificationCenterViewModel.ViewState.Content(list);
                    }
                }
            case 2:
                {
                    kotlin.jvm.functions.Function1 block = (kotlin.jvm.functions.Function1) this.target;
                    // The manager is wrapped in a supplier, and block maps the result it supplies;
                    // the billing connection is closed once the completable ends.
                    BillingManager manager = (BillingManager) obj;
                    Intrinsics.checkNotNullParameter(block, "$block");
                    // ValueSupplier kind 0 supplies the manager and ResultMapper kind 0 applies
                    // block to it. The Completable is returned unsubscribed, so nothing runs until
                    // something subscribes.
                    ValueSupplier supplier = new ValueSupplier(manager, 0);
                    ResultMapper mapper = new ResultMapper(block, 0);
                    io.reactivex.rxjava3.core.Completable combined = io.reactivex.rxjava3.core.Completable.using(supplier, mapper, app.dispatch3.DispatchConsumer.KIND_BILLING_CLOSE);
                    return combined;
                }
            case 4:
                {
                    LocalProgramListViewModel viewModel = (LocalProgramListViewModel) this.target;
                    Throwable error = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(viewModel, "this$0");
                    // Any error becomes ErrorOrEmpty with the generic title and message, and 0 as
                    // the last argument; the error itself is not inspected.
                    String errorTitle = viewModel.getLocalProgramListResourceManager().getGenericErrorTitle();
                    String errorMessage = viewModel.getLocalProgramListResourceManager().getGenericErrorMessage();
                    return new LocalProgramListViewModel.ListState.ErrorOrEmpty(errorTitle, errorMessage, 0);
                }
            case 5:
                {
                    String originalCode = (String) this.target;

                    List rawRatings = (List) obj;
                    Intrinsics.checkNotNullExpressionValue(rawRatings, "contentRatings");
                    // The loop walks the ratings until one has a code equal to the captured code,
                    // and leaves null if none does. For example, codes [A, B] with code B return
                    // B, while code C returns A. An empty list makes first throw
                    // NoSuchElementException.
                    Iterator iterator = rawRatings.iterator();
                    Object rating;
                    do {
                        if (!iterator.hasNext()) {
                            rating = null;
                            break;
                        }
                        rating = iterator.next();
                    } while (!Intrinsics.areEqual(((ContentRating) rating).getCode(), originalCode));

                    ContentRating parentalControlRating = (ContentRating) rating;
                    if (parentalControlRating == null) {
                        // With no match, the result of first over the whole list is returned.
                        Object fallback = CollectionsKt.first(rawRatings);
                        return (ContentRating) fallback;
                    } else {
                        return parentalControlRating;
                    }
                }
            case 6:
                {
                    FreeCouponServer freeCouponServer = (FreeCouponServer) this.target;
                    Throwable throwable = (Throwable) obj;
                    Intrinsics.checkNotNullParameter(freeCouponServer, "this$0");
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    // The error is remapped by mapHttpException and re-emitted as a failed Single,
                    // so downstream sees the mapped error rather than the raw one.
                    Throwable remapped = freeCouponServer.mapHttpException(throwable);
                    return Single.error(remapped);
                }
            default:
                {
                    List items = (List) this.target;
                    Throwable throwable = (Throwable) obj;
                    // Kind 3 and any kind above 6 land here. The error is swallowed and the
                    // captured list is emitted in its place.
                    return Single.just(items);
                }
        }
    }

    /**
     * The target comes first and the kind second; nothing here checks that they match.
     */
    public SwitchedConsumerFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
