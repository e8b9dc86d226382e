/*
 * Maps one RxJava value to another using a target object captured at construction, with the kind
 * choosing the mapping. Kind 0 opens a billing-scoped Single, kind 2 turns an HTTP response into
 * an API error result, kind 3 slices a page window out of an item list, kind 5 resolves pack logo
 * paths through a presenter's scope, kind 6 returns the target unchanged, and every other kind
 * rebuilds a DeviceConsent with new vendor consent details.
 */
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

public final class MappingFunction implements Function {

    // Selects which of the shared function bodies runs in apply().
    public final int kind;

    /**
     * Holds the input for the kind, such as a block, server, page window, presenter, response or
     * consent; apply casts it to the type that kind expects.
     */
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
                // Single.using pairs the resource from TaskSupplier with
                // DispatchConsumer.KIND_BILLING_CLOSE as its disposer, so the billing client's
                // connection is ended once the inner Single finishes or is disposed.
                return Single.using(new TaskSupplier(manager, 1), new SwitchFunction(block, 1), DispatchConsumer.KIND_BILLING_CLOSE);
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

                int i = pageInfo.getFromItemIndex();
                int j = pageInfo.getToItemIndex();
                // Every branch yields exactly j - i entries and pads with null Items past the end
                // of the list. With ten items, window 8..12 gives items 8 and 9 plus two nulls,
                // window 12..15 gives three nulls, and window 2..5 is a plain subList view.
                return
                        (i >= list.size()) ? ArraysKt.asList(new Item[j - i]) :
                                (j > list.size()) ? CollectionsKt.plus(list.subList(i, list.size()), new Item[j - list.size()]) :
                                        list.subList(i, j);
            case 5:
                BasePresenter presenter = (OperatorSubscriptionsPresenter) this.target;
                List list1 = (List) source;
                // Fails with NullPointerException if the presenter's scope yields no
                // GetPackLogoPathsUseCase.
                GetPackLogoPathsUseCase getPackLogoPathsUseCase = Objects.requireNonNull(presenter.scope.getInstance(GetPackLogoPathsUseCase.class));
                Intrinsics.checkNotNullParameter(list1, "param");

                return getPackLogoPathsUseCase.execute(list1);
            case 6:
                GigyaResponse response = (GigyaResponse) this.target;
                GigyaResponse gigyaResponse = (GigyaResponse) source;
                return response;
            // Kinds 1 and 4, and any kind above 6, reach this branch; the prior consent list is
            // kept and only the vendor details change.
            default:
                DeviceConsent consent = (DeviceConsent) this.target;
                TcStringState.Present present = (TcStringState.Present) source;
                Intrinsics.checkNotNullParameter(consent, "$deviceConsent");

                List consents = consent.getConsents();
                Intrinsics.checkNotNullExpressionValue(present, "encodedString");
                VendorConsentDetails currentConsents = new VendorConsentDetails(present);
                return new DeviceConsent(consents, currentConsents);
        }
    }
}
