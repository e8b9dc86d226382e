/*
 * A single Rx Function that dispatches on id to unrelated mapping steps. Each step casts target to
 * the object it needs and obj to the value the stream emits. The branches refresh an account,
 * build a navigation view state, unwrap a layout server response, chain filter view states, pair
 * store products with purchases, filter offers by code, publish an encoded consent string and map
 * consent events to UI states. Ids without a case of their own, including 6 and 7, reach the
 * default branch. The caller must therefore pair each id with a target of the matching type, or
 * the cast throws ClassCastException.
 */
package app.account;



import app.util5.CommonUtilsKt;


import app.authentication.model.AuthenticationInfo;
import app.authentication.model.ConnectedAuthenticationUserInfo;


import kotlin.jvm.internal.Intrinsics;

import com.gigya.android.sdk.account.models.GigyaAccount;



import app.devices2.DeviceState;



import fr.m6.m6replay.feature.entry.NavigationEntryListViewModel;
import fr.m6.m6replay.feature.layout.api.LayoutServer;
import fr.m6.m6replay.feature.layout.model.ApiErrorException;
import fr.m6.m6replay.feature.layout.model.UnknownServerException;
import fr.m6.m6replay.feature.norremex.presentation.NorreMexViewModel;
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeAndWriteConsentStringUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.presentation.TcfMainViewModel;

import io.reactivex.rxjava3.functions.Function;


import retrofit2.Response;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;



import io.reactivex.rxjava3.core.Observable;


import billing.store.StoreProductsResponse;
import billing.store.StorePurchasesResponse;


import consent4.TcStringState;

import kotlin.Pair;



/**
 * Mapping function whose behaviour is selected by {@code id}; {@code target} is the object the selected mapping works on.
 */
public final class MappingFunction implements Function {
    /**
     * Values 0 to 5 and 8 have their own cases; every other value runs the consent-event mapping
     * in default.
     */
    public final int id;

    public final Object target;

    public MappingFunction(Object target, int id) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object apply(Object obj) throws ApiErrorException, UnknownServerException, IOException {
        switch (this.id) {
            case 0:
                GigyaAccountService gigyaAccountService = (GigyaAccountService) this.target;
                GigyaAccount gigyaAccount = (GigyaAccount) obj;
                Intrinsics.checkNotNullParameter(gigyaAccountService, "this$0");
                // As in AccountResponseMapper, the incoming account is discarded and the service's
                // refreshAccount result is emitted instead.
                return gigyaAccountService.refreshAccount();
            case 1:
                NavigationEntryListViewModel navigationEntryListViewModel = (NavigationEntryListViewModel) this.target;
                NavigationEntryListViewModel.Action.NavigationAction navigationAction = (NavigationEntryListViewModel.Action.NavigationAction) obj;
                Intrinsics.checkNotNullParameter(navigationEntryListViewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(navigationAction, "it");
                String label = navigationAction.getLabel();
                // The grouped navigation is flattened into one item list for the content state.
                List navigationItems = CommonUtilsKt.flattenNavigationGroups(navigationAction.getNavigation());
                // The app version is looked up only when the action asks for a footer; otherwise
                // the third argument is null.
                return new NavigationEntryListViewModel.ViewState.Content(label, navigationItems, navigationAction.getShowFooter() ? navigationEntryListViewModel.getNavigationEntryListResourceManager().getAppVersion() : null);
            case 2:
                LayoutServer layoutServer = (LayoutServer) this.target;
                Response apiResponse = (Response) obj;
                Intrinsics.checkNotNullParameter(layoutServer, "this$0");
                Intrinsics.checkNotNullExpressionValue(apiResponse, "it");
                // The layout server reads the Retrofit response, and its result is cast to a list
                // for the stream.
                return (List) layoutServer.unwrapResponse(apiResponse);
            case 3:
                NorreMexViewModel norreMexViewModel = (NorreMexViewModel) this.target;
                NorreMexViewModel.UpdateEvent updateEvent = (NorreMexViewModel.UpdateEvent) obj;
                // Cancel reloads the stored filter; an update shows the new value until the server
                // took it (the view model holds the two chains).
                return norreMexViewModel.viewStates(updateEvent);
            case 4:
                StorePurchasesResponse storePurchasesResponse = (StorePurchasesResponse) this.target;
                // The emitted products response is paired with the purchases response captured as
                // target, with products first, so subscribers get both lists in one value.
                List storeProducts = ((StoreProductsResponse) obj).getResult();
                List storePurchases = storePurchasesResponse.getResult();
                return new Pair<>(storeProducts, storePurchases);
            case 5:
                RequestedOffers requestedOffers = (RequestedOffers) this.target;
                List list = (List) obj;
                Intrinsics.checkNotNullParameter(requestedOffers, "$requestedOffers");
                Intrinsics.checkNotNullExpressionValue(list, "offers");
                ArrayList arrayList2 = new ArrayList();
                for (Object obj2 : list) {
                    // Target is cast to the WithCodes variant, so this branch relies on the
                    // requested offers carrying a code list. An offer is kept only if its code is
                    // in that list, in input order: codes {A, C} over offers A, B, C keep A and C.
                    if (((RequestedOffers.WithCodes) requestedOffers).getCodes().contains(((SubscribableOffer) obj2).getCode())) {
                        arrayList2.add(obj2);
                    }
                }
                // An empty input or no matching codes gives a new empty list.
                return arrayList2;
            case 8:
                EncodeAndWriteConsentStringUseCase encodeAndWriteConsentStringUseCase = (EncodeAndWriteConsentStringUseCase) this.target;
                String encodedString = (String) obj;
                Intrinsics.checkNotNullParameter(encodeAndWriteConsentStringUseCase, "this$0");
                Intrinsics.checkNotNullExpressionValue(encodedString, "encodedString");
                // The encoded string is wrapped as a Present state, pushed to the use case's
                // supplier as a side effect, and also returned downstream.
                TcStringState.Present present = new TcStringState.Present(encodedString);
                encodeAndWriteConsentStringUseCase.getTcStringSupplier().accept(present);
                return present;
            default:
                TcfMainViewModel tcfMainViewModel = (TcfMainViewModel) this.target;
                TcfMainViewModel.Event2 raw = (TcfMainViewModel.Event2) obj;
                // The view model is only null-checked; the resulting state depends on the event
                // alone.
                Objects.requireNonNull(tcfMainViewModel);
                // Dismissal maps back to the loading state.
                if (raw instanceof TcfMainViewModel.Event2.Dismissed) {
                    return TcfMainViewModel.UiState.Loading.INSTANCE;
                }
                if (raw instanceof TcfMainViewModel.Event2.ShowConsent) {
                    TcfMainViewModel.Event2.ShowConsent showConsent = (TcfMainViewModel.Event2.ShowConsent) raw;
                    // All six consent screen fields, including whether the reject-all button
                    // shows, are copied from the event into the content state.
                    return new TcfMainViewModel.UiState.Content(showConsent.getTitle(), showConsent.getTerms(), showConsent.getAcceptAllButtonText(), showConsent.getRejectAllButtonText(), showConsent.getConfigureConsentText(), showConsent.getShowRejectAllButton());
                }
                // Any event other than the three known kinds throws NoWhenBranchMatchedException.
                if (!(raw instanceof TcfMainViewModel.Event2.ShowError)) {
                    throw new NoWhenBranchMatchedException();
                }
                TcfMainViewModel.Event2.ShowError showError = (TcfMainViewModel.Event2.ShowError) raw;
                // The error state carries the message and the label of its button.
                return new TcfMainViewModel.UiState.Error(showError.getMessage(), showError.getButtonText());
        }
    }
}
