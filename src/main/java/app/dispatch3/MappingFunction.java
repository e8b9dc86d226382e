package app.dispatch3;

import ac.Intrinsics;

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

import c40.x_2;

import com.obnomex.component.layout.model.Item;

import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel;
import fr.m6.m6replay.feature.layout.usecase.GetNavigationUseCase;
import fr.m6.m6replay.feature.premium.data.offer.api.OfferApiErrorException;
import fr.m6.m6replay.feature.premium.data.offer.api.PremiumOfferServer;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.settings.subscriptions.viewmodel.SubscriptionsViewModel;
import fr.m6.m6replay.feature.sso.domain.usecase.GetPackLogoPathsUseCase;

import g10.m_2;
import g10.t_2;

import app.function.g_2;

import functions.l_2;

import consent4.DeviceConsent;
import consent4.TcStringState;
import consent4.VendorConsentDetails;

import presenter.holder.BasePresenter;

import sso.confirmation.OperatorSubscriptionsPresenter;

import t10.d0_2;
import t10.q_2;
import t10.y_2;

import s10.f0_2;
import s10.i0_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

/**
 * Each kind expects its own target and source types, and a mismatch fails with ClassCastException
 * when apply runs. Every kind above 6 takes the consent branch.
 */
public final class MappingFunction implements g_2 {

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
                l_2 block = (l_2)this.target;
                BillingManager manager = (BillingManager) source;
                Intrinsics.e(block, "$block");
                // The manager is wrapped twice: TaskSupplier kind 1 supplies it and SwitchFunction
                // kind 1 applies the block. KIND_BILLING_CLOSE is passed along with both.
                return new d0_2(new TaskSupplier(manager, 1), new SwitchFunction(block, 1), DispatchConsumer.KIND_BILLING_CLOSE);
            case 1:
                HomeViewModel viewModel = (HomeViewModel) this.target;
                HomeViewModel.RefreshData initialData = (HomeViewModel.RefreshData) source;
                Intrinsics.e(viewModel, "this$0");

                GetNavigationUseCase useCase = viewModel.navigationUseCase;
                // Navigation is looked up by the id of the refresh context.
                String str = initialData.context.id;

                t_2 singleNav = useCase.getNavigation(new GetNavigationUseCase.NavigationParams(str))
                        .u(MappingFunction2.firstOrNull);
                DispatchingCallback callback = new DispatchingCallback(viewModel, initialData, 2);
                return
                        new y_2<>(singleNav, callback).u(new DispatchingFunction(initialData, viewModel, 3)).E()
                                .z(HomeViewModel.ScreenState.Empty.INSTANCE)
                                .B(HomeViewModel.ScreenState.Loading.INSTANCE);
            case 2:
                PremiumOfferServer server = (PremiumOfferServer) this.target;
                x_2 responseBody = (x_2) source;
                Intrinsics.e(server, "this$0");
                Intrinsics.d(responseBody, "it");
                return (List) server.throwApiError(responseBody);
            case 3:
                PageInfo pageInfo = (PageInfo) this.target;
                List list = (List) source;
                Intrinsics.d(list, "items");

                // The result holds j - i entries, padded with null Items past the end of the list.
                // For example, with 5 items, 3..8 gives items 3 and 4 plus 3 nulls, and 6..8 gives
                // 2 nulls. fromItemIndex must not exceed toItemIndex, or the array size or subList
                // range is invalid. When fully in range, the result is a subList view of the
                // incoming list.
                int i = pageInfo.fromItemIndex;
                int j = pageInfo.toItemIndex;
                return
                        (i >= list.size()) ? g20.i_2.E(new Item[j - i]) :
                                (j > list.size()) ? g20.o_2.W(list.subList(i, list.size()), new Item[j - list.size()]) :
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

                    t_2 single = getCurrentSubscriptionsUseCase.getCurrentSubscriptions(new GetCurrentSubscriptionsUseCase.Param(flag));
                    t10.m_2 upstream = new t10.m_2(single, new SwitchFunction(viewModel1, 13));

                    m_2 observable = upstream.E();
                    StateMapper stateMapper = StateMapper.SUBSCRIPTIONS;
                    Objects.requireNonNull(observable);

                    // The chain is passed through StateMapper.SUBSCRIPTIONS and then
                    // ErrorStateMapper.SUBSCRIPTIONS. The Loading state is given to B.
                    f0_2<Object> upstream2 = new f0_2(observable, stateMapper);
                    ErrorStateMapper errorStateMapper = ErrorStateMapper.SUBSCRIPTIONS;

                    i0_2 errorHandled = new i0_2(upstream2, errorStateMapper);
                    Object content = SubscriptionsViewModel.UiState.Loading.INSTANCE;
                    return errorHandled.B(content);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
            case 5:
                BasePresenter presenter = (OperatorSubscriptionsPresenter) this.target;
                List list1 = (List) source;
                // This fails fast with NullPointerException when the scope returns null for
                // GetPackLogoPathsUseCase.
                Objects.requireNonNull(presenter.scope.getInstance(GetPackLogoPathsUseCase.class));
                Intrinsics.e(list1, "param");

                return new q_2(new DispatchingCallable(list1, 3));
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
                Intrinsics.e(consent, "$deviceConsent");

                ArrayList consents = consent.consents;
                Intrinsics.d(present, "encodedString");
                Object obj = DeviceConsent.DEFAULT_FACTORY;
                VendorConsentDetails currentConsents = new VendorConsentDetails(present);
                return new DeviceConsent(consents, currentConsents);
        }
    }
}
