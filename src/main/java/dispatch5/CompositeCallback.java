/*
 * Packs several RxJava callbacks into one class: an instance serves as a Function through apply or
 * as a Consumer through accept, and index picks which branch runs, with target cast to the
 * receiver that branch needs. The same index means unrelated work in apply and in accept. So the
 * index must match both the method the stream calls and the type of target, or the cast throws
 * ClassCastException.
 */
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
import app.offers.config.OffersMapper;
import app.pairing.ContentAction;
import app.pairing.PairingPresenter;
import app.pairing.ResetAction;
import app.pairing2.UnlinkPresenter;
import app.parser2.StringMapJsonReader;
import app.profile3.AccountInfo;
import download.state.DownloadState;
import billing.store.StoreBillingApi;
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
     * Picks the branch. In apply, 0, 2, 3, 9 and 10 have their own cases and every other value
     * falls to the default; in accept only 2 to 5 do anything.
     */
    public final int index;
    /**
     * Receiver for the chosen branch, ranging from a view model or presenter to a plain String in
     * the default apply case. It is not checked before the cast.
     */
    public final Object target;

    /**
     * Takes target first and index second, the reverse of the field order.
     */
    public CompositeCallback(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public Object apply(Object obj) {
        switch (this.index) {
            case 0:
                // Uses only the list's size, so an empty list sets the badge count to 0. It
                // returns Unit because a Function must return a value.
                NotificationCenterBadgeViewModel notificationCenterBadgeViewModel = (NotificationCenterBadgeViewModel) this.target;
                List list = (List) obj;
                notificationCenterBadgeViewModel.getBadgeCount().setValue(list.size());
                return kotlin.Unit.INSTANCE;
            case 2:
                GetRemoteAppLaunchUseCase getRemoteAppLaunchUseCase = (GetRemoteAppLaunchUseCase) this.target;
                String version = (String) obj;
                AppLaunchServer appLaunchServer = getRemoteAppLaunchUseCase.appLaunchServer;
                // The incoming string goes to fetchConfig as the second argument, after
                // applaunchName.
                io.reactivex.rxjava3.core.Single appLaunch = appLaunchServer.getApi().fetchConfig(appLaunchServer.getApplaunchName(), version);
                // A new StringMapJsonReader is made on every call and passed with the Single to
                // parseResponse, whose result this branch returns.
                return appLaunchServer.parseResponse(appLaunch, new StringMapJsonReader());
            case 3:
                // Ignores obj. The product codes come from the castFeatureProductsCodes config
                // array: a null set gives FALSE and an empty set gives TRUE. Otherwise the codes,
                // for example a set of two, go as a list to execute, and its result is returned.
                PremiumProductsCastRestrictionManager premiumProductsCastRestrictionManager = (PremiumProductsCastRestrictionManager) this.target;
                HasPremiumFeatureUseCase hasPremiumFeatureUseCase = premiumProductsCastRestrictionManager.getHasChromecastFeatureUseCase().getHasPremiumFeatureUseCase();
                GetFeatureProductsCodesUseCase getFeatureProductsCodesUseCase = hasPremiumFeatureUseCase.getGetFeatureProductsCodesUseCase();
                Set set = AppHelpers.INSTANCE.jsonArrayToSet(getFeatureProductsCodesUseCase.getConfig().getJsonArray("castFeatureProductsCodes"));
                return set == null ? Boolean.FALSE : set.isEmpty() ? Boolean.TRUE : hasPremiumFeatureUseCase.getHasAtLeastOnePurchasedProductCodeUseCase().execute(CollectionsKt.toList(set));
            case 9:
                ProfileServer profileServer = (ProfileServer) this.target;
                Response response = (Response) obj;
                // The unwrapped body is cast to List, so a non-null body of any other type fails
                // here.
                return (List) profileServer.unwrapResponse(response);
            case 10:
                AdRequester adRequester = (AdRequester) this.target;
                okio.BufferedSource source = (okio.BufferedSource) obj;
                return adRequester.parse(source);
            // Runs for every index without its own case, such as 1 or 4 to 8, and pairs the String
            // target with the incoming DownloadState.
            default:
                String str2 = (String) this.target;
                DownloadState downloadState = (DownloadState) obj;
                return new kotlin.Pair<>(str2, downloadState);
        }
    }

    @Override
    public void accept(Object obj) {
        // obj is read only in case 2; cases 3 to 5 run a fixed action, and any other index returns
        // without doing anything.
        switch (this.index) {
            case 2:
                androidx.lifecycle.MutableLiveData liveData = (androidx.lifecycle.MutableLiveData) this.target;
                // The value is wrapped in a successful Result before k is called on the live data.
                liveData.postValue(Results.success(obj));
                return;
            case 3:
                PairingPresenter pairingPresenter = (PairingPresenter) this.target;
                pairingPresenter.sendToView(ContentAction.SHOW_PAGE_OP);
                return;
            case 4:
                UnlinkPresenter unlinkPresenter = (UnlinkPresenter) this.target;
                unlinkPresenter.sendToView(ResetAction.FINISH_OP);
                return;
            case 5:
                DefaultSubmitResetPasswordFormUseCase defaultSubmitResetPasswordFormUseCase = (DefaultSubmitResetPasswordFormUseCase) this.target;
                defaultSubmitResetPasswordFormUseCase.getTaggingPlan().trackResetPasswordSubmit();
                return;
        }
    }
}
