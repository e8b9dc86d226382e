/*
 * Runs one of several stream callbacks chosen by kind, each reading its two captured objects from
 * first and second and the emitted value from accept's argument. Kinds 0 and 1 report every
 * profile field to a tagging plan, for a successful registration or a social-login error. Kind 3
 * routes a home navigation event, kind 5 tags a free coupon exposure failure, and every other kind
 * turns a redeemed coupon into an offer confirmation effect. The constructor stores its arguments
 * unchanged, so the caller must pair each kind with first and second of the types its branch casts
 * to, or accept throws ClassCastException.
 */
package app.callbacks3;

import androidx.lifecycle.MutableLiveData;

import app.content.Content;
import app.content.Drm;
import app.events.TrackingCallback;
import app.function.ThrowingConsumer;
import fr.m6.m6replay.viewmodel.Event;
import app.navigation3.NavigationEvent;
import app.util.AppUtils;

import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.component.layout.model.player.DrmConfig;
import com.obnomex.component.navigation.domain.Destination;
import com.obnomex.feature.account.data.register.DefaultRegisterRepository;
import com.obnomex.feature.account.data.sociallogin.DefaultSocialLoginRepository;
import com.obnomex.feature.form.domain.model.FormItem;
import com.obnomex.feature.form.domain.model.item.field.profile.ProfileField;

import events.AnalyticsListener;

import fr.m6.m6replay.feature.bellavio.data.model.BellaVioReady;
import fr.m6.m6replay.feature.bellavio.presentation.BellaVioSynchronizeViewModel;
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel;
import fr.m6.m6replay.feature.offline.download.DefaultDownloadManager;
import fr.m6.m6replay.feature.offline.download.DownloadManager;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiError;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiErrorException;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponErrorCode;
import fr.m6.m6replay.feature.premium.domain.freecoupon.model.FreeCoupon;
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.ExposeFreeCouponUseCase;
import fr.m6.m6replay.feature.premium.presentation.freecoupon.FreeCouponSubmissionViewModel;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponOfferConfirmationRequest;
import fr.m6.m6replay.feature.premium.presentation.subscription.model.PremiumFreeCouponSubmissionRequest;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ActionConsumer implements ThrowingConsumer {
    /**
     * Selects the branch in accept; values other than 0, 1, 3 and 5 all fall to the default
     * branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Argument order is first, second, then kind, which differs from the field order above.
     */
    public ActionConsumer(Object first, Object second, int kind) {
        super();
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object obj) {
        switch(this.kind) {
            case 0: {
                // Kind 0 ignores the emitted value and tags each profile field with the
                // "Registration" label; an empty list reports nothing.
                List profileFields = (List)this.first;
                DefaultRegisterRepository registerRepository = (DefaultRegisterRepository)this.second;
                // These checks throw if either captured object is null, before any field is
                // reported.
                Intrinsics.checkNotNullParameter(profileFields, "$profileFields");
                Intrinsics.checkNotNullParameter(registerRepository, "this$0");
                for(Object item: profileFields) {
                    ProfileField profileField = (ProfileField)item;
                    AnalyticsListener taggingPlan = registerRepository.registerTaggingPlan;
                    AppUtils.reportProfileUpdate(taggingPlan, "Registration", profileField);
                }
                return;
            }
            case 1: {
                List profileFields = (List)this.first;
                DefaultSocialLoginRepository socialLoginRepository = (DefaultSocialLoginRepository)this.second;
                // Kind 1 receives the failure itself and reports it once per profile field under
                // the "SocialLogin" label.
                Throwable throwable = (Throwable)obj;
                Intrinsics.checkNotNullParameter(profileFields, "$profileFields");
                Intrinsics.checkNotNullParameter(socialLoginRepository, "this$0");
                for(Object item: profileFields) {
                    ProfileField profileField = (ProfileField)item;
                    AnalyticsListener taggingPlan = socialLoginRepository.registerTaggingPlan;
                    // Because this check sits inside the loop, a null throwable only throws when
                    // the list has at least one field.
                    Intrinsics.checkNotNullExpressionValue(throwable, "it");
                    AppUtils.reportProfileError(taggingPlan, "SocialLogin", throwable, profileField);
                }
                return;
            }
            case 3: {
                HomeViewModel homeViewModel = (HomeViewModel)this.first;
                NavigationEntry navigationEntry = (NavigationEntry)this.second;
                // Kind 3 handles a navigation event for the given home entry: NavigateTo replaces
                // that entry's content with the destination, NavigateWithRequest hands the request
                // to the view model, and any other event is ignored.
                NavigationEvent navigationEvent = (NavigationEvent)obj;
                Intrinsics.checkNotNullParameter(homeViewModel, "this$0");
                Intrinsics.checkNotNullParameter(navigationEntry, "$entry");
                if(navigationEvent instanceof NavigationEvent.NavigateTo) {
                    Destination destination = ((NavigationEvent.NavigateTo)navigationEvent).getDestination();
                    homeViewModel.sendAction(new HomeViewModel.Action2.ReplaceContent(navigationEntry, destination));
                }
                else if(navigationEvent instanceof NavigationEvent.NavigateWithRequest) {
                    homeViewModel.onNavigationRequest(((NavigationEvent.NavigateWithRequest)navigationEvent).getRequest());
                }
                return;
            }
            case 5: {
                ExposeFreeCouponUseCase useCase = (ExposeFreeCouponUseCase)this.first;
                String param = (String)this.second;
                // Kind 5 tags why exposing the coupon for param failed.
                Throwable throwable = (Throwable)obj;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullParameter(param, "$param");
                tagging.FreeCouponTaggingPlan taggingPlan = useCase.getFreeCouponTaggingPlan();
                FreeCouponApiErrorException apiErrorException = throwable instanceof FreeCouponApiErrorException ? ((FreeCouponApiErrorException)throwable) : null;
                FreeCouponApiError apiError;
                FreeCouponErrorCode errorCode;
                String errorName;
                // The error name is the raw name of the coupon API error code when the throwable
                // is a FreeCouponApiErrorException carrying an error with a code and a name. If
                // any link in that chain is null, or the throwable is another type, the localized
                // message is used instead; for example, a plain IOException is tagged with its own
                // message.
                if(apiErrorException == null || (apiError = apiErrorException.getApiError()) == null || (errorCode = apiError.getCode()) == null || (errorName = errorCode.getRawName()) == null) {
                    errorName = throwable.getLocalizedMessage();
                }
                // If the fallback message is also null, this throws and nothing is tagged.
                Intrinsics.checkNotNullExpressionValue(errorName, "(it as? FreeCouponApiErr\u2026me ?: it.localizedMessage");
                taggingPlan.reportFreeCouponExposeError(param, errorName);
                return;
            }
            default: {
                // Every other kind handles a redeemed coupon: it joins the coupon's external offer
                // code, the submitted code and the pending request's form items into a
                // confirmation request and posts a ShowOffer effect.
                FreeCouponSubmissionViewModel viewModel = (FreeCouponSubmissionViewModel)this.first;
                FreeCouponSubmissionViewModel.ViewAction.CodeSubmitted submitCode = (FreeCouponSubmissionViewModel.ViewAction.CodeSubmitted)this.second;
                FreeCoupon freeCoupon = (FreeCoupon)obj;
                Intrinsics.checkNotNullParameter(viewModel, "this$0");
                Intrinsics.checkNotNullParameter(submitCode, "$this_execute");
                MutableLiveData stateLiveData = viewModel.getStateLiveData();
                String offerCode = freeCoupon.getFreeCouponType().getExternalOffer().getCode();
                String code = submitCode.getCode();
                PremiumFreeCouponSubmissionRequest submissionRequest = viewModel.getRequest();
                // The request must be set on the view model before a code is submitted; otherwise
                // this throws an uninitialized property error and no effect is posted.
                if(submissionRequest == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("request");
                    throw null;
                }
                List<FormItem> formItems = submissionRequest.getFormItems();
                PremiumFreeCouponOfferConfirmationRequest confirmationRequest = new PremiumFreeCouponOfferConfirmationRequest(offerCode, code, formItems);
                // postValue lets this run off the main thread; observers receive the effect later
                // on the main thread.
                stateLiveData.postValue(new Event<>(new FreeCouponSubmissionViewModel.Effect.ShowOffer(confirmationRequest)));
                return;
            }
        }
    }
}
