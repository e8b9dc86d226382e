/*
 * Maps one RxJava value to another according to kind, with source holding the object captured at
 * construction, either an owner whose members the branch reads or an extra input to combine with
 * the value. Each case casts source and value to its own types, so a kind paired with the wrong
 * source fails with ClassCastException only when apply runs. Some branches return plain results
 * such as pairs, effects or filtered lists, while others return a new Observable, Single or Maybe
 * rather than its item. Kinds without a branch, such as 9, 11 and 13, fall to the default download
 * mapping.
 */
package app.auth2;

import app.profile3.AccountInfo;

import app.account.SwitchedConsumerFunction;

import account.UserInfoKt;

import account.AccountUpdate;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.AuthenticationRequest;
import app.authentication.model.AuthenticationUserInfoBase;

import app.form4.DispatchingCallable;

import com.obnomex.component.layout.model.Layout;
import com.obnomex.feature.form.presentation.FormViewModel;

import app.policy.ContentRatingManager;

import com.google.android.exoplayer2.offline.Download;

import download.state.DownloadState;

import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.feature.authentication.AuthenticationType;
import fr.m6.m6replay.feature.bellavio.BellaVioDataCollector;
import fr.m6.m6replay.feature.layout.presentation.AppDestinationViewModel;
import fr.m6.m6replay.feature.offline.programs.usecase.GetDatabaseCymeLixUseCase;
import fr.m6.m6replay.feature.offline.programs.viewmodel.LocalProgramListViewModel;
import fr.m6.m6replay.feature.parentalcontrol.data.model.ParentalRestriction;
import fr.m6.m6replay.feature.parentalcontrol.usecase.GetParentalControlContentRatingUseCase;
import fr.m6.m6replay.feature.premium.data.freecoupon.api.FreeCouponServer;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiError;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiErrorException;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponErrorCode;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponResponse;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.api.PremiumSubscriptionServer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.domain.offer.model.RequestedOffers;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.orphan.GetOrphanPurchaseUseCase;
import fr.m6.m6replay.feature.search.api.UserRecommendationsServer;
import fr.m6.m6replay.feature.search.model.layout.MultiSearchPayload;
import fr.m6.m6replay.feature.search.viewmodel.DefaultSearchViewModel;
import fr.m6.m6replay.feature.splash.domain.usecase.tasks.InstallationIdTask;
import fr.m6.m6replay.model.replay.Program;
import fr.m6.m6replay.model.replay.rating.ContentRating;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import app.support.AppHelpers;

import java.util.Optional;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.callbacks4.MappingFunction;

import app.json.parsers.ProgramListParser;



import purchase.ReceiptCheckSuccess;

import fr.m6.m6replay.feature.search.api.UserRecommendationsApi;


import results.ResultMapper;





import app.consent2.SplashTaskResult;

import retrofit2.Response;


import app.events.ExceptionCallback;

import account.GigyaUserInfo;

import form.validation.ValidationResult;

/**
 * SwitchingMapper — a mapping function that dispatches on a {@code kind} parameter.
 */
public final class SwitchingMapper implements io.reactivex.rxjava3.functions.Function {

    /**
     * Values 0 to 8, 10, 12 and 14 have their own branches, and every other int, negative ones
     * included, reaches the default.
     */
    public final int kind;
    public final Object source;

    public SwitchingMapper(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Object apply(Object value) throws Exception {
        switch (kind) {
            case 0: {
                // Converts the captured account into user info and pairs it with the incoming
                // update, user info first; the Intrinsics check fails fast if the account is null.
                AccountInfo account = (AccountInfo) source;
                AccountUpdate update = (AccountUpdate) value;
                Intrinsics.checkNotNullExpressionValue(account, "account");
                GigyaUserInfo userInfo = UserInfoKt.toUserInfo(account);
                return new kotlin.Pair<>(userInfo, update);
            }
            case 1: {
                // Produces exactly one form effect per validation result: Valid stores the
                // captured value items, Error finishes the form, and FieldsError navigates using
                // the field error map. Any other subtype, null included, throws
                // NoWhenBranchMatchedException.
                List valueItems = (List) source;
                ValidationResult result = (ValidationResult) value;
                Intrinsics.checkNotNullParameter(valueItems, "$valueItems");
                if (result instanceof ValidationResult.Valid) {
                    return Observable.just(new FormViewModel.Effect.StoreLastSavedValues(valueItems));
                } else if (result instanceof ValidationResult.Error) {
                    return Observable.just(FormViewModel.Effect.Finish.INSTANCE);
                } else if (result instanceof ValidationResult.FieldsError) {
                    IdentityHashMap errors = ((ValidationResult.FieldsError) result).getFieldsError();
                    return Observable.just(new FormViewModel.Effect.NavigateToFirstErrorField(errors));
                }
                throw new NoWhenBranchMatchedException();
            }
            case 2: {
                // Delegates straight to the captured collector, passing the new state; whatever
                // registerBellaVio returns becomes the mapped value.
                BellaVioDataCollector self = (BellaVioDataCollector) source;
                return self.registerBellaVio(
                        (BellaVioDataCollector.BellaVioState) value);
            }
            case 3: {
                // Both parts are null-checked before being wrapped, so this branch only builds the
                // success result and never reports a failure itself.
                AppDestinationViewModel.AppDestinationRequest request = (AppDestinationViewModel.AppDestinationRequest) source;
                Layout layout = (Layout) value;
                Intrinsics.checkNotNullParameter(request, "$request");
                Intrinsics.checkNotNullExpressionValue(layout, "layout");
                return new AppDestinationViewModel.LayoutResult.Success(request, layout);
            }
            case 4: {
                // The Unit value is only a trigger: each emission builds a fresh Single that runs
                // the use case through DispatchingCallable kind 1 on the io scheduler, then maps
                // its result with MappingFunction kind 6 bound to the view model.
                LocalProgramListViewModel viewModel = (LocalProgramListViewModel) source;
                kotlin.Unit unsetValue = (kotlin.Unit) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                GetDatabaseCymeLixUseCase useCase = viewModel.getGetDatabaseCymeLixUseCase();
                // Fails with NullPointerException before any Single is built if the view model has
                // no use case.
                Objects.requireNonNull(useCase);
                DispatchingCallable delegate = new DispatchingCallable(useCase, 1);
                return Single.fromCallable(delegate).subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io()).map(new MappingFunction(viewModel, 6));
            }
            case 5: {
                GetParentalControlContentRatingUseCase self = (GetParentalControlContentRatingUseCase) source;
                ParentalRestriction restriction = (ParentalRestriction) value;
                Intrinsics.checkNotNullParameter(self, "this$0");
                String maxCsaId = restriction.getMaxCsaId();
                Maybe rxStep;
                // Without a maximum id the fixed Maybe.empty() step is returned and the content
                // ratings are never fetched.
                if (maxCsaId == null) {
                    rxStep = Maybe.empty();
                } else {
                    // The content ratings are fetched only on this path and turned into a Maybe;
                    // SwitchedConsumerFunction kind 5 carries the maximum id into the map step.
                    Maybe awaited = self.getGetContentRatingUseCase().execute().toMaybe();
                    SwitchedConsumerFunction delegate = new SwitchedConsumerFunction(maxCsaId, 5);
                    Objects.requireNonNull(awaited);
                    rxStep = awaited.map(delegate);
                }
                return rxStep;
            }
            case 6: {
                // Only the exact status string VALID yields the coupon. Any other status, null
                // included, throws an ERR_CONSUMED error wrapped in an exception carrying 200, so
                // the stream ends in an error instead of emitting.
                FreeCouponServer self = (FreeCouponServer) source;
                FreeCouponResponse response = (FreeCouponResponse) value;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullExpressionValue(response, "it");
                if (!Intrinsics.areEqual(response.getStatus(), "VALID")) {
                    FreeCouponErrorCode err = FreeCouponErrorCode.ERR_CONSUMED;
                    FreeCouponApiError apiError = new FreeCouponApiError(err, null, null);
                    throw new FreeCouponApiErrorException(200, apiError);
                }
                return response.getCoupon();
            }
            case 7: {
                PremiumSubscriptionServer self = (PremiumSubscriptionServer) source;
                Response response = (Response) value;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Intrinsics.checkNotNullExpressionValue(response, "it");
                // The unwrapped body is cast to Subscription and always wrapped with the flag
                // true, so any failure inside unwrapResponse propagates as an error from this map
                // step.
                Subscription subscription = (Subscription) self.unwrapResponse(response);
                return new ReceiptCheckSuccess(subscription, true);
            }
            case 8: {
                // Keeps the offers whose code appears in the requested codes, in their original
                // order; for example, codes {A, C} with offers A, B, C give [A, C]. The cast to
                // WithCodes runs inside the loop, so another RequestedOffers subtype fails on the
                // first offer, while an empty offer list returns an empty list without any cast.
                RequestedOffers requestedOffers = (RequestedOffers) source;
                List<Offer> offers = (List<Offer>) value;
                Intrinsics.checkNotNullParameter(requestedOffers, "$requestedOffers");
                Intrinsics.checkNotNullExpressionValue(offers, "offers");
                ArrayList filtered = new ArrayList<>();
                for (Object item : offers) {
                    Offer offer = (Offer) item;
                    if (((RequestedOffers.WithCodes) requestedOffers).getCodes().contains(offer.getCode())) {
                        filtered.add(item);
                    }
                }
                return filtered;
            }
            case 10: {
                // Loads every offer with store info, then flatMapMaybe hands each offer list,
                // together with the captured purchase, to MappingFunction kind 9, so the result is
                // a Maybe rather than a Single.
                GetOrphanPurchaseUseCase self = (GetOrphanPurchaseUseCase) source;
                StoreBillingPurchase storeBillingPurchase = (StoreBillingPurchase) value;
                Intrinsics.checkNotNullParameter(self, "this$0");
                Single awaited = self.getGetOffersWithStoreInfoUseCase().execute(RequestedOffers.All.INSTANCE);
                MappingFunction delegate = new MappingFunction(storeBillingPurchase, 9);
                Objects.requireNonNull(awaited);
                return awaited.flatMapMaybe(delegate);
            }
            case 12: {
                // A value that is not an AuthenticationUserInfoBase yields a single empty list.
                // Otherwise the most viewed programs are requested with the user's prefixed uid,
                // the platform code and the current rating code.
                DefaultSearchViewModel viewModel = (DefaultSearchViewModel) source;
                AuthenticationInfo authenticationInfo = (AuthenticationInfo) value;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullExpressionValue(authenticationInfo, "authenticationInfo");
                Observable mostViewed;
                if (!(authenticationInfo instanceof AuthenticationUserInfoBase)) {
                    mostViewed = Observable.just(CollectionsKt.emptyList());
                } else {
                    UserRecommendationsServer server = viewModel.userRecommendationsServer;
                    AuthenticationUserInfoBase infoBase = (AuthenticationUserInfoBase) authenticationInfo;
                    ContentRatingManager<ContentRating> contentRatingManager = viewModel.contentRatingManager;
                    Intrinsics.checkNotNullParameter(server, "server");
                    Intrinsics.checkNotNullParameter(contentRatingManager, "contentRatingManager");
                    ContentRating rating = contentRatingManager.getRating();
                    Intrinsics.checkNotNullExpressionValue(rating, "contentRatingManager.rating");
                    UserRecommendationsApi api = server.getService();
                    AuthenticationType authType = infoBase.getAuthenticationType();
                    // The request asks for 5 programs, the same size as the array handed to startWithItem
                    // below.
                    Observable source = server.mapResponse(
                            api.getMostViewedPrograms(
                                    new AuthenticationRequest(authType),
                                    server.appManager.rating.getPlatformCode(),
                                    infoBase.getPrefixedUid(),
                                    rating.getCode(),
                                    5),
                            new ProgramListParser()).toObservable();
                    AppHelpers normalizer = AppHelpers.INSTANCE;
                    Objects.requireNonNull(source);
                    // The stream first emits a five-entry list whose entries are all null, since
                    // new Program[5] holds nulls, and only then emits the mapped server list.
                    mostViewed = source.map(normalizer)
                            .startWithItem(ArraysKt.toList(new Program[5]));
                }
                // Both branches share the io scheduler and ResultMapper, so an error from the
                // request ends the stream with one mapped item instead of an error signal.
                Observable jobStep = mostViewed.subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io());
                ResultMapper mapper = ResultMapper.INSTANCE;
                return jobStep.onErrorReturn(mapper);
            }
            case 14: {
                // The throwable goes to the callback with an empty extra map, then becomes a
                // normal SplashTaskResult, so the stream continues rather than failing.
                InstallationIdTask self = (InstallationIdTask) source;
                Throwable throwable = (Throwable) value;
                Intrinsics.checkNotNullParameter(self, "this$0");
                ExceptionCallback callback = self.stackTraceTaggingPlan;
                Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
                callback.onException(throwable, java.util.Collections.emptyMap());
                return new SplashTaskResult(false, false, null);
            }
            default: {
                // Every kind without its own branch ends here and pairs the download request's id
                // with the new state, id first.
                Download item = (Download) source;
                DownloadState status = (DownloadState) value;
                String id = item.request.id;
                return new kotlin.Pair<>(id, status);
            }
        }
    }
}
