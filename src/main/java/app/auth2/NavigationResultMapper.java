/*
 * Maps stream values using two objects captured at construction, with a selector choosing one of
 * seven behaviours in apply. The behaviours turn social-login failures into login results, parse
 * HTTP responses, fetch a user customizer for a version, turn loaded app layouts into view states,
 * route refreshed entity layouts, fold offer configs into subscriptions, and refresh a
 * subscription confirmation screen. Each case casts first and second to the types it needs, so the
 * selector and the captured objects must be chosen together. Several cases also write to a view
 * model's LiveData as a side effect, besides returning a value or an Observable.
 */
package app.auth2;

import app.account.FormError;
import app.account.RegTokenError;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import app.api.ApiService;

import auth.LoginResult;
import auth.ValidationError;

import kotlin.collections.CollectionsKt;
import retrofit2.Response;

import com.obnomex.component.layout.model.Entity;
import com.obnomex.component.layout.model.Layout;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.navigation.domain.AppDestination;
import com.obnomex.component.navigation.domain.ZalteBexDestination;
import com.obnomex.component.navigation.domain.LandingDestination;
import com.obnomex.component.navigation.domain.LayoutData;
import com.obnomex.component.navigation.domain.LiveDestination;
import com.obnomex.component.navigation.domain.LoadedAppDestination;
import com.obnomex.component.navigation.domain.OffersDestination;
import com.obnomex.component.navigation.domain.ReplayDestination;
import com.obnomex.component.navigation.presentation.NavigationRequest;
import com.obnomex.feature.account.data.sociallogin.DefaultSocialLoginRepository;
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider;
import com.sollevia.gigya.GigyaException;

import fr.m6.m6replay.viewmodel.Event;

import fr.m6.m6replay.component.config.data.api.CustomizerServer;
import fr.m6.m6replay.component.config.domain.usecase.GetUserCustomizerUseCase;
import fr.m6.m6replay.feature.layout.presentation.AlertModelFactory;
import fr.m6.m6replay.feature.layout.presentation.AppDestinationViewModel;
import fr.m6.m6replay.feature.layout.presentation.EntityLayoutViewModel;
import fr.m6.m6replay.feature.premium.data.subscription.api.PremiumSubscriptionServer;
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.presentation.subscription.PremiumSubscriptionOrigin;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorParams;
import fr.m6.m6replay.feature.premium.presentation.subscription.confirmation.PrileLorViewModel;


import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;
import account.AccountUpdate;

import okhttp3.ResponseBody;

import app.parser.JsonDecoder;
import fr.m6.m6replay.parser.OkHttp3Response;

import premium.request.PremiumQuitRequest;

import app.destination.AlertModel;
import app.destination.GoToDownloadsFunction;
import app.destination.LayoutInfo;
import app.destination.RefreshFunction;


import app.events.LayoutCallback;

/**
 * Shared function implementation; {@code switching_field} selects which mapping {@link #apply} performs.
 */
public final class NavigationResultMapper implements io.reactivex.rxjava3.functions.Function {

    /**
     * Values 0 to 5 pick the cases below; any other value runs the default branch, which casts
     * first to a PrileLor Refresh action.
     */
    public final int switching_field;
    /**
     * Captured context whose type depends on the selector, for example a SocialProvider for case 0
     * or an ApiService for case 1; a mismatch fails with ClassCastException in apply.
     */
    public final Object first;
    /**
     * The second captured object, such as the repository in case 0 or the parser in case 1, cast
     * in the same way as first.
     */
    public final Object second;

    @Override
    public final Object apply(Object obj) throws Exception {
        switch (switching_field) {
            case 0:
                {
                    SocialProvider provider = (SocialProvider) first;
                    DefaultSocialLoginRepository repository = (DefaultSocialLoginRepository) second;
                    Throwable e = (Throwable) obj;
                    // These checks fail fast with the Kotlin parameter names if either captured
                    // object is null.
                    Intrinsics.checkNotNullParameter(provider, "$provider");
                    Intrinsics.checkNotNullParameter(repository, "this$0");

                    if (e instanceof GigyaException) {
                        GigyaException gigyaException = (GigyaException) e;

                        // The first RegTokenError in the list wins. It becomes a
                        // ConflictingAccountError whose Link pairs the provider with that error's
                        // reg token, and the error code comes from the exception.
                        Iterator<FormError> iterator = gigyaException.getErrors().iterator();
                        FormError res;
                        while (iterator.hasNext()) {
                            res = iterator.next();
                            if (res instanceof RegTokenError) {
                                FormError conflictError = res;
                                return new LoginResult.ConflictingAccountError(gigyaException.getErrorCode(), new AccountUpdate.Link(provider, ((RegTokenError) conflictError).getRegToken()));
                            }
                        }

                        // This is reached only when the list has no RegTokenError. If firstOrNull yields
                        // null here, control falls through to the generic error.
                        FormError validationError = CollectionsKt.firstOrNull(gigyaException.getErrors());
                        if (validationError != null) {
                            int errorCode = gigyaException.getErrorCode();
                            Context context = repository.context;
                            // The message is resolved through the repository's Android context,
                            // and only the first form error contributes to the ValidationError.
                            return new LoginResult.SocialLoginValidationError(errorCode, new ValidationError(validationError.getMessage(context)));
                        }
                    }

                    // This point is reached by any throwable that is not a GigyaException, and by
                    // a GigyaException with an empty error list. Such a throwable is wrapped
                    // unchanged in LoginResult.Error.
                    Intrinsics.checkNotNullExpressionValue(e, "e");
                    return new LoginResult.Error(e);
                }

            case 1:
                {
                    ApiService apiService = (ApiService) first;
                    JsonDecoder parser = (JsonDecoder) second;
                    Response response = (Response) obj;
                    Intrinsics.checkNotNullParameter(apiService, "this$0");
                    Intrinsics.checkNotNullParameter(parser, "$parser");
                    Intrinsics.checkNotNullExpressionValue(response, "response");

                    // When response.isSuccessful() is false, the call fails instead of parsing. For example,
                    // code 404 with a null error body gives "Server returned response code 404 with
                    // error body: ".
                    if (!response.isSuccessful()) {
                        String errorText;
                        ResponseBody error = response.errorBody();
                        // errorText is assigned inside the condition from error.string(), which
                        // reads the whole error body. A null body, or a null string from it,
                        // leaves the empty text instead.
                        if (error == null || (errorText = error.string()) == null) {
                            errorText = "";
                        }
                        throw new IOException("Server returned response code " + response.code() + " with error body: " + errorText);
                    }
                    // The body is read only on the success path and is parsed with a
                    // MoshiJsonStream built from response.raw().
                    Object body = response.body();
                    Intrinsics.checkNotNull(body);
                    // The parser receives the body's byte source together with a wrapper around
                    // the raw OkHttp response.
                    return parser.parse(((ResponseBody) body).source(), new OkHttp3Response(response.raw()));
                }

            case 2:
                {
                    GetUserCustomizerUseCase useCase = (GetUserCustomizerUseCase) first;
                    String userId = (String) second;
                    // The upstream value is the version. It is combined with the captured userId
                    // to query the use case's customizer server, and whatever that call returns
                    // becomes the mapped value.
                    String version = (String) obj;
                    Intrinsics.checkNotNullParameter(useCase, "this$0");
                    Intrinsics.checkNotNullParameter(userId, "$userId");
                    CustomizerServer server = useCase.customizerServer;
                    Intrinsics.checkNotNullExpressionValue(version, "version");
                    return server.getUserCustomizer(userId, version);
                }

            case 3:
                {
                    AppDestinationViewModel appDestinationViewModel = (AppDestinationViewModel) first;
                    AppDestinationViewModel.AppDestinationRequest appDestinationRequest = (AppDestinationViewModel.AppDestinationRequest) second;
                    AppDestinationViewModel.LayoutResult layoutResult = (AppDestinationViewModel.LayoutResult) obj;

                    // destination stays null only when the layout failed and the request does not
                    // ignore errors. Nothing is emitted then, and the failure appears through the
                    // Error view state below.
                    AppDestinationViewModel.NavigationOutcome destination = null;
                    Intrinsics.checkNotNullParameter(appDestinationViewModel, "this$0");
                    Intrinsics.checkNotNullExpressionValue(layoutResult, "data");

                    // The destination and the ignoreErrors flag are read from the result's own
                    // request, while the restored flag further down comes from the captured
                    // request held in second.
                    AppDestinationViewModel.AppDestinationRequest request = layoutResult.getRequest();
                    AppDestination appDestination = request.getDestination();
                    boolean ignoreErrors = request.getIgnoreErrors();
                    Target.App target = appDestination.getTarget();

                    boolean isSuccess = layoutResult instanceof AppDestinationViewModel.LayoutResult.Success;
                    AppDestinationViewModel.LayoutResult.Success success;
                    if (isSuccess) {
                        success = (AppDestinationViewModel.LayoutResult.Success) layoutResult;
                    } else {
                        success = null;
                    }

                    Layout layout;
                    if (success != null) {
                        layout = success.getLayout();
                    } else {
                        layout = null;
                    }
                    // A layout redirects when its entity id differs from the target route or its
                    // type is not "app". For example, route "home" with an entity id "home" of
                    // type "app" does not redirect, while an entity id "news" with the same route
                    // does.
                    if (layout != null && (!Intrinsics.areEqual(target.getRoute(), layout.getEntity().getId()) || !Intrinsics.areEqual(layout.getEntity().getType(), "app"))) {
                        destination = new AppDestinationViewModel.NavigationOutcome.Redirection(appDestination, layout);
                    } else if (layout != null || ignoreErrors) {
                        if (layout != null) {
                            LayoutCallback taggingPlan = appDestinationViewModel.getTaggingPlan();
                            Entity entity = layout.getEntity();
                            taggingPlan.onLayoutOpened(layout, target.getRoute(), entity.getType(), entity.getId());
                        }
                        // The loaded destination reuses the original destination's target, label
                        // and navigation, and carries no layout.
                        destination = new AppDestinationViewModel.NavigationOutcome.Pass(new LoadedAppDestination(appDestination.getTarget(), appDestination.getLabel(), appDestination.getNavigation()));
                    }

                    // A plain pass is not re-emitted when the request was restored.
                    if (destination != null && (!appDestinationRequest.getRestored() || !(destination instanceof AppDestinationViewModel.NavigationOutcome.Pass))) {
                        // A Redirection is never a Pass, so it is posted even for a restored
                        // request; the event is set with setValue.
                        appDestinationViewModel.getMutableDestination().setValue(new Event<>(destination));
                    }

                    // The returned view state does not depend on which outcome was posted: any
                    // Success gives Idle, including a redirection.
                    if (isSuccess) {
                        return AppDestinationViewModel.ViewState.Idle.INSTANCE;
                    } else if (layoutResult instanceof AppDestinationViewModel.LayoutResult.Failure) {
                        // A failure with ignoreErrors also yields Idle, and the Pass posted above
                        // lets navigation continue.
                        if (layoutResult.getRequest().getIgnoreErrors()) {
                            return AppDestinationViewModel.ViewState.Idle.INSTANCE;
                        } else {
                            AlertModelFactory alertModelFactory = appDestinationViewModel.getAlertModelFactory();
                            AppDestinationViewModel.LayoutResult.Failure failure = (AppDestinationViewModel.LayoutResult.Failure) layoutResult;
                            // The alert receives the failure's error and download flag, plus
                            // refresh and go-to-downloads callbacks bound to this view model.
                            AlertModel alertModel = alertModelFactory.createAlertModel(failure.getError(), failure.isDownloadToGoEnabled(), new RefreshFunction(appDestinationViewModel), new GoToDownloadsFunction(appDestinationViewModel));
                            return new AppDestinationViewModel.ViewState.Error(alertModel);
                        }
                    } else {
                        // This is reached only by a LayoutResult that is neither Success nor
                        // Failure.
                        throw new NoWhenBranchMatchedException();
                    }
                }

            case 4:
                {
                    EntityLayoutViewModel entityLayoutViewModel = (EntityLayoutViewModel) first;
                    EntityLayoutViewModel.UserAction.RefreshLayout refreshLayout = (EntityLayoutViewModel.UserAction.RefreshLayout) second;
                    Layout updatedLayout = (Layout) obj;
                    Intrinsics.checkNotNullParameter(entityLayoutViewModel, "this$0");
                    Intrinsics.checkNotNullParameter(refreshLayout, "$this_execute");
                    Intrinsics.checkNotNullExpressionValue(updatedLayout, "layout");

                    // layoutInfo describes the layout the refresh started from, and is compared
                    // with the refreshed layout and used to build targets.
                    LayoutInfo layoutInfo = refreshLayout.getLayoutInfo();
                    NavigationRequest navigationRequest = null;
                    // Only frontspace "landing", "offers" and "zaltebex", and the types "video"
                    // and "live", navigate away. Any other layout is returned as a ChangeLayout
                    // side effect.
                    if (Intrinsics.areEqual(updatedLayout.getEntity().getType(), "frontspace") && Intrinsics.areEqual(updatedLayout.getEntity().getId(), "landing")) {
                        Target.Layout layoutTarget = null;
                        // For landing, a layout target is attached only when the refreshed layout
                        // differs from the one in layoutInfo; otherwise the LandingDestination
                        // gets null.
                        if (entityLayoutViewModel.isLayoutDifferent(updatedLayout, layoutInfo)) {
                            layoutTarget = entityLayoutViewModel.createLayoutTarget(layoutInfo, false);
                        }
                        navigationRequest = new NavigationRequest.DestinationRequest(new LandingDestination(layoutTarget), false, false);
                    } else if (Intrinsics.areEqual(updatedLayout.getEntity().getType(), "frontspace") && Intrinsics.areEqual(updatedLayout.getEntity().getId(), "offers")) {
                        Target.Layout layoutTarget = entityLayoutViewModel.isLayoutDifferent(updatedLayout, layoutInfo) ? entityLayoutViewModel.createLayoutTarget(layoutInfo, false) : null;
                        // Offers builds its target the same way as landing and also passes the
                        // layout config's closed-catalog flag, but it uses true where landing uses
                        // false as the request's first boolean.
                        navigationRequest = new NavigationRequest.DestinationRequest(new OffersDestination(entityLayoutViewModel.getLayoutConfig().getHasClosedCatalog(), layoutTarget, null), true, false);
                    } else if (Intrinsics.areEqual(updatedLayout.getEntity().getType(), "frontspace") && Intrinsics.areEqual(updatedLayout.getEntity().getId(), "zaltebex")) {
                        // Zaltebex needs no target, because it carries the refreshed layout itself
                        // inside LayoutData.
                        navigationRequest = new NavigationRequest.DestinationRequest(new ZalteBexDestination(new LayoutData(updatedLayout, false)), false, false);
                    } else if (Intrinsics.areEqual(updatedLayout.getEntity().getType(), "video")) {
                        // Video, and live below, always build a target from layoutInfo and pass
                        // the refreshed layout with it. A frontspace with any other id matches
                        // none of these branches.
                        navigationRequest = new NavigationRequest.DestinationRequest(new ReplayDestination(entityLayoutViewModel.createLayoutTarget(layoutInfo, false), updatedLayout), true, false);
                    } else if (Intrinsics.areEqual(updatedLayout.getEntity().getType(), "live")) {
                        navigationRequest = new NavigationRequest.DestinationRequest(new LiveDestination(entityLayoutViewModel.createLayoutTarget(layoutInfo, false), updatedLayout), true, false);
                    }

                    io.reactivex.rxjava3.core.Observable observable;
                    if (navigationRequest != null) {
                        // When a navigation request is posted, io.reactivex.rxjava3.core.Observable.empty() is returned in place of a
                        // ChangeLayout.
                        entityLayoutViewModel.getNavigationRequests().setValue(new Event<>(navigationRequest));
                        observable = io.reactivex.rxjava3.core.Observable.empty();
                    } else {
                        // The side effect carries the refreshed layout together with the original
                        // action's layout info.
                        observable = io.reactivex.rxjava3.core.Observable.just(new EntityLayoutViewModel.SideEffect.ChangeLayout(updatedLayout, refreshLayout.getLayoutInfo()));
                    }
                    return observable;
                }

            case 5:
                {
                    UserSubscriptions userSubscriptions = (UserSubscriptions) first;
                    PremiumSubscriptionServer server = (PremiumSubscriptionServer) second;
                    Map offersConfigs = (Map) obj;
                    Intrinsics.checkNotNullParameter(userSubscriptions, "$this_bindWithOffersConfigs");
                    Intrinsics.checkNotNullParameter(server, "this$0");

                    List<Subscription> past = userSubscriptions.getPast();
                    Intrinsics.checkNotNullExpressionValue(offersConfigs, "offersConfigs");

                    // Past, current and future subscriptions each go through applyOfferConfigs
                    // with the same map, while the free-trial flag is copied unchanged into the
                    // new object.
                    return userSubscriptions.copy(server.applyOfferConfigs(past, offersConfigs), server.applyOfferConfigs(userSubscriptions.getCurrent(), offersConfigs), server.applyOfferConfigs(userSubscriptions.getFuture(), offersConfigs), userSubscriptions.getHasFreeTrial());
                }

            default:
                {
                    PrileLorViewModel.Action.Refresh action2 = (PrileLorViewModel.Action.Refresh) first;
                    PrileLorViewModel self = (PrileLorViewModel) second;
                    Subscription subscription = (Subscription) obj;
                    Intrinsics.checkNotNullParameter(action2, "$this_execute");
                    Intrinsics.checkNotNullParameter(self, "this$0");

                    io.reactivex.rxjava3.core.Observable observable;
                    // The params come from the captured Refresh action, not from the upstream
                    // Subscription value.
                    PrileLorParams params = action2.getParams();
                    // With the SETTINGS origin, a Quit effect carrying the offer is posted and io.reactivex.rxjava3.core.Observable.empty()
                    // is returned. Every other origin emits ContentLogged with the same params.
                    if (params.getOrigin() == PremiumSubscriptionOrigin.SETTINGS) {
                        MutableLiveData effects = self.getEvents();
                        SubscribableOffer offer = params.getOffer();
                        // postValue is used here where the other cases use setValue.
                        effects.postValue(new Event<>(new PrileLorViewModel.Event.Quit(new PremiumQuitRequest(false, offer))));
                        observable = io.reactivex.rxjava3.core.Observable.empty();
                    } else {
                        observable = io.reactivex.rxjava3.core.Observable.just(new PrileLorViewModel.LoadResult.ContentLogged(params));
                    }
                    return observable;
                }
        }
    }

    /**
     * The order of the arguments is first, second, then selector, and the objects are stored
     * without any check.
     */
    public NavigationResultMapper(Object first, Object second, int selector) {

        switching_field = selector;
        this.first = first;
        this.second = second;
    }
}
