package dispatch5;

import app.result.Results;
import kotlin.collections.CollectionsKt;
import retrofit2.Response;

import com.obnomex.component.layout.model.Action;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.Redirection;
import com.obnomex.component.layout.model.Target;
import com.obnomex.feature.account.domain.register.SubmitRegistrationFormUseCaseImpl;
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterBadgeViewModel;

import app.account.GigyaAccountService;
import app.account.GigyaResponse;
import app.account.PipeCopyTask;
import app.api3.ConfigApi;
import app.auth2.NavigationResultMapper;
import app.auth2.SwitchingMapper;
import billing.FlowMapper;
import app.callback3.SwitchingFunction;
import app.callbacks3.DispatchingFunction;
import consent4.DeviceConsent;
import app.consent.device.DeviceConsentStore;
import app.dispatch3.ResultMapper;
import app.dispatch3.ValueSupplier;
import layout.LayoutApi;
import ads.vast.loader.AdRequester;
import mapping.OptionalMapper;
import app.offers.config.OffersMapper;
import app.pairing.ContentAction;
import app.pairing.PairingPresenter;
import app.pairing.ResetAction;
import app.pairing2.UnlinkPresenter;
import app.parser2.StringMapJsonReader;
import app.profile3.AccountInfo;
import app.pipeline.OfferPurchaseMapper;
import download.state.DownloadState;
import billing.store.StoreBillingApi;
import subscription.SubscriptionFlow;
import app.support.AppHelpers;

import fr.m6.m6replay.component.config.data.api.AppLaunchServer;
import fr.m6.m6replay.component.config.domain.usecase.GetRemoteAppLaunchUseCase;
import fr.m6.m6replay.feature.cast.restriction.PremiumProductsCastRestrictionManager;
import fr.m6.m6replay.feature.layout.api.LayoutServer;
import fr.m6.m6replay.feature.layout.domain.HandleLayoutRedirectionActionUseCase;
import fr.m6.m6replay.feature.layout.model.NoConnectivityException;
import fr.m6.m6replay.feature.layout.presentation.AppDestinationViewModel;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;
import fr.m6.m6replay.feature.premium.data.offer.OfferWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.data.offer.api.PremiumOfferServer;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetFeatureProductsCodesUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.HasPremiumFeatureUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.InitializeSubscriptionFlowUseCase;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;
import fr.m6.m6replay.feature.resetpassword.DefaultSubmitResetPasswordFormUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GetDeviceConsentUseCase;

import io.reactivex.rxjava3.disposables.Disposable;

import io.reactivex.rxjava3.functions.Consumer;
import io.reactivex.rxjava3.functions.Function;

import java.util.Optional;

import java.util.List;
import java.util.Set;

/* One class for several lambdas; index selects the body. */
public final class CompositeCallback implements Function, Consumer {
    /**
     * Each index picks one body, with separate numbering in apply and accept. The target must have
     * the type that body casts to, or a ClassCastException follows.
     */
    public final int index;
    public final Object target;

    public CompositeCallback(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        // Index 11 and above, and any negative index, fall into the default branch.
        switch (this.index) {
            case 0:
                NotificationCenterBadgeViewModel notificationCenterBadgeViewModel = (NotificationCenterBadgeViewModel) this.target;
                List list = (List) obj;
                // The badge shows the list size, so an empty list sets it to 0.
                notificationCenterBadgeViewModel.badgeCount.setValue(list.size());
                return kotlin.Unit.INSTANCE;
            case 1:
                GigyaAccountService gigyaAccountService = (GigyaAccountService) this.target;
                GigyaResponse gigyaResponse = (GigyaResponse) obj;
                AccountInfo accountInfo = (AccountInfo) gigyaResponse.getData();
                // The account is saved, with PipeCopyTask chained after, only when the response
                // carries AccountInfo. Otherwise io.reactivex.rxjava3.core.Completable.complete() is used, and the response is passed on
                // either way.
                io.reactivex.rxjava3.core.Completable empty = accountInfo != null ? gigyaAccountService.accountStorage.saveAccount(accountInfo).doOnComplete(new PipeCopyTask(gigyaAccountService, accountInfo, 0)) : io.reactivex.rxjava3.core.Completable.complete();
                return io.reactivex.rxjava3.core.Single.just(gigyaResponse).delaySubscription(empty);
            case 2:
                GetRemoteAppLaunchUseCase getRemoteAppLaunchUseCase = (GetRemoteAppLaunchUseCase) this.target;
                String str = (String) obj;
                AppLaunchServer appLaunchServer = getRemoteAppLaunchUseCase.appLaunchServer;
                // The incoming string goes to fetchConfig as the second argument, after
                // applaunchName.
                io.reactivex.rxjava3.core.Single appLaunch = ((ConfigApi) appLaunchServer.getApi()).fetchConfig(appLaunchServer.getApplaunchName(), str);
                return appLaunchServer.parseResponse(appLaunch, new StringMapJsonReader());
            case 3:
                PremiumProductsCastRestrictionManager premiumProductsCastRestrictionManager = (PremiumProductsCastRestrictionManager) this.target;
                HasPremiumFeatureUseCase hasPremiumFeatureUseCase = premiumProductsCastRestrictionManager.hasChromecastFeatureUseCase.hasPremiumFeatureUseCase;
                GetFeatureProductsCodesUseCase getFeatureProductsCodesUseCase = hasPremiumFeatureUseCase.getFeatureProductsCodesUseCase;
                Set set = AppHelpers.jsonArrayToSet(getFeatureProductsCodesUseCase.config.getJsonArray("castFeatureProductsCodes"));
                // A null set gives FALSE. An empty set gives TRUE with no purchase check.
                // Otherwise at least one listed product code must be purchased.
                return set == null ? Boolean.FALSE : set.isEmpty() ? Boolean.TRUE : hasPremiumFeatureUseCase.hasAtLeastOnePurchasedProductCodeUseCase.execute(CollectionsKt.toList(set));
            case 4:
                AppDestinationViewModel appDestinationViewModel = (AppDestinationViewModel) this.target;
                AppDestinationViewModel.AppDestinationRequest appDestinationRequest = (AppDestinationViewModel.AppDestinationRequest) obj;
                Target.App app = appDestinationRequest.destination.target;
                GetLayoutUseCase getLayoutUseCase = appDestinationViewModel.getLayoutUseCase;
                String sectionCode = app.getSectionCode();
                String route = app.getRoute();
                LayoutServer layoutServer = getLayoutUseCase.server;
                io.reactivex.rxjava3.core.Single layout;
                // When offline, the API is never called and the result fails at once with
                // NoConnectivityException.
                if (layoutServer.connectivityChecker.isConnected()) {
                    layout = ((LayoutApi) layoutServer.getApi()).getLayout(layoutServer.customerName, layoutServer.appId, sectionCode, layoutServer.capacityToken, "app", route, 1).map(new SwitchingFunction(layoutServer, 6));
                } else {
                    layout = io.reactivex.rxjava3.core.Single.error(new NoConnectivityException());
                }
                // Both the fetched layout and the connectivity failure go through the same mapping
                // and navigation chain below.
                io.reactivex.rxjava3.core.Single mappedLayout = layout.map(new SwitchingMapper(appDestinationRequest, 3));
                return mappedLayout.onErrorReturn(new DispatchingFunction(appDestinationRequest, appDestinationViewModel, 4)).map(new NavigationResultMapper(appDestinationViewModel, appDestinationRequest, 3)).toObservable().startWithItem(AppDestinationViewModel.ViewState.Loading.INSTANCE);
            case 5:
                EntityLayoutViewModel entityLayoutViewModel = (EntityLayoutViewModel) this.target;
                Layout layout2 = (Layout) obj;
                HandleLayoutRedirectionActionUseCase handleLayoutRedirectionActionUseCase = entityLayoutViewModel.handleLayoutRedirectionActionUseCase;
                Redirection redirection = layout2.redirection;
                // A missing redirection, action or target all count as no redirection.
                Action action = redirection != null ? redirection.action : null;
                Target redirectionTarget = action != null ? action.target : null;
                io.reactivex.rxjava3.core.Completable invoke;
                // Only a RevokeDevice target triggers logout. The layout is still supplied through
                // ValueSupplier in both branches.
                if (redirectionTarget instanceof Target.App.RevokeDevice) {
                    invoke = handleLayoutRedirectionActionUseCase.logoutUserUseCase.invoke();
                } else {
                    invoke = io.reactivex.rxjava3.core.Completable.complete();
                }
                return invoke.toSingle(new ValueSupplier(layout2, 1));
            case 6:
                OfferWithStoreInfoRepositoryImpl offerWithStoreInfoRepositoryImpl = (OfferWithStoreInfoRepositoryImpl) this.target;
                List list2 = (List) obj;
                io.reactivex.rxjava3.core.Single products = StoreBillingApi.DefaultImpls.getProducts(offerWithStoreInfoRepositoryImpl.storeBillingRepository, null, 1, null);
                // The same offer list is shared by all three mappers in this chain.
                OfferPurchaseMapper offerPurchaseMapper = new OfferPurchaseMapper(list2, offerWithStoreInfoRepositoryImpl, 1);
                return products.flatMap(offerPurchaseMapper).map(new FlowMapper(list2, offerWithStoreInfoRepositoryImpl, 3)).onErrorResumeNext(new ResultMapper(list2, 1));
            case 7:
                PremiumOfferServer premiumOfferServer = (PremiumOfferServer) this.target;
                List list3 = (List) obj;
                io.reactivex.rxjava3.core.Single offersConfigsSingle = premiumOfferServer.offerConfigsProvider.offersConfigsSingle;
                // Each offer-config emission is mapped against the list received here.
                return offersConfigsSingle.map(new OffersMapper(list3, 0));
            case 8:
                InitializeSubscriptionFlowUseCase initializeSubscriptionFlowUseCase = (InitializeSubscriptionFlowUseCase) this.target;
                SubscriptionFlow.Request request = (SubscriptionFlow.Request) obj;
                io.reactivex.rxjava3.core.Maybe orphanResult = initializeSubscriptionFlowUseCase.orphanPurchaseUseCase.orphanResult;
                OptionalMapper optionalMapper = OptionalMapper.INSTANCE;
                // Optional.empty() is passed to c before the request-specific mapping.
                return orphanResult.map(optionalMapper).defaultIfEmpty(Optional.empty()).map(new SwitchingMapper(request, 9));
            case 9:
                ProfileServer profileServer = (ProfileServer) this.target;
                Response response = (Response) obj;
                // The cast needs unwrapResponse to yield a List for this server's response.
                return (List) profileServer.unwrapResponse(response);
            case 10:
                AdRequester adRequester = (AdRequester) this.target;
                okio.BufferedSource source = (okio.BufferedSource) obj;
                return adRequester.parse(source);
            default:
                String str2 = (String) this.target;
                DownloadState downloadState = (DownloadState) obj;
                // Here the target is a String, paired with each DownloadState received.
                return new kotlin.Pair<>(str2, downloadState);
        }
    }

    @Override
    public void accept(Object obj) {
        switch (this.index) {
            case 0:
                // The incoming value is ignored; only the submit is tracked.
                SubmitRegistrationFormUseCaseImpl submitRegistrationFormUseCaseImpl = (SubmitRegistrationFormUseCaseImpl) this.target;
                submitRegistrationFormUseCaseImpl.taggingPlan.trackRegistrationSubmit();
                return;
            case 1:
                NotificationCenterBadgeViewModel notificationCenterBadgeViewModel = (NotificationCenterBadgeViewModel) this.target;
                Disposable disposable = (Disposable) obj;
                notificationCenterBadgeViewModel.disposables.add(disposable);
                return;
            case 2:
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) this.target;
                // The value is wrapped in a successful Result before k is called on the live data.
                liveData.postValue(Results.success(obj));
                return;
            case 3:
                PairingPresenter pairingPresenter = (PairingPresenter) this.target;
                // The incoming value is ignored; every call sends SHOW_PAGE_OP.
                pairingPresenter.h(ContentAction.SHOW_PAGE_OP);
                return;
            case 4:
                UnlinkPresenter unlinkPresenter = (UnlinkPresenter) this.target;
                // The incoming value is ignored; every call sends FINISH_OP.
                unlinkPresenter.h(ResetAction.FINISH_OP);
                return;
            case 5:
                DefaultSubmitResetPasswordFormUseCase defaultSubmitResetPasswordFormUseCase = (DefaultSubmitResetPasswordFormUseCase) this.target;
                defaultSubmitResetPasswordFormUseCase.taggingPlan.trackResetPasswordSubmit();
                return;
            default:
                GetDeviceConsentUseCase getDeviceConsentUseCase = (GetDeviceConsentUseCase) this.target;
                DeviceConsent deviceConsent = (DeviceConsent) obj;
                // Tracking runs before the save, for every consent received.
                getDeviceConsentUseCase.deviceConsentTaggingPlan.trackDeviceConsentRetrieved();
                DeviceConsentStore deviceConsentStore = getDeviceConsentUseCase.deviceConsentManagerProducer;
                deviceConsentStore.save(deviceConsent);
                return;
        }
    }
}
