/*
 * Lets one object serve as an RxJava Consumer, BiFunction or Predicate, an ExoPlayer listener-set
 * finish event, or a billing SKU-details listener, with every method working on the object
 * captured in target. Nothing is shared between calls except the two final fields, so instances
 * need no call order. accept and apply branch on selector and cast target and their arguments to
 * the types that branch expects. The other methods ignore selector: invoke forwards player events,
 * onSkuDetailsResponse settles a Single, and test checks whether an edited profile has left the
 * profile list.
 */
package app.callbacks;

import app.profile3.AccountInfo;

import tagging.TaggingPlanSet;

import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.SkuDetailsResponseListener;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.util.FlagSet;
import com.google.android.exoplayer2.util.ListenerSet;
import com.sollevia.gigya.GigyaException;
import com.sollevia.gigya.model.Profile;


import kotlin.collections.MapsKt;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.analytics.feature.TcfTaggingPlan;
import fr.m6.m6replay.billing.domain.model.StoreBillingException;
import fr.m6.m6replay.component.bundle.domain.usecase.BundleStrings;
import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountViewModel;
import fr.m6.m6replay.feature.logout.presentation.LogoutDialogViewModel;
import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager;
import fr.m6.m6replay.feature.premium.data.freemium.api.FreemiumOfferServer;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumPacksUseCase;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.resetpassword.DefaultSubmitResetPasswordFormUseCase;
import fr.m6.m6replay.feature.search.viewmodel.SearchViewModel;
import fr.m6.m6replay.feature.settings.profiles.presentation.edit.EditProfileViewModel;
import fr.m6.m6replay.feature.settings.profiles.presentation.list.ProfileListViewModel;
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordViewModel;
import fr.m6.m6replay.media.AudioFocusManager;

import io.reactivex.rxjava3.core.SingleEmitter;

import io.reactivex.rxjava3.functions.BiFunction;
import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Predicate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import account.AccountUpdate;


import offers.OfferCardMapper;

import app.platform.Result2;

import premium2.DefaultPremiumOffersModel;
import premium2.OfferCardContentItem;

import profilelist.ProfileListModel;



import search3.SearchState;

import app.utils.AppUtils;



/**
 * One class backing several callbacks; {@code selector} picks the behaviour of the methods shared by more than one of them.
 */
public final class MultiplexCallback implements Consumer, ListenerSet.IterationFinishedEvent, SkuDetailsResponseListener, BiFunction, Predicate, AudioFocusManager.AudioFocusChangeListener {

    /**
     * Each method reads selector differently. accept handles 0 to 8 (1 left out)
     * and ignores anything else. apply handles 4 to 7 (5 left out)
     * and throws for anything else. The other methods ignore it. The same number therefore means
     * unrelated targets in accept and g.
     */
    public final int selector;
    /**
     * Captured object that the callback works on, cast on each call to the type the chosen branch
     * expects. A target that does not match the selector therefore fails with a ClassCastException
     * only when the callback runs, not at construction.
     */
    public final Object target;

    /**
     * Neither value is checked here, so an unsupported selector or a null target only shows up
     * when a method runs.
     */
    public MultiplexCallback(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    /**
     * Runs after a listener-set iteration. It treats target as the ExoPlayer and each listener as
     * a Player.Listener, and gives that listener all event flags gathered in the iteration at
     * once.
     */
    @Override
    public void invoke(Object o, FlagSet flags) {
        ExoPlayer player = (ExoPlayer) this.target;
        Player.Listener listener = (Player.Listener) o;
        Player wrappedPlayer = player;
        // The FlagSet is wrapped in Player.Events so the listener can ask which events occurred
        // together in one onEvents call.
        listener.onEvents(wrappedPlayer, new Player.Events(flags));
    }

    @Override
    public void accept(Object t) {
        // In each branch the Kotlin intrinsic null checks on target and on the value stop the call
        // with an exception before any view model or tagging plan is touched.
        switch (selector) {
            case 0: {
                String operatorName = (String) this.target;
                Throwable throwable = (Throwable) t;
                Intrinsics.checkNotNullParameter(operatorName, "$operatorName");
                // Errors go to the shared TaggingPlanSet instance, keyed by the operator name held
                // in target.
                TaggingPlanSet analytics = TaggingPlanSet.INSTANCE;
                Intrinsics.checkNotNullExpressionValue(throwable, "it");
                analytics.reportOperatorError(operatorName, throwable);
                return;
            }
            case 2: {
                LinkAccountViewModel linkAccountViewModel = (LinkAccountViewModel) this.target;
                AccountUpdate accountUpdate = (AccountUpdate) t;
                Intrinsics.checkNotNullParameter(linkAccountViewModel, "this$0");
                // setValue, unlike postValue, must be called on the main thread, so the stream
                // feeding this branch has to deliver there.
                linkAccountViewModel.getNavigationEvents().setValue(new Event<>(accountUpdate));
                return;
            }
            case 3: {
                LogoutDialogViewModel logoutDialogViewModel = (LogoutDialogViewModel) this.target;
                Boolean hasDownloads = (Boolean) t;
                Intrinsics.checkNotNullParameter(logoutDialogViewModel, "this$0");
                AccountInfo account = logoutDialogViewModel.getGigyaManager().getAccount();
                // Any missing link (no account, no profile, no email) leaves name null, and the
                // fallback below turns it into an empty string so the labels are never formatted
                // with null.
                Profile profile = account == null ? null : account.getProfile();
                String name = profile != null ? profile.getEmail() : null;
                if (name == null) {
                    name = "";
                }
                MutableLiveData<LogoutDialogViewModel.State> stateLiveData = logoutDialogViewModel.getContentState();
                Intrinsics.checkNotNullExpressionValue(hasDownloads, "hasDownloads");
                // hasDownloads picks the message: true uses errorMessage(name), false uses
                // formatLabel(name), and both get the same positive and negative labels. postValue
                // lets this run off the main thread.
                stateLiveData.postValue(new LogoutDialogViewModel.State.Content(hasDownloads.booleanValue() ? logoutDialogViewModel.getResourceManager().errorMessage(name) : logoutDialogViewModel.getResourceManager().formatLabel(name), logoutDialogViewModel.getResourceManager().positiveLabel(), logoutDialogViewModel.getResourceManager().negativeLabel()));
                return;
            }
            case 4: {
                DefaultDownloadManager defaultDownloadManager = (DefaultDownloadManager) this.target;
                Throwable throwable = (Throwable) t;
                Intrinsics.checkNotNullParameter(defaultDownloadManager, "this$0");
                Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
                // The same throwable is reported twice: first as a stack trace with no extra
                // attributes, then as a download-database error.
                defaultDownloadManager.getStackTraceTaggingPlan().onException(throwable, MapsKt.emptyMap());
                defaultDownloadManager.getDownloadDatabaseTaggingPlan().reportDownloadDatabaseError(throwable);
                return;
            }
            case 5: {
                DefaultSubmitResetPasswordFormUseCase defaultSubmitResetPasswordFormUseCase = (DefaultSubmitResetPasswordFormUseCase) this.target;
                Throwable throwable = (Throwable) t;
                Intrinsics.checkNotNullParameter(defaultSubmitResetPasswordFormUseCase, "this$0");
                // An exception of the account service's type is reported by its numeric error code
                // as text, for example code 42 becomes "42". Any other throwable is reported by
                // its simple class name, for example "IOException".
                if (throwable instanceof GigyaException) {
                    defaultSubmitResetPasswordFormUseCase.getTaggingPlan().reportPasswordResetError(String.valueOf(((GigyaException) throwable).getErrorCode()));
                    return;
                } else {
                    defaultSubmitResetPasswordFormUseCase.getTaggingPlan().reportPasswordResetError(throwable.getClass().getSimpleName());
                    return;
                }
            }
            case 6: {
                SearchViewModel searchViewModel = (SearchViewModel) this.target;
                SearchState searchState = (SearchState) t;
                Intrinsics.checkNotNullParameter(searchViewModel, "this$0");
                // Loading is cleared before the new state is posted, and the success tag is sent
                // only after both values are queued.
                searchViewModel.getLoading().postValue(Boolean.FALSE);
                searchViewModel.getUiState().postValue(searchState);
                searchViewModel.getTaggingPlan().onSearchSucceeded();
                return;
            }
            case 7: {
                ProfileListViewModel profileListViewModel = (ProfileListViewModel) this.target;
                List list = (List) t;
                Intrinsics.checkNotNullParameter(profileListViewModel, "this$0");
                // The raw profile list is kept on the view model before it is turned into display
                // models.
                profileListViewModel.setProfiles(list);
                MutableLiveData profileListState = profileListViewModel.getState();
                Intrinsics.checkNotNullExpressionValue(list, "it");
                // collectionSizeOrDefault returns the list's own size here because a List is a
                // Collection, so the array needs no growth.
                ArrayList profileModels = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
                for (fr.m6.m6replay.feature.profiles.data.model.Profile profile : (List<fr.m6.m6replay.feature.profiles.data.model.Profile>) list) {
                    String username = profile.getUsername();
                    fr.m6.m6replay.feature.profiles.data.model.Profile.Avatar avatar = profile.getAvatar();
                    // A profile without an avatar gets null for both image URL and key. With
                    // profiles u1 (avatar url1, key k1) and u2 (no avatar), the models are (u1,
                    // url1, k1) and (u2, null, null).
                    String imageUrl = avatar == null ? null : avatar.imageUrl;
                    String avatarKey = avatar == null ? null : avatar.key;
                    profileModels.add(new ProfileListModel(username, imageUrl, avatarKey));
                }
                // setValue means this branch, too, must run on the main thread.
                profileListState.setValue(new Result2.Success<>(profileModels));
                return;
            }
            case 8: {
                UpdatePasswordViewModel updatePasswordViewModel = (UpdatePasswordViewModel) this.target;
                UpdatePasswordViewModel.State state = (UpdatePasswordViewModel.State) t;
                Intrinsics.checkNotNullParameter(updatePasswordViewModel, "this$0");
                // The new state is pushed as is onto the view model's relay. No mapping happens
                // here.
                updatePasswordViewModel.getStateRelay().onNext(state);
                return;
            }
        }
    }

    // The ListenerSet.Event case (ExoPlayer telling its listeners that the loading flag of its
    // package-private playback info changed) is ExoPlayer's own code, which the library builds
    // itself; the app never creates this class for it, so it is left out here.

    @Override
    public void onSkuDetailsResponse(com.android.billingclient.api.BillingResult billingResult, List list) {
        // target is the emitter of the Single that waits for this response. Exactly one of
        // onSuccess or onError is called on each response.
        SingleEmitter emitter = (SingleEmitter) this.target;
        Intrinsics.checkNotNullParameter(billingResult, "billingResult");
        // A result with response code 0 but a null list still takes the error path. Only a
        // non-zero code or a null list produces a StoreBillingException.
        if (billingResult.getResponseCode() == 0 && list != null) {

            emitter.onSuccess(list);
        } else {
            // The exception carries a billing response built from the whole BillingResult, so
            // subscribers can tell apart the codes that failed.
            StoreBillingException storeBillingException = new StoreBillingException(AppUtils.INSTANCE.toBillingResponse(billingResult));
            emitter.onError(storeBillingException);
        }
    }

    @Override
    public Object apply(Object t, Object u) {
        // Each branch combines its two inputs into one value. Unlike accept, a selector with no
        // branch ends in the exception thrown after the switch.
        switch (selector) {
            case 4: {
                ConfigLoaderImpl configLoaderImpl = (ConfigLoaderImpl) this.target;
                Map map = (Map) t;
                Map otherMap = (Map) u;
                io.reactivex.rxjava3.core.Single configCache = ConfigLoaderImpl.emptyMapSource;
                Objects.requireNonNull(configLoaderImpl);
                // The maps go in as [t, u], so whatever precedence mergeConfigs gives to later
                // entries follows that order.
                return configLoaderImpl.mergeConfigs(Arrays.asList(new Map[]{map, otherMap}));
            }
            case 6: {
                FreemiumOfferServer freemiumOfferServer = (FreemiumOfferServer) this.target;
                List packs = (List) t;
                Map packConfigs = (Map) u;
                Intrinsics.checkNotNullParameter(freemiumOfferServer, "this$0");
                ConvertFreemiumPacksUseCase convertFreemiumPacksUseCase = freemiumOfferServer.getConvertFreemiumPacksUseCase();
                Intrinsics.checkNotNullExpressionValue(packs, "packs");
                Intrinsics.checkNotNullExpressionValue(packConfigs, "packConfigs");
                // Packs and their configurations are checked for null and bundled into one
                // PacksInput for the conversion use case.
                return convertFreemiumPacksUseCase.execute(new ConvertFreemiumPacksUseCase.PacksInput(packs, packConfigs));
            }
            case 7: {
                GetCurrentSubscriptionsUseCase getCurrentSubscriptionsUseCase = (GetCurrentSubscriptionsUseCase) this.target;
                List subscribedOffers = (List) t;
                List subscribableOffers = (List) u;
                Intrinsics.checkNotNullParameter(getCurrentSubscriptionsUseCase, "this$0");
                Intrinsics.checkNotNullExpressionValue(subscribableOffers, "subscribableOffers");

                // Offers that can be subscribed to and that the user has not subscribed to yet
                ArrayList notSubscribedOffers = new ArrayList();
                Iterator offerIterator = subscribableOffers.iterator();
                while (offerIterator.hasNext()) {
                    Object next = offerIterator.next();
                    SubscribableOffer subscribableOffer = (SubscribableOffer) next;
                    boolean notSubscribed = false;
                    // Offers whose method is NotSubscribable are dropped at once. Every other
                    // offer is kept only if its code matches no subscribed offer's code.
                    if (!(subscribableOffer.getSubscriptionMethod() instanceof SubscriptionMethod.NotSubscribable)) {
                        Intrinsics.checkNotNullExpressionValue(subscribedOffers, "subscribedOffers");
                        notSubscribed = true;
                        // An empty subscribed list leaves notSubscribed true, so every
                        // subscribable offer passes.
                        if (!subscribedOffers.isEmpty()) {
                            Iterator subscribedIterator = subscribedOffers.iterator();
                            while (subscribedIterator.hasNext()) {
                                GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed subscribed = (GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribed) subscribedIterator.next();
                                if (Intrinsics.areEqual(subscribableOffer.getCode(), subscribed.getSubscription().getOffer().getCode())) {
                                    notSubscribed = false;
                                    break;
                                }
                            }
                        }
                    }
                    if (notSubscribed) {
                        notSubscribedOffers.add(next);
                    }
                }
                // Offers that passed are wrapped as Subscribable items, keeping their order from
                // subscribableOffers.
                ArrayList subscribableItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(notSubscribedOffers, 10));
                Iterator notSubscribedIterator = notSubscribedOffers.iterator();
                while (notSubscribedIterator.hasNext()) {
                    subscribableItems.add(new GetCurrentSubscriptionsUseCase.Result.ResultItem.Subscribable((SubscribableOffer) notSubscribedIterator.next()));
                }
                // The result needs a reason only when no offer at all is sold through store
                // billing. An empty offer list counts as none.
                boolean noStoreBillingOffer = true;
                if (!subscribableOffers.isEmpty()) {
                    for (Object offer : subscribableOffers) {
                        if (((SubscribableOffer) offer).getSubscriptionMethod() instanceof SubscriptionMethod.StoreBilling) {
                            noStoreBillingOffer = false;
                            break;
                        }
                    }
                }
                GetCurrentSubscriptionsUseCase.Result.NoStoreBillingSubscribableOffersReason noStoreBillingSubscribableOffersReason = null;
                if (noStoreBillingOffer) {
                    ArrayList subscriptionMethods = new ArrayList(CollectionsKt.collectionSizeOrDefault(subscribableOffers, 10));
                    Iterator methodIterator = subscribableOffers.iterator();
                    while (methodIterator.hasNext()) {
                        subscriptionMethods.add(((SubscribableOffer) methodIterator.next()).getSubscriptionMethod());
                    }
                    // The reason comes from the first NotSubscribable method in offer order. It
                    // stays null if there is none, if its reason is null, or if any StoreBilling
                    // offer exists.
                    SubscriptionMethod.NotSubscribable notSubscribable = (SubscriptionMethod.NotSubscribable) CollectionsKt.firstOrNull(CollectionsKt.filterIsInstance(subscriptionMethods, SubscriptionMethod.NotSubscribable.class));
                    if (notSubscribable != null) {
                        SubscriptionMethod.NotSubscribable.Reason reason = notSubscribable.getReason();
                        if (reason != null) {
                            int ordinal = reason.ordinal();
                            // Ordinal 0 maps to BILLING_SERVICES_UNAVAILABLE and ordinal 1 to
                            // NONE_FROM_BACKEND. Any further Reason constant ends in
                            // NoWhenBranchMatchedException.
                            if (ordinal == 0) {
                                noStoreBillingSubscribableOffersReason = GetCurrentSubscriptionsUseCase.Result.NoStoreBillingSubscribableOffersReason.BILLING_SERVICES_UNAVAILABLE;
                            } else if (ordinal == 1) {
                                noStoreBillingSubscribableOffersReason = GetCurrentSubscriptionsUseCase.Result.NoStoreBillingSubscribableOffersReason.NONE_FROM_BACKEND;
                            } else {
                                throw new NoWhenBranchMatchedException();
                            }
                        }
                    }
                }
                Intrinsics.checkNotNullExpressionValue(subscribedOffers, "subscribedOffers");
                // Subscribed items come first, then the new Subscribable items. With offers A and
                // B both on store billing and A already subscribed, the list is [Subscribed A,
                // Subscribable B] and the reason is null.
                return new GetCurrentSubscriptionsUseCase.Result(CollectionsKt.plus(subscribedOffers, subscribableItems), noStoreBillingSubscribableOffersReason);
            }
        }
        // No creator passes another selector (see the README).
        throw new IllegalArgumentException("selector " + selector);
    }

    /**
     * target is the profile-editing view model. Profiles are matched by uid, not by object
     * equality.
     */
    @Override
    public boolean test(Object t) {
        EditProfileViewModel editProfileViewModel = (EditProfileViewModel) this.target;
        List list = (List) t;
        Intrinsics.checkNotNullParameter(editProfileViewModel, "this$0");
        fr.m6.m6replay.feature.profiles.data.model.Profile profile = editProfileViewModel.getProfile();

        // True when the edited profile is no longer part of the profile list
        boolean profileRemoved = false;
        // A view model with no profile returns false whatever the list holds. With a profile, an
        // empty list returns true, and a list holding a profile of the same uid returns false.
        if (profile != null) {
            Intrinsics.checkNotNullExpressionValue(list, "profileList");
            profileRemoved = true;
            if (!list.isEmpty()) {
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    if (Intrinsics.areEqual(((fr.m6.m6replay.feature.profiles.data.model.Profile) it.next()).getUid(), profile.getUid())) {
                        profileRemoved = false;
                        break;
                    }
                }
            }
        }
        return profileRemoved;
    }
}
