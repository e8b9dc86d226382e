/*
 * Implements one RxJava Function whose behaviour is fixed at construction by an integer selector,
 * with one captured object supplying the context each branch needs. apply casts both the captured
 * object and the incoming value to the types its branch expects, so each creator must pair a
 * selector with a captured object and upstream elements of matching types, or a ClassCastException
 * follows. Depending on the branch, validation results, layouts, lists, HTTP responses, strings
 * and errors become view states, Rx sources, pairs or thrown exceptions. Both fields are final and
 * set once in the constructor, so an instance can be reused across emissions.
 */
package app.callbacks4;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationUserInfoBase;
import app.callback3.SwitchingFunction;
import app.consent2.SplashTaskResult;
import app.consent5.ConsentContent;
import app.destination.LayoutInfo;
import app.events.SplashCallback;
import app.layout.paging.BlockModel;
import app.layout.paging.PagedBlockFactory;
import app.model.box.Box;
import app.pagination.PaginationInfo;
import app.premium2.UserSubscriptionMapper;
import app.util3.ViewUtils;

import billing.store.StoreBillingApi;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import retrofit2.Response;

import com.obnomex.component.layout.model.AlternativeBlockContent;
import com.obnomex.component.layout.model.Block;
import com.obnomex.component.layout.model.BlockContent;
import com.obnomex.component.layout.model.ConcurrentBlock;
import com.obnomex.component.layout.model.ConcurrentBlockContent;
import com.obnomex.component.layout.model.Entity;
import com.obnomex.component.layout.model.Item;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.Pagination;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.VideoItem;
import com.obnomex.feature.form.presentation.FormViewModel;
import com.obnomex.feature.form.presentation.FormViewModel.Effect;
import com.obnomex.feature.notificationcenter.presentation.NotificationCenterViewModel;

import form.validation.ValidationResult;

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.feature.bookmark.api.BodyAddBookmark;
import fr.m6.m6replay.feature.cast.viewmodel.CastabilityLayoutViewModel;
import fr.m6.m6replay.feature.layout.model.NoConnectivityException;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.offline.download.SynchronizeImagesUseCase;
import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel;
import fr.m6.m6replay.feature.premium.data.freecoupon.api.FreeCouponServer;
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.GetCurrentSubscriptionsUseCase;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.api.PairingServer;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingGenericException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingMaxDeviceException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingTokenAlreadyUsedException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingWrongTokenException;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.CampaignAttributionTask;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeTcStringUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Function;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import layout.LayoutApi;

import okhttp3.ResponseBody;





/**
 * Shared mapping function; the selector picks which captured lambda body runs.
 */
public final class MappingFunction implements Function {
    /**
     * Selects which branch of apply runs: 0 to 3 and 6 to 12 each have their own branch, and
     * any other value throws.
     */
    public final int selector;
    /**
     * Context object for the selected branch: a view model, server, repository, task, purchase,
     * event or result. Several branches check it against null before use.
     */
    public final Object captured;

    /**
     * Runs the selector's branch on the upstream value it; a branch may return a plain value, a
     * Maybe or a Single, or throw, which Rx delivers downstream as an error.
     */
    @Override
    public final Object apply(Object it) throws Throwable {
        switch (this.selector) {
            case 0: {
                RegistrationEvent event = (RegistrationEvent) this.captured;
                ValidationResult result = (ValidationResult) it;
                // Any result other than Valid is replaced by the event's own validation result,
                // while Valid passes through. Example: an invalid input yields
                // Maybe.just(event.getValidationResult()).
                Maybe maybe = !Intrinsics.areEqual(result, ValidationResult.Valid.INSTANCE) ? Maybe.just(event.getValidationResult()) : Maybe.just(result);
                ValidationResult fallback = event.getValidationResult();
                // onErrorReturnItem rejects null, so this check fails fast with a
                // NullPointerException when the event carries no result.
                Objects.requireNonNull(fallback, "item is null");
                return maybe.onErrorReturnItem(fallback);
            }
            case 1: {
                FormViewModel viewModel = (FormViewModel) this.captured;
                // The error itself is not inspected; every failure maps to the same generic error
                // effect from the form's resource provider.
                Throwable error = (Throwable) it;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                return new Effect.Error(viewModel.getFormResourceProvider().getGenericError());
            }
            case 2: {
                NotificationCenterViewModel viewModel = (NotificationCenterViewModel) this.captured;
                Throwable err = (Throwable) it;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // As with the form branch, any error becomes ErrorOrEmpty carrying the provider's
                // generic message, whatever the cause.
                return new NotificationCenterViewModel.ViewState.ErrorOrEmpty(viewModel.getResourceProvider().getGenericErrorMessage());
            }
            case 3: {
                CastabilityLayoutViewModel viewModel = (CastabilityLayoutViewModel) this.captured;
                Layout layout = (Layout) it;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // Only "live" and "video" entities yield an item; any other type, or a lookup that
                // finds nothing, throws IllegalStateException, which ends the stream with an
                // error.
                String type = layout.getEntity().getType();
                if (Intrinsics.areEqual(type, "live")) {
                    // The view model's clock supplies the current time, so the live lookup is made
                    // against now and the same layout can give different items at different
                    // moments.
                    long now = viewModel.clock.currentTimeMillis();
                    List items = ViewUtils.getPlayerVideoItems(layout);
                    VideoItem liveItem = ViewUtils.findLiveItem(items, now);
                    if (liveItem == null) {
                        throw new IllegalStateException();
                    } else {
                        return liveItem;
                    }
                } else {
                    VideoItem firstItem;
                    if (Intrinsics.areEqual(type, "video")) {
                        List items2 = ViewUtils.getPlayerVideoItems(layout);
                        // For a video the first player item is taken; an empty list gives null and
                        // so the exception below.
                        firstItem = (VideoItem) CollectionsKt.firstOrNull(items2);
                        if (firstItem == null) {
                            throw new IllegalStateException();
                        } else {
                            return firstItem;
                        }
                    } else {
                        throw new IllegalStateException();
                    }
                }
            }
            case 6: {
                LocalProgramListViewModel viewModel = (LocalProgramListViewModel) this.captured;
                List cymeLix = (List) it;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                // An empty list becomes the ErrorOrEmpty state built from the resource manager's
                // title, message and icon; otherwise the same list is wrapped in Content2.
                if (cymeLix.isEmpty()) {
                    LocalProgramListViewModel.ListState.ErrorOrEmpty emptyState = new LocalProgramListViewModel.ListState.ErrorOrEmpty(viewModel.getLocalProgramListResourceManager().getEmptyListTitle(), viewModel.getLocalProgramListResourceManager().getEmptyListMessage(), viewModel.getLocalProgramListResourceManager().getEmptyListIcon());
                    return emptyState;
                } else {
                    return new LocalProgramListViewModel.ListState.Content2(cymeLix);
                }
            }
            case 7: {
                FreeCouponServer server = (FreeCouponServer) this.captured;
                Throwable error = (Throwable) it;
                Intrinsics.checkNotNullParameter(server, "this$0");
                // Returns a failed Single carrying the server's mapped error instead of throwing,
                // so the failure stays inside the stream as a source.
                Intrinsics.checkNotNullExpressionValue(error, "it");
                return Single.error(server.mapHttpException(error));
            }
            case 8: {
                SubscriptionWithStoreInfoRepositoryImpl repository = (SubscriptionWithStoreInfoRepositoryImpl) this.captured;
                List subscriptions = (List) it;
                Intrinsics.checkNotNullParameter(repository, "this$0");
                // Fetches store purchases and maps them, together with the subscriptions and the
                // repository, through UserSubscriptionMapper.
                Single purchases = repository.getStoreBillingRepository().getPurchases(new billing.store.StorePurchasesRequest()).map(new UserSubscriptionMapper(subscriptions, repository));
                // If fetching or mapping purchases fails, the stream resumes through a
                // SwitchingFunction built from the same subscriptions with selector 9.
                SwitchingFunction mapper = new SwitchingFunction(subscriptions, 9);
                return purchases.onErrorResumeNext(mapper);
            }
            case 9: {
                StoreBillingPurchase purchase = (StoreBillingPurchase) this.captured;
                Iterable offers = (List) it;
                Intrinsics.checkNotNullExpressionValue(offers, "offers");
                SubscribableOffer currentOffer = null;
                // Linear search for the first offer whose store-billing product id equals the
                // purchase SKU. Offers with another subscription method get a null id, which
                // matches only if the SKU is null too.
                for (Object element : offers) {
                    SubscribableOffer iteratedOffer = (SubscribableOffer) element;
                    String purchaseProductId = purchase.getSku();
                    String iteratedOfferProductId;
                    SubscriptionMethod method = iteratedOffer.getSubscriptionMethod();
                    SubscriptionMethod.StoreBilling billingMethod = method instanceof SubscriptionMethod.StoreBilling ? (SubscriptionMethod.StoreBilling) method : null;
                    if (billingMethod != null) {
                        iteratedOfferProductId = billingMethod.getProductId();
                    } else {
                        iteratedOfferProductId = null;
                    }
                    if (Intrinsics.areEqual(purchaseProductId, iteratedOfferProductId)) {
                        currentOffer = iteratedOffer;
                        break;
                    }
                }
                // Always emits exactly one pair; when no offer matches, currentOffer stays null
                // and the result is (purchase, null).
                return Maybe.just(new kotlin.Pair<>(purchase, currentOffer));
            }
            case 10: {
                PairingServer server = (PairingServer) this.captured;
                Response response = (Response) it;
                Intrinsics.checkNotNullParameter(server, "this$0");
                Intrinsics.checkNotNullExpressionValue(response, "response");
                Object body = response.body();
                // A successful response with a null body does not count as success. Example: a 200
                // with no body skips the code checks below and throws PairingGenericException with
                // "Server returned response code 200 with error body: " plus the error body text,
                // or nothing.
                if (response.isSuccessful() && body != null) {
                    return (Box) body;
                }
                int code = response.code();
                // Known codes map to specific exceptions, checked in order: 423, then 404, then
                // 400; any other code reaches the generic exception.
                if (code == 423) {
                    throw new PairingMaxDeviceException();
                }
                if (code == 404) {
                    throw new PairingWrongTokenException();
                }
                if (code == 400) {
                    throw new PairingTokenAlreadyUsedException();
                }
                ResponseBody responseBody = response.errorBody();
                String errorBody;
                // A missing error body becomes an empty string. string() reads the whole body, and
                // an IOException from it propagates out of apply.
                if (responseBody == null || (errorBody = responseBody.string()) == null) {
                    errorBody = "";
                }
                // Example: a 500 response with error body "x" gives the message "Server returned
                // response code 500 with error body: x".
                throw new PairingGenericException(new StringBuilder("Server returned response code ").append(response.code()).append(" with error body: ").append(errorBody).toString());
            }
            case 11: {
                GetCurrentSubscriptionsUseCase.Result result = (GetCurrentSubscriptionsUseCase.Result) this.captured;
                List list = (List) it;
                // Pairs the captured result with the incoming list, result first, with no null
                // checks on either.
                return new kotlin.Pair<>(result, list);
            }
            case 12: {
                CampaignAttributionTask task = (CampaignAttributionTask) this.captured;
                String message = (String) it;
                Intrinsics.checkNotNullParameter(task, "this$0");
                // The message goes to the splash callback before the result is built, so tagging
                // happens even though the result does not depend on the message.
                SplashCallback taggingPlan = task.taggingPlan;
                Intrinsics.checkNotNullExpressionValue(message, "it");
                taggingPlan.onSplashMessage(message);
                // The arguments are fixed, so every message yields an equal result.
                SplashTaskResult taskResult = new SplashTaskResult(true, true, null);
                return taskResult;
            }
        }
        // No creator passes another selector (see the README).
        throw new IllegalArgumentException("selector " + selector);
    }

    /**
     * Stores both values without checking the selector; an unknown selector only fails when apply
     * runs, with IllegalArgumentException naming the value.
     */
    public MappingFunction(Object captured, int selector) {
        this.selector = selector;
        this.captured = captured;
    }
}
