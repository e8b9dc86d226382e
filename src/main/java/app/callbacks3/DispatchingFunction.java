/*
 * Holds the lambda bodies for several RxJava pipelines in one Function, picked by caseIndex, with
 * two captured values. Cases 0 and 1 turn registration errors and events into RegistrationEvent
 * results or follow-up login calls. Case 2 wraps a billing purchase in a Completable. Case 3
 * builds the home screen state from a navigation list, and case 4 a layout failure result. Cases 5
 * and 6 post-process receipt checks. The fields are set once in the constructor and never change,
 * so one instance can be applied many times.
 */
package app.callbacks3;

import com.android.billingclient.api.Purchase;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.component.navigation.presentation.NavigationRequest;
import com.obnomex.feature.account.data.register.DefaultRegisterRepository;
import com.obnomex.feature.account.domain.register.SubmitRegistrationFormUseCaseImpl;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.sollevia.gigya.GigyaException;

import app.account.FormError;
import app.account.InvalidRequestError;
import app.account.SingleEmitterAdapter;
import app.billing.PurchaseFlow;
import app.callbacks4.MappingFunction;
import app.callbacks4.RegistrationEvent;
import fr.m6.m6replay.viewmodel.Event;
import app.premium.FreemiumPackInfo;
import kotlin.jvm.internal.Intrinsics;
import purchase.ReceiptCheckSuccess;

import consent4.DeviceConsent;
import consent4.TcStringState;

import form.validation.ValidationResult;

import fr.m6.m6replay.component.navigation.NavigationContext;
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel;
import fr.m6.m6replay.feature.layout.presentation.AppDestinationViewModel;
import fr.m6.m6replay.feature.premium.domain.freemium.usecase.SsoCheckReceiptUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.UnsetConsentStringForInvalidDeviceConsentUseCase;

import io.reactivex.rxjava3.core.Single;
import java.util.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;





// Function whose behaviour is selected by caseIndex, applied with two captured values.
public final class DispatchingFunction implements io.reactivex.rxjava3.functions.Function {
   /**
    * Chooses the branch in apply; the constructor stores it unchecked, so an index outside 0 to 6
    * only fails when apply runs.
    */
   public final int caseIndex;
   /**
    * Cast to a different type in each case, so the creator must pass the pair of values that
    * matches caseIndex or apply throws ClassCastException.
    */
   public final Object firstCaptured;
   public final Object secondCaptured;

   public DispatchingFunction(Object first, Object second, int index) {
      this.caseIndex = index;
      this.firstCaptured = first;
      this.secondCaptured = second;
   }

   /**
    * Casts the input o to the type its case expects and returns a Single, Maybe, Completable or
    * plain value; the caller must know which shape its index gives back.
    */
   @Override
   public final Object apply(Object o) {
      switch(this.caseIndex) {
      // Maps a registration failure to an event, so the error ends as a successful Single instead
      // of an error signal.
      case 0: {
         DefaultRegisterRepository repository = (DefaultRegisterRepository)this.firstCaptured;
         List valueFields = (List)this.secondCaptured;
         Throwable error = (Throwable)o;
         Intrinsics.checkNotNullParameter(repository, "this$0");
         Intrinsics.checkNotNullParameter(valueFields, "$valueFields");
         Single result;
         // Only this exception type carries form errors and an error code; any other Throwable
         // skips both and becomes a FailureEvent.
         if (error instanceof GigyaException) {
            GigyaException gigyaException = (GigyaException)error;
            Collection<FormError> errors = gigyaException.getErrors();
            boolean hasInvalidRequest = false;
            Iterator<FormError> iterator = errors.iterator();

            // Stops at the first InvalidRequestError; an empty error collection leaves the flag
            // false and leads to a MessageEvent.
            while(iterator.hasNext()) {
               if (iterator.next() instanceof InvalidRequestError) {
                  hasInvalidRequest = true;
                  break;
               }
            }

            // Both branches map the error through the repository's throwableMapper with the same
            // fields; they differ only in whether the error code goes into the event.
            if (hasInvalidRequest) {
               ValidationResult validationResult = repository.throwableMapper.mapThrowable(error, valueFields);
               result = Single.just(new RegistrationEvent.IdleEvent(validationResult));
            } else {
               int errorCode = gigyaException.getErrorCode();
               ValidationResult validationResult = repository.throwableMapper.mapThrowable(error, valueFields);
               result = Single.just(new RegistrationEvent.MessageEvent(errorCode, validationResult));
            }
         } else {
            Intrinsics.checkNotNullExpressionValue(error, "e");
            // A non-matching error has no field mapping, so the event gets an Error result with a
            // null payload.
            ValidationResult.Error validationError = new ValidationResult.Error(null);
            result = Single.just(new RegistrationEvent.FailureEvent(error, validationError));
         }

         return result;
      }
      // Continues after a registration event: only an IdleEvent goes on to a login call, and every
      // other event ends at once with its own result.
      case 1: {
         SubmitRegistrationFormUseCaseImpl useCase = (SubmitRegistrationFormUseCaseImpl)this.firstCaptured;
         List valueItems = (List)this.secondCaptured;
         RegistrationEvent event = (RegistrationEvent)o;
         Intrinsics.checkNotNullParameter(useCase, "this$0");
         Intrinsics.checkNotNullParameter(valueItems, "$valueItems");
         io.reactivex.rxjava3.core.Maybe result;
         if (event instanceof RegistrationEvent.IdleEvent) {
            io.reactivex.rxjava3.core.Maybe login = useCase.getLoginUseCase().invoke(valueItems);
            MappingFunction mapper = new MappingFunction(event, 0);
            Objects.requireNonNull(login);
            // The login Maybe is flatMapped so its value passes through MappingFunction built with
            // the same event; an empty login Maybe stays empty.
            result = login.flatMap(mapper);
         } else {
            // Non-idle events skip login; for example a MessageEvent from case 0 becomes a Maybe
            // that emits its validation result.
            result = io.reactivex.rxjava3.core.Maybe.just(event.getResult());
         }

         return result;
      }
      case 2: {
         String purchaseToken = (String)this.firstCaptured;
         PurchaseFlow purchaseFlow = (PurchaseFlow)this.secondCaptured;
         Purchase purchase = (Purchase)o;
         Intrinsics.checkNotNullParameter(purchaseToken, "$purchaseToken");
         Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
         SingleEmitterAdapter adapter = new SingleEmitterAdapter(purchase, purchaseToken, purchaseFlow);
         // Completable.create does nothing until subscribed, so the adapter only runs with the
         // purchase, token and flow when the Completable is subscribed.
         return io.reactivex.rxjava3.core.Completable.create(adapter);
      }
      // Builds the home content state from a fresh navigation list, working out both the requested
      // entry and the home entry.
      case 3: {
         HomeViewModel.RefreshData refreshData = (HomeViewModel.RefreshData)this.firstCaptured;
         HomeViewModel viewModel = (HomeViewModel)this.secondCaptured;
         List navigation = (List)o;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         NavigationRequest navigationRequest = refreshData.getNavigationRequest();
         int requestIndex;
         // With no navigation request the index is -1, which later selects the Unspecified
         // default.
         if (navigationRequest != null) {
            Intrinsics.checkNotNullExpressionValue(navigation, "navigation");
            requestIndex = viewModel.indexOfRequest(navigation, navigationRequest);
         } else {
            requestIndex = -1;
         }

         Intrinsics.checkNotNullExpressionValue(navigation, "navigation");
         Iterator iterator = navigation.iterator();
         int homeIndex = 0;

         // Position of the entry targeting the "home" alias, or -1 if none.
         while(true) {
            if (!iterator.hasNext()) {
               homeIndex = -1;
               break;
            }

            Target target = ((NavigationEntry)iterator.next()).getTarget();
            boolean isHome;
            if (target != null && target instanceof Target.Layout) {
               Target.Layout layout = (Target.Layout)target;
               isHome = Intrinsics.areEqual(layout.getType(), "alias") && Intrinsics.areEqual(layout.getId(), "home");
            } else {
               isHome = false;
            }

            if (isHome) {
               break;
            }

            ++homeIndex;
         }

         // A list with no home entry falls back to position 0; for example [A, home alias, B]
         // gives 1, while [A, B] gives 0.
         if (homeIndex <= -1) {
            homeIndex = 0;
         }

         // The elapsed-realtime stamp is read once here, after both indexes are found, and goes
         // unchanged into whichever Content is built.
         long elapsed = viewModel.getElapsedRealtime().invoke();
         HomeViewModel.ScreenState.Content content;
         // Three outcomes share the context, list, home index and timestamp and differ only in the
         // one-shot DefaultIndex event: Unspecified with no request, Forced(requestIndex) when the
         // request matched an entry, otherwise the request itself.
         if (navigationRequest == null) {
            NavigationContext context = refreshData.getContext();
            HomeViewModel.DefaultIndex.Unspecified unspecified = HomeViewModel.DefaultIndex.Unspecified.INSTANCE;
            Event event = new Event<>(unspecified);
            content = new HomeViewModel.ScreenState.Content(context, navigation, homeIndex, event, elapsed);
         } else if (requestIndex > -1) {
            NavigationContext context = refreshData.getContext();
            HomeViewModel.DefaultIndex.Forced forced = new HomeViewModel.DefaultIndex.Forced(requestIndex);
            Event event = new Event<>(forced);
            content = new HomeViewModel.ScreenState.Content(context, navigation, homeIndex, event, elapsed);
         } else {
            // A request that indexOfRequest could not place (-1) is passed on whole, so the screen
            // can deal with it.
            NavigationContext context = refreshData.getContext();
            HomeViewModel.DefaultIndex.DefaultWithNavigationRequest withRequest = new HomeViewModel.DefaultIndex.DefaultWithNavigationRequest(navigationRequest);
            Event event = new Event<>(withRequest);
            content = new HomeViewModel.ScreenState.Content(context, navigation, homeIndex, event, elapsed);
         }

         return content;
      }
      case 4: {
         AppDestinationViewModel.AppDestinationRequest request = (AppDestinationViewModel.AppDestinationRequest)this.firstCaptured;
         AppDestinationViewModel viewModel = (AppDestinationViewModel)this.secondCaptured;
         Throwable error = (Throwable)o;
         Intrinsics.checkNotNullParameter(request, "$request");
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Intrinsics.checkNotNullExpressionValue(error, "error");
         // The download-to-go flag is read when the error arrives, not when the request was made,
         // and goes into the Failure with the request and the error.
         boolean downloadToGoEnabled = viewModel.isDownloadToGoEnabledUseCase().execute();
         return new AppDestinationViewModel.LayoutResult.Failure(request, error, downloadToGoEnabled);
      }
      case 5: {
         SsoCheckReceiptUseCase useCase = (SsoCheckReceiptUseCase)this.firstCaptured;
         SsoCheckReceiptUseCase.Params params = (SsoCheckReceiptUseCase.Params)this.secondCaptured;
         FreemiumPackInfo packInfo = (FreemiumPackInfo)o;
         Intrinsics.checkNotNullParameter(useCase, "this$0");
         Intrinsics.checkNotNullParameter(params, "$param");
         // An inactive pack is emitted at once; an active one waits for the refresh below.
         Single result = Single.just(packInfo);
         if (packInfo.active) {
            io.reactivex.rxjava3.core.Completable update = useCase.getSubscriptionRepository().refresh(params.getPremiumAuthenticatedUserInfo());
            Objects.requireNonNull(update);
            // delaySubscription subscribes to the refresh Completable first and only emits
            // packInfo once it completes, so an error in the refresh fails this Single and
            // packInfo is not emitted.
            result = result.delaySubscription(update);
         }

         return result;
      }
      case 6: {
         CheckReceiptUseCase useCase = (CheckReceiptUseCase)this.firstCaptured;
         CheckReceiptUseCase.Param param = (CheckReceiptUseCase.Param)this.secondCaptured;
         ReceiptCheckSuccess success = (ReceiptCheckSuccess)o;
         Intrinsics.checkNotNullParameter(useCase, "this$0");
         Intrinsics.checkNotNullParameter(param, "$param");
         // The promo-code tagging call runs on every successful check, before the acknowledgement
         // test, using the offer code, variant id and PSP code.
         useCase.getTaggingPlan().onPromoCodeApplied(param.getOffer().getCode(), param.getVariantId(), param.getPspCode());
         // The purchase is consumed here only when the server reports it does not acknowledge
         // purchases and the source is StoreBilling; all other cases go straight to the
         // subscription.
         if (!success.getServerSupportsPurchaseAcknowledgement()) {
            CheckReceiptUseCase.Param.Source source = param.getType();
            if (source instanceof CheckReceiptUseCase.Param.Source.StoreBilling) {
               io.reactivex.rxjava3.core.Completable acknowledge = useCase.getStoreBillingRepository().consumePurchase(((CheckReceiptUseCase.Param.Source.StoreBilling)source).getPurchase());
               Objects.requireNonNull(acknowledge);
               // onErrorComplete drops any consume failure, so the subscription is emitted whether
               // or not consumePurchase succeeds.
               return acknowledge.onErrorComplete().toSingleDefault(success.getSubscription());
            }
         }

         return Single.just(success.getSubscription());
      }
      }
      // No creator passes another index (see the README).
      throw new IllegalArgumentException("caseIndex " + this.caseIndex);
   }
}
