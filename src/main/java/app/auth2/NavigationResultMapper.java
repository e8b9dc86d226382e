package app.auth2;

import app.account.FormError;
import app.account.RegTokenError;

import android.content.Context;

import androidx.lifecycle.t_2;

import app.api.ApiService;

import auth.LoginResult;
import auth.ValidationError;

import c40.x_2;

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

import event.Event2;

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

import g20.o_2;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import login.AccountUpdate;

import m30.e0_2;

import app.parser.JsonDecoder;
import parser.MoshiJsonStream;

import premium.request.PremiumQuitRequest;

import presentation.AlertModel;
import app.destination.GoToDownloadsFunction;
import app.destination.LayoutInfo;
import app.destination.RefreshFunction;

import s10.p;

import app.events.LayoutCallback;

/**
 * Shared function implementation; {@code switching_field} selects which mapping {@link #apply} performs.
 */
public final class NavigationResultMapper implements i10.g_2 {

    /**
     * Selects the mapping in apply. Values 0 to 5 pick a case, and any other value runs the
     * premium-confirmation mapping. first and second must match the casts of that branch.
     */
    public final int switching_field;
    public final Object first;
    public final Object second;

    @Override
    public final Object apply(Object obj) throws Exception {
        switch (switching_field) {
            case 0:
                {
                    SocialProvider provider = (SocialProvider) first;
                    DefaultSocialLoginRepository repository = (DefaultSocialLoginRepository) second;
                    Throwable e = (Throwable) obj;
                    ac.e_2.e(provider, "$provider");
                    ac.e_2.e(repository, "this$0");

                    // Only a GigyaException is mapped to a specific login result. Any other
                    // throwable, and a GigyaException with no usable error, ends as
                    // LoginResult.Error.
                    if (e instanceof GigyaException) {
                        GigyaException gigyaException = (GigyaException) e;

                        // The first RegTokenError in the list wins over every other error and
                        // yields a conflict result that links the provider using its token.
                        Iterator<FormError> iterator = gigyaException.getErrors().iterator();
                        FormError res;
                        while (iterator.hasNext()) {
                            res = iterator.next();
                            if (res instanceof RegTokenError) {
                                FormError conflictError = res;
                                return new LoginResult.ConflictingAccountError(gigyaException.getErrorCode(), new AccountUpdate.Link(provider, ((RegTokenError) conflictError).regToken));
                            }
                        }

                        // This is reached only when the list has no RegTokenError. If o_2.I yields
                        // null here, control falls through to the generic error.
                        FormError validationError = (FormError) o_2.I(gigyaException.getErrors());
                        if (validationError != null) {
                            int errorCode = gigyaException.getErrorCode();
                            Context context = repository.context;
                            // The message is resolved with the repository's context.
                            return new LoginResult.SocialLoginValidationError(errorCode, new ValidationError(validationError.getMessage(context)));
                        }
                    }

                    ac.e_2.d(e, "e");
                    return new LoginResult.Error(e);
                }

            case 1:
                {
                    ApiService apiService = (ApiService) first;
                    JsonDecoder parser = (JsonDecoder) second;
                    x_2 response = (x_2) obj;
                    ac.e_2.e(apiService, "this$0");
                    ac.e_2.e(parser, "$parser");
                    ac.e_2.d(response, "response");

                    // When response.a() is false, the call fails instead of parsing. For example,
                    // y = 404 with a null error body gives "Server returned response code 404 with
                    // error body: ".
                    if (!response.a()) {
                        String string;
                        e0_2 error = response.c;
                        if (error == null || (string = error.string()) == null) {
                            string = "";
                        }
                        throw new IOException("Server returned response code " + response.a.y + " with error body: " + string);
                    }
                    // The body is read only on the success path and is parsed with a
                    // MoshiJsonStream built from response.a.
                    Object body = response.b;
                    ac.e_2.c(body);
                    return parser.parse(((e0_2) body).source(), new MoshiJsonStream(response.a));
                }

            case 2:
                {
                    GetUserCustomizerUseCase useCase = (GetUserCustomizerUseCase) first;
                    String userId = (String) second;
                    String version = (String) obj;
                    ac.e_2.e(useCase, "this$0");
                    ac.e_2.e(userId, "$userId");
                    CustomizerServer server = useCase.customizerServer;
                    ac.e_2.d(version, "version");
                    // Fetches the customizer for the captured userId at the emitted version.
                    return server.getUserCustomizer(userId, version);
                }

            case 3:
                {
                    AppDestinationViewModel appDestinationViewModel = (AppDestinationViewModel) first;
                    AppDestinationViewModel.AppDestinationRequest appDestinationRequest = (AppDestinationViewModel.AppDestinationRequest) second;
                    AppDestinationViewModel.LayoutResult layoutResult = (AppDestinationViewModel.LayoutResult) obj;

                    Object destination = null;
                    ac.e_2.e(appDestinationViewModel, "this$0");
                    ac.e_2.d(layoutResult, "data");

                    // destination and ignoreErrors come from the request carried by the result.
                    // The captured appDestinationRequest is used only to check restored below.
                    AppDestinationViewModel.AppDestinationRequest request = layoutResult.getRequest();
                    AppDestination appDestination = request.destination;
                    boolean ignoreErrors = request.ignoreErrors;
                    Target.App target = appDestination.target;

                    boolean isSuccess = layoutResult instanceof AppDestinationViewModel.LayoutResult.Success;
                    AppDestinationViewModel.LayoutResult.Success success;
                    if (isSuccess) {
                        success = (AppDestinationViewModel.LayoutResult.Success) layoutResult;
                    } else {
                        success = null;
                    }

                    Layout layout;
                    if (success != null) {
                        layout = success.layout;
                    } else {
                        layout = null;
                    }
                    // A loaded layout whose entity id differs from the target route, or whose type
                    // is not "app", becomes a redirection. Otherwise a layout, or a failure with
                    // ignoreErrors set, passes as a LoadedAppDestination. A failure without
                    // ignoreErrors sets no destination.
                    if (layout != null && (!ac.e_2.a(target.getRoute(), layout.entity.id) || !ac.e_2.a(layout.entity.type, "app"))) {
                        destination = new AppDestinationViewModel.NavigationOutcome.Redirection2(appDestination, layout);
                    } else if (layout != null || ignoreErrors) {
                        // Tagging happens only when a layout exists, so an ignored failure passes
                        // without a tagging call.
                        if (layout != null) {
                            LayoutCallback taggingPlan = appDestinationViewModel.taggingPlan;
                            Entity entity = layout.entity;
                            taggingPlan.onLayoutOpened(layout, target.getTaggingName(), entity.type, entity.id);
                        }
                        destination = new AppDestinationViewModel.NavigationOutcome.Pass(new LoadedAppDestination(appDestination.target, appDestination.label, appDestination.navigation));
                    }

                    // A plain pass is not re-emitted when the request was restored.
                    if (destination != null && (!appDestinationRequest.restored || !(destination instanceof AppDestinationViewModel.NavigationOutcome.Pass))) {
                        // Redirections are still emitted for restored requests.
                        appDestinationViewModel.mutableDestination.k(new Event2<>(destination));
                    }

                    // A success always ends Idle, including a redirect. A failure ends Idle when
                    // ignoreErrors is set, and otherwise ends as an Error alert with refresh and
                    // go-to-downloads actions. Any other LayoutResult subtype throws
                    // NoWhenBranchMatchedException.
                    if (isSuccess) {
                        return AppDestinationViewModel.ViewState.Idle.INSTANCE;
                    } else if (layoutResult instanceof AppDestinationViewModel.LayoutResult.Failure) {
                        if (layoutResult.getRequest().ignoreErrors) {
                            return AppDestinationViewModel.ViewState.Idle.INSTANCE;
                        } else {
                            AlertModelFactory alertModelFactory = appDestinationViewModel.alertModelFactory;
                            AppDestinationViewModel.LayoutResult.Failure failure = (AppDestinationViewModel.LayoutResult.Failure) layoutResult;
                            AlertModel alertModel = alertModelFactory.createAlertModel(failure.error, failure.isDownloadToGoEnabled, new RefreshFunction(appDestinationViewModel), new GoToDownloadsFunction(appDestinationViewModel));
                            return new AppDestinationViewModel.ViewState.Error(alertModel);
                        }
                    } else {
                        throw new NoWhenBranchMatchedException();
                    }
                }

            case 4:
                {
                    EntityLayoutViewModel entityLayoutViewModel = (EntityLayoutViewModel) first;
                    EntityLayoutViewModel.UserAction.RefreshLayout refreshLayout = (EntityLayoutViewModel.UserAction.RefreshLayout) second;
                    Layout updatedLayout = (Layout) obj;
                    ac.e_2.e(entityLayoutViewModel, "this$0");
                    ac.e_2.e(refreshLayout, "$this_execute");
                    ac.e_2.d(updatedLayout, "layout");

                    LayoutInfo layoutInfo = refreshLayout.layoutInfo;
                    Object navigationRequest = null;
                    // Only frontspace "landing", "offers" and "zaltebex", and the types "video"
                    // and "live", navigate away. Any other layout is returned as a ChangeLayout
                    // side effect.
                    if (ac.e_2.a(updatedLayout.entity.type, "frontspace") && ac.e_2.a(updatedLayout.entity.id, "landing")) {
                        Target.Layout layoutTarget = null;
                        // The landing target is kept only when the refreshed layout differs from
                        // layoutInfo. Otherwise it stays null.
                        if (entityLayoutViewModel.isLayoutDifferent(updatedLayout, layoutInfo)) {
                            layoutTarget = entityLayoutViewModel.createLayoutTarget(layoutInfo, false);
                        }
                        navigationRequest = new NavigationRequest.DestinationRequest(new LandingDestination(layoutTarget), false, false, 6);
                    } else if (ac.e_2.a(updatedLayout.entity.type, "frontspace") && ac.e_2.a(updatedLayout.entity.id, "offers")) {
                        Target.Layout layoutTarget = entityLayoutViewModel.isLayoutDifferent(updatedLayout, layoutInfo) ? entityLayoutViewModel.createLayoutTarget(layoutInfo, false) : null;
                        navigationRequest = new NavigationRequest.DestinationRequest(new OffersDestination(entityLayoutViewModel.layoutConfig.enabled, layoutTarget, null), true, false, 4);
                    } else if (ac.e_2.a(updatedLayout.entity.type, "frontspace") && ac.e_2.a(updatedLayout.entity.id, "zaltebex")) {
                        // The devices gate receives the refreshed layout itself rather than a
                        // target built from layoutInfo.
                        navigationRequest = new NavigationRequest.DestinationRequest(new ZalteBexDestination(new LayoutData(updatedLayout, false)), false, false, 6);
                    } else if (ac.e_2.a(updatedLayout.entity.type, "video")) {
                        navigationRequest = new NavigationRequest.DestinationRequest(new ReplayDestination(entityLayoutViewModel.createLayoutTarget(layoutInfo, false), updatedLayout), true, false, 4);
                    } else if (ac.e_2.a(updatedLayout.entity.type, "live")) {
                        navigationRequest = new NavigationRequest.DestinationRequest(new LiveDestination(entityLayoutViewModel.createLayoutTarget(layoutInfo, false), updatedLayout), true, false, 4);
                    }

                    g10.m_2 observable;
                    if (navigationRequest != null) {
                        // When a navigation request is posted, p.u is returned in place of a
                        // ChangeLayout.
                        entityLayoutViewModel.navigationRequests.k(new Event2<>(navigationRequest));
                        observable = p.u;
                    } else {
                        observable = g10.m_2.t(new EntityLayoutViewModel.SideEffect.ChangeLayout(updatedLayout, refreshLayout.layoutInfo));
                    }
                    return observable;
                }

            case 5:
                {
                    UserSubscriptions userSubscriptions = (UserSubscriptions) first;
                    PremiumSubscriptionServer server = (PremiumSubscriptionServer) second;
                    Map offersConfigs = (Map) obj;
                    ac.e_2.e(userSubscriptions, "$this_bindWithOffersConfigs");
                    ac.e_2.e(server, "this$0");

                    // past, current and future each go through applyOfferConfigs with the same
                    // map, in the copy's argument order. hasFreeTrial is carried over unchanged.
                    List<Subscription> past = userSubscriptions.past;
                    ac.e_2.d(offersConfigs, "offersConfigs");

                    return userSubscriptions.copy(server.applyOfferConfigs(past, offersConfigs), server.applyOfferConfigs(userSubscriptions.current, offersConfigs), server.applyOfferConfigs(userSubscriptions.future, offersConfigs), userSubscriptions.hasFreeTrial);
                }

            default:
                {
                    PrileLorViewModel.Action.Action2 action2 = (PrileLorViewModel.Action.Action2) first;
                    PrileLorViewModel self = (PrileLorViewModel) second;
                    Subscription subscription = (Subscription) obj;
                    ac.e_2.e(action2, "$this_execute");
                    ac.e_2.e(self, "this$0");

                    g10.m_2 observable;
                    PrileLorParams params = action2.params;
                    // With the SETTINGS origin, a Quit effect carrying the offer is posted and p.u
                    // is returned. Every other origin emits ContentLogged with the same params.
                    if (params.origin == PremiumSubscriptionOrigin.SETTINGS) {
                        t_2 effects = self.effects;
                        SubscribableOffer offer = params.offer;
                        effects.k(new Event2<>(new PrileLorViewModel.Effect.Quit(new PremiumQuitRequest(false, offer))));
                        observable = p.u;
                    } else {
                        observable = g10.m_2.t(new PrileLorViewModel.LoginState.ContentLogged(params));
                    }
                    return observable;
                }
        }
    }

    /**
     * The selector comes last, after the two captured values.
     */
    public NavigationResultMapper(Object object, Object object1, int n) {

        switching_field = n;
        this.first = object;
        this.second = object1;
    }
}
