/*
 * Bundles several unrelated small callbacks into one class. There is a single-argument RxJava
 * Function whose branch is chosen by kind, and a two-argument BiFunction that turns boxes and
 * their states into Device rows. There is also a Tasks Continuation that deletes a crash report
 * file, and a failure listener that forwards to a remote config manager. Each instance holds only
 * the two final fields set by the constructor, target and kind, and every method reads them
 * without changing anything. Which method runs depends only on which interface the caller uses the
 * instance as.
 */
package app.dispatch2;

import android.content.IntentFilter;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import retrofit2.Response;

import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.component.layout.model.navigation.NavigationGroup;
import com.obnomex.feature.catalog.data.api.ContinuousWatchingServer;
import com.obnomex.feature.catalog.domain.ContextualRemoveContentViewModel;
import com.obnomex.feature.catalog.domain.RemoveFromContinuousWatchingUseCase;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.obnomex.feature.devicesmanagementcenter.data.api.DevicesServer;
import com.obnomex.feature.form.domain.usecase.GetFormByFlowNameUseCase;
import com.obnomex.plugin.lorrovia.data.LorroviaRepositoryImpl;
import com.obnomex.plugin.lorrovia.domain.errors.LorroviaInitializationError;
import com.gigya.android.sdk.account.models.GigyaAccount;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.perf.config.RemoteConfigManager;
import com.urbanairship.json.JsonException;
import com.urbanairship.json.JsonValue;


import fr.m6.m6replay.analytics.AnalyticsProcessLifecycleObserver;
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.component.contentrating.data.localstorage.LocalContentRatingProvider;
import fr.m6.m6replay.component.contentrating.data.repository.ContentRatingRepositoryImpl;
import fr.m6.m6replay.feature.account.usecase.MobileGetAccountNextStepUseCase;
import fr.m6.m6replay.feature.entry.NavigationEntryListViewModel;
import fr.m6.m6replay.feature.fields.presentation.ProfileViewModel;
import fr.m6.m6replay.feature.geolocation.usecase.GetGeolocationUseCase;
import fr.m6.m6replay.feature.layout.api.LayoutServer;
import fr.m6.m6replay.feature.layout.domain.GetNavigationEntryUseCase;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;
import fr.m6.m6replay.feature.premium.data.subscription.api.PremiumSubscriptionServer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Accesses;
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.HasFreeCouponAvailableOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSubscribableOffersUseCase;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.IsOfferRetrievableUseCase;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.SortSubscribableOffersByPriceUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetRetrievablePurchasesUseCase;
import fr.m6.m6replay.feature.premium.presentation.subscription.parent.PremiumSubscriptionViewModel;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.AutoLoginTask;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.DeviceConsentTask;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GvlFeature;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation.TcfPrivacyViewModel;

import io.reactivex.rxjava3.core.Scheduler;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Function;
import io.reactivex.rxjava3.functions.Predicate;
import java.io.File;
import java.text.DateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import okhttp3.ResponseBody;


import retrofit2.HttpException;





import account.AccountUpdate;
import app.policy.DeviceInfo;
import app.model.box.Box;
import continuouswatching.ContinuousWatchingApi;
import app.config2.PrefixedKeyMapper;
import app.functions2.BaseFlow;
import app.functions2.StartupResult;
import consent4.DeviceConsent;
import app.devices2.Device;
import app.devices2.DeviceState;
import app.dispatch6.DispatchingCallback;
import app.config.ConfigStore;
import app.linkaccount.rx.LinkAccountMappingFunction;
import app.account.GigyaAccountService;
import app.destination.LayoutInfo;
import subscriptionoffer.OfferPriceComparator;
import app.auth2.ModelMapper;
import app.tasks.DispatchingCallable;
import app.consent2.SplashTaskResult;
import app.premium.restriction.SubscriptionBaseViewModel;
import app.callbacks3.MappingFunction;
import app.consent5.ConsentContent;
import app.consent5.Purpose;
import app.consent5.SpecialFeature;
import app.consent5.Stack;
import androidx.core.util.Pair;

/**
 * Shared callback whose behaviour is selected by {@code kind}; {@code target} holds the captured object.
 */
public final class MultiTypeCallback implements Function,
        Continuation, OnFailureListener, io.reactivex.rxjava3.functions.BiFunction {
    /**
     * kind picks the branch apply runs: 1 to 19 (but 3 and 15), any other kind running 19; the
     * other interface methods ignore it. target must be an instance of whatever class the
     * chosen branch casts it to, or the call fails with ClassCastException.
     */
    public final int kind;
    /**
     * Captured receiver for every method. Besides the per-kind types of apply(Object), the
     * two-argument apply needs an AccountDevicesManagementViewModel, then needs a
     * SessionReportingCoordinator and onFailure needs a RemoteConfigManager.
     */
    public final Object target;

    @Override
    public Object apply(Object obj) {
        // The try spans the whole switch, so anything a branch throws, checked or unchecked, goes
        // through rethrowUnchecked and reaches the caller as the same object, unwrapped.
        try {
            switch (this.kind) {
                case 1:
                    // Passes the emitted DeviceConsent to the BaseFlow target and returns whatever
                    // handleRoute produces.
                    return ((BaseFlow) this.target).handleRoute((DeviceConsent) obj);
                case 2:
                    {
                        DevicesServer server = (DevicesServer) this.target;
                        Response response = (Response) obj;
                        // These checks fail fast with a Kotlin null-argument error before the
                        // server is touched, if either the target or the emitted response is null.
                        Intrinsics.checkNotNullParameter(server, "this$0");
                        Intrinsics.checkNotNullExpressionValue(response, "it");
                        // The body extracted from the Response by the server's own method becomes
                        // the mapped value; the cast only narrows the declared type.
                        return (ResponseBody) server.getBodyOrThrow(response);
                    }
                case 4:
                    {
                        GigyaAccountService accountService = (GigyaAccountService) this.target;
                        GigyaAccount account = (GigyaAccount) obj;
                        Intrinsics.checkNotNullParameter(accountService, "this$0");
                        // The emitted account is not read; each emission only triggers
                        // refreshAccount on the target service, and its result is returned.
                        return accountService.refreshAccount();
                    }
                case 5:
                    {
                        ConfigLoaderImpl configLoader = (ConfigLoaderImpl) this.target;
                        Map map = (Map) obj;
                        DeviceInfo appInfo = configLoader.appInfo;
                        // Keys are rewritten by a PrefixedKeyMapper built from the loader's
                        // appInfo. The Pair keeps the untouched input map first and the mapped one
                        // second, so downstream code has both.
                        Map mappedMap = new PrefixedKeyMapper(appInfo).apply(map);
                        return new Pair<>(map, mappedMap);
                    }
                case 6:
                    {
                        ContentRatingRepositoryImpl contentRatingRepositoryImpl = (ContentRatingRepositoryImpl) this.target;
                        List list = (List) obj;
                        Intrinsics.checkNotNullParameter(contentRatingRepositoryImpl, "this$0");
                        Single contentRatings;
                        // An empty list triggers a load from the local provider, subscribed on the
                        // io.reactivex.rxjava3.schedulers.Schedulers.io() scheduler. A non-empty list is emitted as it is, without
                        // consulting the local provider.
                        if (list.isEmpty()) {
                            LocalContentRatingProvider localContentRatingProvider = contentRatingRepositoryImpl.getLocalProvider();
                            Objects.requireNonNull(localContentRatingProvider);
                            // Wraps the provider in a DispatchingCallable with kind 0; nothing is
                            // read from the provider at this point.
                            DispatchingCallable callable = new DispatchingCallable(localContentRatingProvider, 0);
                            // fromCallable defers the read until subscription, and subscribeOn
                            // moves that read onto the io scheduler rather than the caller's
                            // thread.
                            contentRatings = io.reactivex.rxjava3.core.Single.fromCallable(callable).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                        } else {
                            contentRatings = Single.just(list);
                        }
                        return contentRatings;
                    }
                case 7:
                    {
                        MobileGetAccountNextStepUseCase useCase = (MobileGetAccountNextStepUseCase) this.target;
                        Boolean bool = (Boolean) obj;
                        Intrinsics.checkNotNullParameter(useCase, "this$0");
                        // Traced: false gives Disabled without consulting qualification; true with
                        // an unqualified account gives Incomplete; true with a qualified account
                        // gives Complete. A null Boolean fails on unboxing with
                        // NullPointerException.
                        return !bool.booleanValue() ? AccountUpdate.Disabled.INSTANCE : !useCase.isAccountQualifiedUseCase().invoke() ? AccountUpdate.Incomplete.INSTANCE : AccountUpdate.Complete.INSTANCE;
                    }
                case 8:
                    {
                        NavigationEntryListViewModel.Effect effect = (NavigationEntryListViewModel.Effect) this.target;
                        NavigationEntry navigationEntry = (NavigationEntry) obj;
                        String label = navigationEntry.getLabel();
                        List<NavigationGroup> groups = navigationEntry.getGroups();
                        // The Effect target must actually be a TargetEffect or this cast throws
                        // ClassCastException. Only its showFooter flag is used; label and groups
                        // come from the emitted entry.
                        boolean showFooter = ((NavigationEntryListViewModel.Effect.TargetEffect) effect).getShowFooter();
                        return new NavigationEntryListViewModel.Action.NavigationAction(label, groups, showFooter);
                    }
                case 9:
                    {
                        ProfileViewModel viewModel = (ProfileViewModel) this.target;
                        ProfileViewModel.ContentSource section = (ProfileViewModel.ContentSource) obj;
                        Intrinsics.checkNotNullParameter(viewModel, "this$0");
                        // Navigation sources are passed through wrapped in Single.just. Section
                        // sources fetch the navigation entry for an account target built from
                        // sectionCode and map it with ModelMapper.navigationEntryToProfile. Any
                        // other subtype throws NoWhenBranchMatchedException.
                        if (section instanceof ProfileViewModel.ContentSource.Navigation) {
                            return Single.just(section);
                        }
                        if (section instanceof ProfileViewModel.ContentSource.Section) {
                            GetNavigationEntryUseCase getNavigationEntryUseCase = viewModel.getGetNavigationEntryUseCase();
                            String sectionCode = viewModel.getSectionCode();
                            // sectionCode must be set before a Section source is emitted. When it
                            // is null, the intrinsic call throws an uninitialized-property
                            // exception, so the throw null after it is never reached.
                            if (sectionCode == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("sectionCode");
                                throw null;
                            }
                            return getNavigationEntryUseCase.getNavigationEntry(new Target.App.Account(sectionCode)).map(ModelMapper.navigationEntryToProfile);
                        }
                        throw new NoWhenBranchMatchedException();
                    }
                case 10:
                    {
                        LayoutServer server = (LayoutServer) this.target;
                        Response response = (Response) obj;
                        Intrinsics.checkNotNullParameter(server, "this$0");
                        Intrinsics.checkNotNullExpressionValue(response, "it");
                        // Same unwrapping pattern as kind 2, but through the layout server, with
                        // the result narrowed to Block.
                        return (Block) server.unwrapResponse(response);
                    }
                case 11:
                    {
                        EntityLayoutViewModel.UserAction.RefreshBlocks refreshBlocks = (EntityLayoutViewModel.UserAction.RefreshBlocks) this.target;
                        List list = (List) obj;
                        Intrinsics.checkNotNullParameter(refreshBlocks, "$this_execute");
                        Layout layout = refreshBlocks.getLayout();
                        Intrinsics.checkNotNullExpressionValue(list, "it");
                        LayoutInfo layoutInfo = refreshBlocks.getLayoutInfo();
                        // Builds a ChangeContent effect that keeps the layout and layoutInfo
                        // carried by the RefreshBlocks action and swaps in the emitted list as the
                        // new blocks.
                        return new EntityLayoutViewModel.SideEffect.ChangeContent(layout, list, layoutInfo);
                    }
                case 12:
                    {
                        PremiumSubscriptionServer server = (PremiumSubscriptionServer) this.target;
                        Response response = (Response) obj;
                        Intrinsics.checkNotNullParameter(server, "this$0");
                        Intrinsics.checkNotNullExpressionValue(response, "it");
                        // Unwraps the response into Accesses and returns only its product list.
                        return ((Accesses) server.unwrapResponse(response)).getProducts();
                    }
                case 13:
                    {
                        GetSubscribableOffersUseCase useCase = (GetSubscribableOffersUseCase) this.target;
                        List list = (List) obj;
                        Intrinsics.checkNotNullParameter(useCase, "this$0");
                        SortSubscribableOffersByPriceUseCase sortSubscribableOffersByPrice = useCase.getSortSubscribableOffersByPriceUseCase();
                        Intrinsics.checkNotNullExpressionValue(list, "it");
                        // The sorter taken from the use case is only null-checked; ordering comes
                        // from a fresh OfferPriceComparator. sortedWith returns a new list and
                        // leaves the emitted one as it was.
                        Objects.requireNonNull(sortSubscribableOffersByPrice);
                        return CollectionsKt.sortedWith(list, new OfferPriceComparator());
                    }
                case 14:
                    {
                        GetRetrievablePurchasesUseCase useCase = (GetRetrievablePurchasesUseCase) this.target;
                        List offerList = (List) obj;
                        Intrinsics.checkNotNullParameter(useCase, "this$0");
                        Intrinsics.checkNotNullExpressionValue(offerList, "list");
                        // First pass: keeps, in input order, each offer paid through store billing
                        // whose state is Purchased and for which the subscribed check returns
                        // false.
                        ArrayList<SubscribableOffer> purchasedOffers = new ArrayList<>();
                        for (Object element : offerList) {
                            SubscribableOffer offer = (SubscribableOffer) element;
                            IsOfferRetrievableUseCase isOfferRetrievableUseCase = useCase.isOfferRetrievableUseCase();
                            Objects.requireNonNull(isOfferRetrievableUseCase);
                            Intrinsics.checkNotNullParameter(offer, "param");
                            SubscriptionMethod subscriptionMethod = offer.getSubscriptionMethod();
                            if (subscriptionMethod instanceof SubscriptionMethod.StoreBilling
                                    && ((SubscriptionMethod.StoreBilling) subscriptionMethod).getState() instanceof SubscriptionMethod.StoreBilling.State.Purchased
                                    && !isOfferRetrievableUseCase.isOfferSubscribedUseCase().execute(offer).booleanValue()) {
                                purchasedOffers.add(offer);
                            }
                        }
                        // Second pass: turns each kept offer into a RetrievablePurchase. The type
                        // checks are repeated, and an offer whose purchase object or purchase
                        // token is null is skipped instead of causing a failure.
                        ArrayList retrievablePurchases = new ArrayList<>();
                        for (SubscribableOffer offer2 : purchasedOffers) {
                            SubscriptionMethod subscriptionMethod2 = offer2.getSubscriptionMethod();
                            SubscriptionMethod.StoreBilling storeBilling = subscriptionMethod2 instanceof SubscriptionMethod.StoreBilling ? (SubscriptionMethod.StoreBilling) subscriptionMethod2 : null;
                            SubscriptionMethod.StoreBilling.State state = storeBilling != null ? storeBilling.getState() : null;
                            SubscriptionMethod.StoreBilling.State.Purchased purchased = state instanceof SubscriptionMethod.StoreBilling.State.Purchased ? (SubscriptionMethod.StoreBilling.State.Purchased) state : null;
                            StoreBillingPurchase storeBillingPurchase = purchased != null ? purchased.getPurchase() : null;
                            String purchaseToken = storeBillingPurchase != null ? storeBillingPurchase.getPurchaseToken() : null;
                            GetRetrievablePurchasesUseCase.RetrievablePurchase retrievablePurchase;
                            if (state != null && storeBillingPurchase != null && purchaseToken != null) {
                                String variantId = offer2.getVariantId();
                                // This cast cannot fail: a non-null state only arises when
                                // subscriptionMethod2 was a StoreBilling.
                                String pspCode = ((SubscriptionMethod.StoreBilling) subscriptionMethod2).getPspCode();
                                retrievablePurchase = new GetRetrievablePurchasesUseCase.RetrievablePurchase(offer2, variantId, pspCode, purchaseToken, storeBillingPurchase);
                            } else {
                                retrievablePurchase = null;
                            }
                            if (retrievablePurchase != null) {
                                retrievablePurchases.add(retrievablePurchase);
                            }
                        }
                        // Empty input gives an empty list, and the order of the input offers is
                        // preserved.
                        return retrievablePurchases;
                    }
                case 16:
                    {
                        PremiumSubscriptionViewModel viewModel = (PremiumSubscriptionViewModel) this.target;
                        Throwable exception = (Throwable) obj;
                        Intrinsics.checkNotNullParameter(viewModel, "this$0");
                        // The emitted throwable is converted into whatever toErrorDialog builds,
                        // and that value is returned as an ordinary result.
                        return viewModel.toErrorDialog(exception);
                    }
                case 17:
                    {
                        AccountDevicesManagementViewModel viewModel = (AccountDevicesManagementViewModel) this.target;
                        List list = (List) obj;
                        AccountDevicesManagementViewModel.Companion companion = AccountDevicesManagementViewModel.Companion;
                        Intrinsics.checkNotNullParameter(viewModel, "this$0");
                        // Side effect first: the emitted list is pushed through onNext on the view
                        // model's box list. The return value is then always Unpaired, whatever the
                        // list holds.
                        viewModel.getBoxList().onNext(list);
                        return DeviceState.Unpaired.INSTANCE;
                    }
                case 18:
                    {
                        AutoLoginTask autoLoginTask = (AutoLoginTask) this.target;
                        Throwable throwable = (Throwable) obj;
                        Intrinsics.checkNotNullParameter(autoLoginTask, "this$0");
                        // The failure is reported to the tagging plan. The throwable itself is
                        // never inspected, and the branch returns SplashTaskResult(false, false,
                        // null) instead of propagating it.
                        autoLoginTask.taggingPlan.onError();
                        return new SplashTaskResult(false, false, null);
                    }
                case 19:
                // Kinds 3 and 15 also reach this branch. The emitted throwable is discarded,
                // replaced by the default consent from the task's use case, and wrapped in
                // Proceed.
                default:
                    {
                        DeviceConsentTask deviceConsentTask = (DeviceConsentTask) this.target;
                        Throwable throwable = (Throwable) obj;
                        Intrinsics.checkNotNullParameter(deviceConsentTask, "this$0");
                        DeviceConsent deviceConsent = deviceConsentTask.defaultDeviceConsentUseCase.getDefaultConsent();
                        return new StartupResult.Proceed(deviceConsent);
                    }
            }
        } catch (Throwable thrown) {
            // rethrowUnchecked never returns normally; writing throw in front of it only lets this
            // path end in a throw statement.
            throw rethrowUnchecked(thrown);
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        // Ignores kind. Pairs each box with its state from a map keyed by box id, producing one
        // Device per box in list order.
        AccountDevicesManagementViewModel viewModel = (AccountDevicesManagementViewModel) this.target;
        Iterable boxList = (List) obj;
        Map boxStates = (Map) obj2;
        AccountDevicesManagementViewModel.Companion companion = AccountDevicesManagementViewModel.Companion;
        Intrinsics.checkNotNullParameter(viewModel, "this$0");
        Intrinsics.checkNotNullParameter(boxList, "list");
        Intrinsics.checkNotNullParameter(boxStates, "boxStates");
        // For a Collection this is its size; 10 is only the fallback for other iterables. Either
        // way it is just the starting capacity.
        int capacity = CollectionsKt.collectionSizeOrDefault(boxList, 10);
        ArrayList deviceItems = new ArrayList<>(capacity);
        for (Box box : (Iterable<Box>) boxList) {
            DeviceState deviceState = (DeviceState) boxStates.get(box.getId());
            // A box whose id is missing from the map, or maps to null, is shown as Unpaired. For
            // example, boxes A and B with states {A → s} give A with s and B with Unpaired.
            if (deviceState == null) {
                deviceState = DeviceState.Unpaired.INSTANCE;
            }
            String name = box.getName();
            if (name == null) {
                // A null name falls back to the box type.
                name = box.getType();
            }
            Object value = viewModel.getDateFormat();
            Intrinsics.checkNotNullExpressionValue(value, "<get-mediumDateFormat>(...)");
            // The pair date is formatted with the DateFormat exposed by the view model; a null
            // format trips the intrinsic check just above.
            String pairDate = ((DateFormat) value).format(box.getPairDate());
            Intrinsics.checkNotNullExpressionValue(pairDate, "mediumDateFormat.format(box.pairDate)");
            deviceItems.add(new Device(box, deviceState, name, pairDate));
        }
        return deviceItems;
    }

    @Override
    public Object then(Task task) {
        // Ignores kind. On success it deletes the report file carried by the task result and
        // returns TRUE; on failure it returns FALSE without rethrowing, so the Boolean becomes the
        // continuation's result.
        SessionReportingCoordinator sessionReportingCoordinator = (SessionReportingCoordinator) this.target;
        Objects.requireNonNull(sessionReportingCoordinator);
        if (task.isSuccessful()) {
            CrashlyticsReportWithSessionId crashlyticsReportWithSessionId = (CrashlyticsReportWithSessionId) task.getResult();
            crashlyticsReportWithSessionId.getSessionId();
            File reportFile = crashlyticsReportWithSessionId.getReportFile();
            // Both branches do the same thing, so TRUE reports only that the task succeeded, not
            // that the file was actually deleted.
            if (reportFile.delete()) {
                reportFile.getPath();
            } else {
                reportFile.getPath();
            }
            return Boolean.TRUE;
        }
        task.getException();
        return Boolean.FALSE;
    }

    /**
     * Nothing here checks that target matches what kind, or the interface used, expects; a
     * mismatch only shows up as a ClassCastException when the callback runs.
     */
    public MultiTypeCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onFailure(Exception exc) {
        // Failures are forwarded to the RemoteConfigManager held
        // as target.
        ((RemoteConfigManager) this.target).onFetchFailed(exc);
    }

    // Rethrows any throwable without having to declare checked exceptions.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Because the generic cast is erased, this throws the original object unchanged, checked
        // or not, while the signature declares nothing checked. The declared RuntimeException
        // return is never produced.
        throw (T) thrown;
    }
}
