/*
 * Acts as either an RxJava Consumer or an RxJava Function, choosing one body by the final int
 * branch and casting the stored target and the incoming value to the types that body needs. accept
 * and apply number their bodies separately, so the same branch value selects unrelated work in
 * each; apply's branch 0, for example, returns a captured AccountInfo and is used by
 * ProfileEmailUpdateFunction. Branch and target are fixed at construction, so one instance runs
 * the same body on every call. A target or argument of the wrong type fails with a
 * ClassCastException only when the callback runs.
 */
package app.dispatch6;

import app.account.GigyaAccountService;
import app.account.GigyaResponse;
import app.account.SwitchedConsumerFunction;
import app.auth2.NavigationResultMapper;
import app.consent5.ConsentContent;
import app.deferred.DeferredSupplier;
import app.devices2.DeviceState;
import app.events.SplashCallback;
import com.obnomex.feature.form.domain.model.Form;
import app.layout.click.BlockItemClick;
import app.layout.paging.PagedBlock;
import app.linkaccount.rx.LinkAccountMappingFunction;
import fr.m6.m6replay.viewmodel.Event;
import app.model.box.Box;
import app.navigation.helper.PremiumNavigationHelper;
import app.offers.config.OffersMapper;
import app.platform.Result2;
import app.premium.restriction.SubscriptionBaseViewModel;
import app.profile3.AccountInfo;
import app.ui.ViewEvent;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.navigation.domain.ChangeContextDestination;
import com.obnomex.component.navigation.presentation.NavigationRequest;
import com.obnomex.feature.consent.account.presentation.viewmodel.MandatorilyExplicitIxviZoViewModel;
import com.obnomex.feature.consent.device.data.DefaultDeviceConsentRepository;
import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase;
import com.obnomex.feature.form.domain.usecase.LoadFormValueFieldsUseCase;
import com.sollevia.gigya.GigyaException;
import consent4.DeviceConsent;
import download.state.DownloadState;
import fr.m6.m6replay.component.contentrating.data.api.ContentRatingServer;
import fr.m6.m6replay.feature.completeaccount.data.CompleteAccountFormRepository;
import fr.m6.m6replay.feature.esi.data.api.EsiApiException;
import fr.m6.m6replay.feature.esi.data.api.EsiServer;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;
import fr.m6.m6replay.feature.linkaccount.presentation.LinkAccountViewModel;
import fr.m6.m6replay.feature.logout.presentation.LogoutDialogViewModel;
import fr.m6.m6replay.feature.offline.status.DefaultUsersDownloadStatusUpdater;
import fr.m6.m6replay.feature.paywall.presentation.viewmodel.PayWallViewModel;
import fr.m6.m6replay.feature.premium.data.freemium.api.FreemiumSubscriptionServerImpl;
import fr.m6.m6replay.feature.premium.data.freemium.mapper.ConvertFreemiumProductsUseCase;
import fr.m6.m6replay.feature.premium.data.freemium.model.Product;
import fr.m6.m6replay.feature.premium.data.freemium.model.SubscribedPack;
import fr.m6.m6replay.feature.premium.data.offer.api.OfferApiErrorException;
import fr.m6.m6replay.feature.premium.data.offer.api.PremiumOfferServer;
import fr.m6.m6replay.feature.premium.data.subscription.api.PremiumSubscriptionServer;
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.usecase.GetSsoOperatorsUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase;
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PremiumReceiptModel;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel;
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel;
import fr.m6.m6replay.feature.settings.updatepassword.UpdatePasswordUseCase;
import fr.m6.m6replay.feature.splash.presentation.SplashViewModel;
import fr.m6.m6replay.feature.sso.data.model.Operator;
import fr.m6.m6replay.media.download.usecases.GetDownloadStatusUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class DispatchingCallback
        implements io.reactivex.rxjava3.functions.Function, io.reactivex.rxjava3.functions.Consumer {

    /**
     * Selects the body in accept or apply; values without a case fall to that method's default
     * body.
     */
    public final int branch;
    /**
     * Captured object the chosen body acts on; its expected type depends on the branch and on
     * which method is called.
     */
    public final Object target;

    @Override  
    public void accept(final Object o) {
        // Branches 0 to 7 have their own bodies; any other value runs the default body, which
        // expects a TcfStateManager target and a ConsentContent argument.
        switch (branch) {
            case 0: {
                MandatorilyExplicitIxviZoViewModel owner = (MandatorilyExplicitIxviZoViewModel) target;
                Throwable it = (Throwable) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The error itself is not inspected: any failure reaching this consumer closes the
                // consent UI.
                owner.getUiState().setValue(
                    MandatorilyExplicitIxviZoViewModel.ConsentUiState.Closed.INSTANCE
                );
                return;
            }
            case 1: {
                ContentRatingServer owner = (ContentRatingServer) target;
                List it = (List) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The emitted list replaces the rating configs held by the server object.
                owner.setRatingConfigs(it);
                return;
            }
            case 2: {
                EntityLayoutViewModel owner = (EntityLayoutViewModel) target;
                ViewEvent event = (ViewEvent) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                EntityLayoutViewModel.ViewState viewState = owner.currentState();
                EntityLayoutViewModel.ViewState.Content contentState = viewState instanceof EntityLayoutViewModel.ViewState.Content
                    ? (EntityLayoutViewModel.ViewState.Content) viewState
                    : null;
                // Acts only when the screen already shows content and the event is a block click;
                // any other state or event is dropped without output.
                if (contentState != null && event instanceof BlockItemClick) {
                    io.reactivex.rxjava3.subjects.PublishSubject<EntityLayoutViewModel.UserAction> subject = owner.getUserActions();
                    List<PagedBlock> blocks = contentState.getPagedBlocks();
                    // Linear search for the position of the block whose id equals the clicked
                    // blockId. With block ids [a, b, c], a click on b gives 1; a click on an id
                    // not present leaves -1, and RemoveItem is still emitted with that -1.
                    int blockIndex = 0;
                    Iterator<PagedBlock> iterPage = blocks.iterator();
                    while (true) {
                        if (!iterPage.hasNext()) {
                            blockIndex = -1;
                            break;
                        }
                        if (Intrinsics.areEqual(iterPage.next().getBlock().getId(), ((BlockItemClick) event).blockId)) {
                            break;
                        }
                        blockIndex++;
                    }
                    Item item = ((BlockItemClick) event).item;
                    subject.onNext(new EntityLayoutViewModel.UserAction.RemoveItem(blockIndex, item));
                }
                return;
            }
            case 3: {
                LinkAccountViewModel owner = (LinkAccountViewModel) target;
                Throwable it = (Throwable) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Whatever the error, the same resource message is posted, wrapped in a new Event.
                owner.get_messages().setValue(new Event<>(new LinkAccountViewModel.UiEvent.ShowResourceMessage()));
                return;
            }
            case 4: {
                LogoutDialogViewModel owner = (LogoutDialogViewModel) target;
                Throwable it = (Throwable) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The error state is built from the resource manager's negative and positive
                // labels, not from the error.
                owner.getContentState().setValue(
                    new LogoutDialogViewModel.State.Error(owner.getResourceManager().negativeLabel(), owner.getResourceManager().positiveLabel())
                );
                String message = it.getMessage();
                return;
            }
            case 5: {
                DefaultUsersDownloadStatusUpdater owner = (DefaultUsersDownloadStatusUpdater) target;
                Boolean enabled = (Boolean) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // A null emission throws here, before the flag is stored and a flush is attempted.
                Intrinsics.checkNotNullExpressionValue(enabled, "isEnabled");
                owner.setDownloadToGoEnabled(enabled);
                owner.flushIfIdle();
                return;
            }
            case 6: {
                UpdatePasswordUseCase owner = (UpdatePasswordUseCase) target;
                Throwable error = (Throwable) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Only GigyaException failures report their error code to the tagging plan; all
                // other errors pass without effect.
                if (error instanceof GigyaException) {
                    owner.getTaggingPlan().onProgress(((GigyaException) error).getErrorCode());
                }
                return;
            }
            case 7: {
                SplashCallback callback = (SplashCallback) target;
                String message = (String) o;
                // Unlike the other bodies, this one applies no null check to the target before
                // calling it.
                callback.onSplashMessage(message);
                return;
            }
            default: {
                TcfStateManager owner = (TcfStateManager) target;
                ConsentContent content = (ConsentContent) o;
                // Default body: the emitted consent content becomes the manager's state, and a
                // null value throws first.
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(content, "it");
                owner.setState(content);
                return;
            }
        }
    }

    /**
     * Any branch outside 0 to 14, or 5, 10 or 11, falls to the default body, which expects a
     * GetDownloadStatusUseCase target and a Long argument.
     */
    @Override  
    public Object apply(final Object o) throws EsiApiException, OfferApiErrorException, IOException {
        int branch = this.branch;
        // Branches 5, 10 and 11 have no case and so run the default body.
        switch (branch) {
            case 0: {
                AccountInfo updatedAccount = (AccountInfo) target;
                GigyaResponse response = (GigyaResponse) o;
                Intrinsics.checkNotNullParameter(updatedAccount, "$updatedAccount");
                // The Gigya response is discarded and the captured account is returned unchanged,
                // so an update call can resolve to the account that was already known.
                return updatedAccount;
            }
            case 1: {
                DefaultDeviceConsentRepository owner = (DefaultDeviceConsentRepository) target;
                DeviceConsent deviceConsent = (DeviceConsent) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                FilterDeviceConsentUseCase useCase = owner.getFilterDeviceConsentUseCase();
                Intrinsics.checkNotNullExpressionValue(deviceConsent, "it");
                // Delegates the filtering to the repository's use case and returns its result
                // unchanged.
                return useCase.filter(deviceConsent);
            }
            case 2: {
                GigyaAccountService owner = (GigyaAccountService) target;
                Throwable error = (Throwable) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(error, "e");
                boolean isGigyaError = error instanceof GigyaException;
                // The && with isGigyaError runs first, so the cast to GigyaException only happens
                // for Gigya errors. A code of 400106 is never reported; any other Gigya code is.
                boolean shouldReport = isGigyaError
                    && !CollectionsKt.listOf(Integer.valueOf(400106)).contains(
                        Integer.valueOf(((GigyaException) error).getErrorCode()));
                if (shouldReport) {
                    kotlin.Pair[] pairs = new kotlin.Pair[2];
                    Boolean invalidSession = owner.isAccountLinkRequired(error);
                    pairs[0] = new kotlin.Pair<>("isInvalidSessionError", invalidSession);
                    GigyaException gigyaError = isGigyaError ? (GigyaException) error : null;
                    Integer errorCode = gigyaError != null ? gigyaError.getErrorCode() : -1;
                    pairs[1] = new kotlin.Pair<>("gigyaErrorCode", errorCode);
                    Map params = MapsKt.mapOf(pairs);
                    // Wraps the original error in a new Throwable with the same message and logs
                    // it along with the two pairs as parameters.
                    owner.getStackTraceReporter().logError(new Throwable(error.getMessage(), error), params);
                }
                // Non-Gigya errors never keep the stored account. Gigya errors keep it unless
                // their code is one of the eight listed; for example, 403042 clears it.
                boolean keepStoredAccount = isGigyaError
                    && !CollectionsKt.listOf(new Integer[]{
                        Integer.valueOf(403041),
                        Integer.valueOf(403042),
                        Integer.valueOf(403044),
                        Integer.valueOf(403047),
                        Integer.valueOf(403120),
                        Integer.valueOf(451001),
                        Integer.valueOf(451002),
                        Integer.valueOf(451003)
                    }).contains(Integer.valueOf(((GigyaException) error).getErrorCode()));
                // isAccountLinkRequired is checked a second time here, so a Gigya error outside
                // the list still clears the account when a link is required.
                if (keepStoredAccount && !owner.isAccountLinkRequired(error)) {
                    io.reactivex.rxjava3.core.Maybe read = io.reactivex.rxjava3.core.Maybe.fromPublisher(owner.getAccountStorageRepository().read().toFlowable());
                    io.reactivex.rxjava3.core.Maybe raise = io.reactivex.rxjava3.core.Maybe.error(error);
                    Objects.requireNonNull(read);
                    // If storage holds no account, the Maybe fails with the original error instead
                    // of completing empty.
                    io.reactivex.rxjava3.core.Maybe resume = read.switchIfEmpty(raise);
                    io.reactivex.rxjava3.core.Scheduler mainThread = io.reactivex.rxjava3.android.schedulers.AndroidSchedulers.mainThread();
                    io.reactivex.rxjava3.core.Maybe observeOn = resume.observeOn(mainThread);
                    SwitchedConsumerFunction onAccountRead = new SwitchedConsumerFunction(owner, 0);
                    // Results are delivered on the Android main thread, and each account read runs
                    // the owner's SwitchedConsumerFunction with choice 0.
                    return observeOn.doOnSuccess(onAccountRead);
                } else {
                    owner.setAccount(null);
                    // Clears the in-memory account and completes without a value, so subscribers
                    // see neither an account nor an error.
                    return io.reactivex.rxjava3.core.Maybe.empty();
                }
            }
            case 3: {
                CompleteAccountFormRepository owner = (CompleteAccountFormRepository) target;
                Form form = (Form) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                LoadFormValueFieldsUseCase useCase = owner.getLoadFormValueFieldsUseCase();
                Intrinsics.checkNotNullExpressionValue(form, "it");
                io.reactivex.rxjava3.core.Completable load = useCase.invoke(form);
                DeferredSupplier supplier = new DeferredSupplier(form, 0);
                Objects.requireNonNull(load);
                // toSingle subscribes to the load Completable and, once it completes, emits the
                // value from DeferredSupplier built on the same form; a failed load fails the
                // Single.
                return load.toSingle(supplier);
            }
            case 4: {
                EsiServer owner = (EsiServer) target;
                retrofit2.Response response = (retrofit2.Response) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(response, "it");
                // Returns whatever throwApiError gives for the response, cast to String for this
                // stream.
                return (String) owner.throwApiError(response);
            }
            case 6: {
                FreemiumSubscriptionServerImpl owner = (FreemiumSubscriptionServerImpl) target;
                List<? extends SubscribedPack> subscribedPacks = (List<? extends SubscribedPack>) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                ConvertFreemiumProductsUseCase useCase = owner.getConvertFreemiumProductsUseCase();
                Intrinsics.checkNotNullExpressionValue(subscribedPacks, "subscribedPacks");
                // Flattens the products of all packs in order: packs holding [p1, p2] and [p3]
                // give [p1, p2, p3]; an empty pack list gives an empty list.
                ArrayList<Product> allProducts = new ArrayList<>();
                for (SubscribedPack subscribedPack : subscribedPacks) {
                    List<Product> packProducts = subscribedPack.pack.getProducts();
                    Intrinsics.checkNotNullExpressionValue(packProducts, "it.pack.products");
                    CollectionsKt.addAll(allProducts, packProducts);
                }
                return useCase.execute(allProducts);
            }
            case 7: {
                PremiumOfferServer owner = (PremiumOfferServer) target;
                retrofit2.Response response = (retrofit2.Response) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(response, "it");
                return (List) owner.throwApiError(response);
            }
            case 8: {
                PremiumSubscriptionServer owner = (PremiumSubscriptionServer) target;
                UserSubscriptions userSubscriptions = (UserSubscriptions) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(userSubscriptions, "it");
                io.reactivex.rxjava3.core.Single offersConfigs = owner.getOfferConfigsProvider().getConfigs();
                Intrinsics.checkNotNullExpressionValue(offersConfigs, "offersConfigsSingle");
                // The result is a Single that maps the offer configs once they arrive, capturing
                // the user subscriptions and the server with mapper choice 5.
                return offersConfigs.map(
                    new NavigationResultMapper(userSubscriptions, owner, 5));
            }
            case 9: {
                FreeCouponSubmissionViewModel owner = (FreeCouponSubmissionViewModel) target;
                Boolean networkAvailable = (Boolean) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(networkAvailable, "isConnected");
                // Connected yields the logout action text; disconnected yields the login action
                // text.
                return networkAvailable
                    ? owner.getResourceProvider().getLogoutActionText()
                    : owner.getResourceProvider().getLoginActionText();
            }
            case 12: {
                AccountDevicesManagementViewModel owner = (AccountDevicesManagementViewModel) target;
                Box unpairedBox = (Box) o;
                AccountDevicesManagementViewModel.Companion companion = AccountDevicesManagementViewModel.Companion;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(unpairedBox, "box");
                // If the list holds no value yet, CollectionsKt.emptyList() is used instead, so the contains check
                // never sees null.
                List boxes = owner.getBoxList().getValue();
                if (boxes == null) {
                    boxes = CollectionsKt.emptyList();
                }
                // Puts the box first only when absent. With [b1] and unpaired b2 the list becomes
                // [b2, b1]; if b2 is already present the same list is emitted again.
                owner.getBoxList().onNext(
                    !boxes.contains(unpairedBox)
                        ? CollectionsKt.plus(CollectionsKt.listOf(unpairedBox), boxes)
                        : boxes);
                // The navigation event is posted whether or not the box was added.
                owner.getNavigationEvents().postValue(
                    new Event<>(kotlin.Unit.INSTANCE));
                return DeviceState.Unpaired.INSTANCE;
            }
            case 13: {
                DeleteProfileViewModel owner = (DeleteProfileViewModel) target;
                Boolean contextChanged = (Boolean) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(contextChanged, "contextChanged");
                // true posts a navigation request to a ChangeContextDestination; false posts
                // Dismiss. Both paths return ShowLoading.
                if (contextChanged) {
                    DeleteProfileViewModel.Event.Navigate navigate =
                        new DeleteProfileViewModel.Event.Navigate(
                            new NavigationRequest.DestinationRequest(
                                new ChangeContextDestination(null), false, false));
                    owner.getEvents().postValue(new Event<>(navigate));
                } else {
                    DeleteProfileViewModel.Event.Dismiss dismiss = DeleteProfileViewModel.Event.Dismiss.INSTANCE;
                    owner.getEvents().postValue(new Event<>(dismiss));
                }
                return DeleteProfileViewModel.Action.ShowLoading.INSTANCE;
            }
            case 14: {
                SplashViewModel owner = (SplashViewModel) target;
                Throwable error = (Throwable) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // Keeps the update-checked and interstitial-completed flags and sets the runner to
                // Paused; the error's details are not used.
                owner.setInternalState(new SplashViewModel.InternalState(
                    owner.getInternalState().isUpdateChecked(), owner.getInternalState().isInterstitialCompleted(),
                    SplashViewModel.RunnerState.Paused.INSTANCE));
                return new SplashViewModel.Effect.ShowError("0");
            }
            default: {
                GetDownloadStatusUseCase owner = (GetDownloadStatusUseCase) target;
                Long expirationDate = (Long) o;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullExpressionValue(expirationDate, "expirationDate");
                // Strict comparison: with an expiration of 1000, a clock at 999 gives Ready(1000),
                // while a clock at 1000 or later gives Completed.
                return expirationDate > owner.getTimeRepository().currentTimeMillis()
                        ? new DownloadState.Ready(expirationDate)
                        : DownloadState.Completed.INSTANCE;
            }
        }
    }

    /**
     * Takes the target first and the branch second.
     */
    public DispatchingCallback(Object target, int branch) {
        this.branch = branch;
        this.target = target;
    }
}
