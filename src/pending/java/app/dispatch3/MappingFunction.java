package app.dispatch3;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.account.GigyaResponse;
import app.account.TaskSupplier;
import app.authentication.listener.DispatchingCallback;
import app.callbacks3.DispatchingFunction;
import app.callbacks3.MappingFunction2;
import app.functions.SwitchFunction;
import app.mappers.ErrorStateMapper;
import app.mappers.StateMapper;
import app.navigation3.PageInfo;
import app.tasks.DispatchingCallable;

import billing.BillingManager;

import retrofit2.Response;

import com.obnomex.component.layout.model.Item;

import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel;
import fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase;
import fr.m6.m6replay.feature.premium.data.offer.api.OfferApiErrorException;
import fr.m6.m6replay.feature.premium.data.offer.api.PremiumOfferServer;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel;
import fr.m6.m6replay.feature.sso.domain.usecase.GetPackLogoPathsUseCase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;

import consent4.DeviceConsent;
import consent4.TcStringState;
import consent4.VendorConsentDetails;

import presenter.holder.BasePresenter;

import sso.confirmation.OperatorSubscriptionsPresenter;



import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

/**
 * Each kind expects its own target and source types, and a mismatch fails with ClassCastException
 * when apply runs. Every kind above 6 takes the consent branch.
 */
public final class MappingFunction implements Function {

    // Selects which of the shared function bodies runs in apply().
    public final int kind;

    public final Object target;

    public MappingFunction(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @SuppressWarnings("unchecked")
    @Override
    public final Object apply(Object source) throws OfferApiErrorException, IOException {
        switch (this.kind) {
            case 0:
                Function1 block = (Function1)this.target;
                BillingManager manager = (BillingManager) source;
                Intrinsics.checkNotNullParameter(block, "$block");
                // The manager is wrapped twice: TaskSupplier kind 1 supplies it and SwitchFunction
                // kind 1 applies the block. KIND_BILLING_CLOSE is passed along with both.
                return Single.using(new TaskSupplier(manager, 1), new SwitchFunction(block, 1), DispatchConsumer.KIND_BILLING_CLOSE);
            case 1:
                HomeViewModel viewModel = (HomeViewModel) this.target;
                HomeViewModel.RefreshData initialData = (HomeViewModel.RefreshData) source;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");

                GetNavigationUseCase useCase = viewModel.navigationUseCase;
                // Navigation is looked up by the id of the refresh context.
                String str = initialData.context.id;

                Single singleNav = useCase.execute(new GetNavigationUseCase.NavigationParams(str))
                        .map(MappingFunction2.firstOrNull);
                DispatchingCallback callback = new DispatchingCallback(viewModel, initialData, 2);
                return
                        singleNav.onErrorResumeNext(callback).map(new DispatchingFunction(initialData, viewModel, 3)).toObservable()
                                .onErrorReturnItem(HomeViewModel.ScreenState.Empty.INSTANCE)
                                .startWithItem(HomeViewModel.ScreenState.Loading.INSTANCE);
            case 2:
                PremiumOfferServer server = (PremiumOfferServer) this.target;
                Response responseBody = (Response) source;
                Intrinsics.checkNotNullParameter(server, "this$0");
                Intrinsics.checkNotNullExpressionValue(responseBody, "it");
                return (List) server.throwApiError(responseBody);
            case 3:
                PageInfo pageInfo = (PageInfo) this.target;
                List list = (List) source;
                Intrinsics.checkNotNullExpressionValue(list, "items");

                // The result holds j - i entries, padded with null Items past the end of the list.
                // For example, with 5 items, 3..8 gives items 3 and 4 plus 3 nulls, and 6..8 gives
                // 2 nulls. fromItemIndex must not exceed toItemIndex, or the array size or subList
                // range is invalid. When fully in range, the result is a subList view of the
                // incoming list.
                int i = pageInfo.fromItemIndex;
                int j = pageInfo.toItemIndex;
                return
                        (i >= list.size()) ? ArraysKt.asList(new Item[j - i]) :
                                (j > list.size()) ? CollectionsKt.plus(list.subList(i, list.size()), new Item[j - list.size()]) :
                                        list.subList(i, j);
            case 4:
                SubscriptionsViewModel viewModel1 = (SubscriptionsViewModel) this.target;
                SubscriptionsViewModel.Trigger2 trigger = (SubscriptionsViewModel.Trigger2) source;

                Objects.requireNonNull((SubscriptionsViewModel)viewModel1);

                // Only Retry is handled; any other Trigger2 throws NoWhenBranchMatchedException.
                if (trigger instanceof SubscriptionsViewModel.Trigger2.Retry) {
                    SubscriptionsViewModel.Trigger2.Retry retry = (SubscriptionsViewModel.Trigger2.Retry) trigger;
                    // The flag passed to the subscriptions request is true only when onboarding is
                    // disabled.
                    boolean flag = !viewModel1.onBoardingConfig.isEnabled();
                    GetCurrentSubscriptionsUseCase getCurrentSubscriptionsUseCase = viewModel1.getCurrentSubscriptionsUseCase;

                    Single single = getCurrentSubscriptionsUseCase.getCurrentSubscriptions(new GetCurrentSubscriptionsUseCase.Param(flag));
                    io.reactivex.rxjava3.core.Single upstream = single.flatMap(new SwitchFunction(viewModel1, 13));

                    Observable observable = upstream.toObservable();
                    StateMapper stateMapper = StateMapper.SUBSCRIPTIONS;
                    Objects.requireNonNull(observable);

                    // The chain is passed through StateMapper.SUBSCRIPTIONS and then
                    // ErrorStateMapper.SUBSCRIPTIONS. The Loading state is given to startWithItem.
                    io.reactivex.rxjava3.core.Observable<Object> upstream2 = observable.map(stateMapper);
                    ErrorStateMapper errorStateMapper = ErrorStateMapper.SUBSCRIPTIONS;

                    io.reactivex.rxjava3.core.Observable errorHandled = upstream2.onErrorReturn(errorStateMapper);
                    Object content = SubscriptionsViewModel.UiState.Loading.INSTANCE;
                    return errorHandled.startWithItem(content);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            case 5:
                BasePresenter presenter = (OperatorSubscriptionsPresenter) this.target;
                List list1 = (List) source;
                // This fails fast with NullPointerException when the scope returns null for
                // GetPackLogoPathsUseCase.
                GetPackLogoPathsUseCase getPackLogoPathsUseCase = Objects.requireNonNull(presenter.scope.getInstance(GetPackLogoPathsUseCase.class));
                Intrinsics.checkNotNullParameter(list1, "param");

                return getPackLogoPathsUseCase.execute(list1);
            case 6:
                GigyaResponse response = (GigyaResponse) this.target;
                GigyaResponse gigyaResponse = (GigyaResponse) source;
                // The incoming response is ignored; this always yields the one captured at
                // construction.
                return response;
            default:
                // The existing consents list is kept, and only the vendor details are rebuilt from
                // the present TC string.
                DeviceConsent consent = (DeviceConsent) this.target;
                TcStringState.Present present = (TcStringState.Present) source;
                Intrinsics.checkNotNullParameter(consent, "$deviceConsent");

                ArrayList consents = consent.consents;
                Intrinsics.checkNotNullExpressionValue(present, "encodedString");
                Object obj = DeviceConsent.DEFAULT_FACTORY;
                VendorConsentDetails currentConsents = new VendorConsentDetails(present);
                return new DeviceConsent(consents, currentConsents);
        }
    }
}
