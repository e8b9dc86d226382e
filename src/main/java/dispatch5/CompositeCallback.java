package dispatch5;

import c40.x_2;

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
import consentstore.DeviceConsentStore;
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

import h10.d_2;

import app.function.e_2;
import app.function.g_2;

import j$.util.Optional;

import java.util.List;
import java.util.Set;

/* One class for several lambdas; index selects the body. */
public final class CompositeCallback implements g_2, e_2 {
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
                notificationCenterBadgeViewModel.badgeCount.j(list.size());
                return f20.l_2.a;
            case 1:
                GigyaAccountService gigyaAccountService = (GigyaAccountService) this.target;
                GigyaResponse gigyaResponse = (GigyaResponse) obj;
                AccountInfo accountInfo = (AccountInfo) gigyaResponse.getData();
                // The account is saved, with PipeCopyTask chained after, only when the response
                // carries AccountInfo. Otherwise o10.g_2.u is used, and the response is passed on
                // either way.
                g10.a_2 empty = accountInfo != null ? gigyaAccountService.accountStorage.saveAccount(accountInfo).n(new PipeCopyTask(gigyaAccountService, accountInfo, 0)) : o10.g_2.u;
                return new t10.d_2<>(g10.t_2.t(gigyaResponse), empty);
            case 2:
                GetRemoteAppLaunchUseCase getRemoteAppLaunchUseCase = (GetRemoteAppLaunchUseCase) this.target;
                String str = (String) obj;
                AppLaunchServer appLaunchServer = getRemoteAppLaunchUseCase.appLaunchServer;
                // The incoming string goes to getAppLaunch as the second argument, after
                // applaunchName.
                g10.t_2 appLaunch = ((ConfigApi) appLaunchServer.getApi()).getAppLaunch(appLaunchServer.applaunchName, str);
                return appLaunchServer.parseResponse(appLaunch, new StringMapJsonReader());
            case 3:
                PremiumProductsCastRestrictionManager premiumProductsCastRestrictionManager = (PremiumProductsCastRestrictionManager) this.target;
                HasPremiumFeatureUseCase hasPremiumFeatureUseCase = premiumProductsCastRestrictionManager.hasChromecastFeatureUseCase.hasPremiumFeatureUseCase;
                GetFeatureProductsCodesUseCase getFeatureProductsCodesUseCase = hasPremiumFeatureUseCase.getFeatureProductsCodesUseCase;
                Set set = AppHelpers.jsonArrayToSet(getFeatureProductsCodesUseCase.config.getJsonArray("castFeatureProductsCodes"));
                // A null set gives FALSE. An empty set gives TRUE with no purchase check.
                // Otherwise at least one listed product code must be purchased.
                return set == null ? Boolean.FALSE : set.isEmpty() ? Boolean.TRUE : hasPremiumFeatureUseCase.hasAtLeastOnePurchasedProductCodeUseCase.execute(g20.o_2.d0(set));
            case 4:
                AppDestinationViewModel appDestinationViewModel = (AppDestinationViewModel) this.target;
                AppDestinationViewModel.AppDestinationRequest appDestinationRequest = (AppDestinationViewModel.AppDestinationRequest) obj;
                Target.App app = appDestinationRequest.destination.target;
                GetLayoutUseCase getLayoutUseCase = appDestinationViewModel.getLayoutUseCase;
                String sectionCode = app.getSectionCode();
                String route = app.getRoute();
                LayoutServer layoutServer = getLayoutUseCase.server;
                g10.t_2 layout;
                // When offline, the API is never called and the result fails at once with
                // NoConnectivityException.
                if (layoutServer.connectivityChecker.isConnected()) {
                    layout = ((LayoutApi) layoutServer.getApi()).getLayout(layoutServer.customerName, layoutServer.appId, sectionCode, layoutServer.capacityToken, "app", route, 1).u(new SwitchingFunction(layoutServer, 6));
                } else {
                    layout = g10.t_2.n(new NoConnectivityException());
                }
                // Both the fetched layout and the connectivity failure go through the same mapping
                // and navigation chain below.
                g10.t_2 mappedLayout = layout.u(new SwitchingMapper(appDestinationRequest, 3));
                return new t10.x_2<>(mappedLayout, new DispatchingFunction(appDestinationRequest, appDestinationViewModel, 4), null).u(new NavigationResultMapper(appDestinationViewModel, appDestinationRequest, 3)).E().B(AppDestinationViewModel.ViewState.Loading.INSTANCE);
            case 5:
                EntityLayoutViewModel entityLayoutViewModel = (EntityLayoutViewModel) this.target;
                Layout layout2 = (Layout) obj;
                HandleLayoutRedirectionActionUseCase handleLayoutRedirectionActionUseCase = entityLayoutViewModel.handleLayoutRedirectionActionUseCase;
                Redirection redirection = layout2.redirection;
                // A missing redirection, action or target all count as no redirection.
                Action action = redirection != null ? redirection.action : null;
                Target redirectionTarget = action != null ? action.target : null;
                g10.a_2 invoke;
                // Only a RevokeDevice target triggers logout. The layout is still supplied through
                // ValueSupplier in both branches.
                if (redirectionTarget instanceof Target.App.RevokeDevice) {
                    invoke = handleLayoutRedirectionActionUseCase.logoutUserUseCase.invoke();
                } else {
                    invoke = o10.g_2.u;
                }
                return new o10.t_2<>(invoke, new ValueSupplier(layout2, 1), null);
            case 6:
                OfferWithStoreInfoRepositoryImpl offerWithStoreInfoRepositoryImpl = (OfferWithStoreInfoRepositoryImpl) this.target;
                List list2 = (List) obj;
                g10.t_2 products = StoreBillingApi.DefaultImpls.getProducts(offerWithStoreInfoRepositoryImpl.storeBillingRepository, null, 1, null);
                // The same offer list is shared by all three mappers in this chain.
                OfferPurchaseMapper offerPurchaseMapper = new OfferPurchaseMapper(list2, offerWithStoreInfoRepositoryImpl, 1);
                return new t10.y_2<>(new t10.m_2<>(products, offerPurchaseMapper).u(new FlowMapper(list2, offerWithStoreInfoRepositoryImpl, 3)), new ResultMapper(list2, 1));
            case 7:
                PremiumOfferServer premiumOfferServer = (PremiumOfferServer) this.target;
                List list3 = (List) obj;
                g10.t_2 offersConfigsSingle = premiumOfferServer.offerConfigsProvider.offersConfigsSingle;
                // Each offer-config emission is mapped against the list received here.
                return offersConfigsSingle.u(new OffersMapper(list3, 0));
            case 8:
                InitializeSubscriptionFlowUseCase initializeSubscriptionFlowUseCase = (InitializeSubscriptionFlowUseCase) this.target;
                SubscriptionFlow.Request request = (SubscriptionFlow.Request) obj;
                q10.m_2 orphanResult = initializeSubscriptionFlowUseCase.orphanPurchaseUseCase.orphanResult;
                OptionalMapper optionalMapper = OptionalMapper.INSTANCE;
                // Optional.empty() is passed to c before the request-specific mapping.
                return new q10.s_2<>(orphanResult, optionalMapper).c(Optional.empty()).u(new SwitchingMapper(request, 9));
            case 9:
                ProfileServer profileServer = (ProfileServer) this.target;
                x_2 response = (x_2) obj;
                // The cast needs unwrapResponse to yield a List for this server's response.
                return (List) profileServer.unwrapResponse(response);
            case 10:
                AdRequester adRequester = (AdRequester) this.target;
                z30.h_2 source = (z30.h_2) obj;
                return adRequester.parse(source);
            default:
                String str2 = (String) this.target;
                DownloadState downloadState = (DownloadState) obj;
                // Here the target is a String, paired with each DownloadState received.
                return new f20.f_2<>(str2, downloadState);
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
                d_2 disposable = (d_2) obj;
                notificationCenterBadgeViewModel.disposables.c(disposable);
                return;
            case 2:
                androidx.lifecycle.t_2 liveData = (androidx.lifecycle.t_2) this.target;
                // The value is wrapped in f20.g_2 before k is called on the live data.
                liveData.k(new f20.g_2<>(obj));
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
