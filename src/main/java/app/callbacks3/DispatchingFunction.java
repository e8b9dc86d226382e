package app.callbacks3;

import com.android.billingclient.api.Purchase;
import com.obnomex.component.layout.model.Target;
import com.obnomex.component.layout.model.navigation.NavigationEntry;
import com.obnomex.component.navigation.presentation.NavigationRequest;
import com.obnomex.feature.account.data.register.DefaultRegisterRepository;
import com.obnomex.feature.account.domain.register.SubmitRegistrationFormUseCaseImpl;
import com.obnomex.feature.consent.common.model.ConsentDetails;
import com.sollevia.gigya.GigyaException;

import app.account.GigyaError;
import app.account.InvalidRequestError;
import app.account.SingleEmitterAdapter;
import app.billing.PurchaseFlow;
import app.callbacks4.MappingFunction;
import app.callbacks4.RegistrationEvent;
import app.dispatch.FeatureCallback;
import app.dispatch3.ResultMapper;
import app.event.Event;
import app.mapping.IndexedMapper;
import app.premium.FreemiumPackInfo;
import purchase.ReceiptCheckSuccess;

import consent4.DeviceConsent;
import consent4.TcStringState;

import form.validation.ValidationResult;

import fr.m6.m6replay.component.navigation.NavigationContext;
import fr.m6.m6replay.feature.home.presentation.viewmodel.HomeViewModel;
import fr.m6.m6replay.feature.layout.presentation.AppDestinationViewModel;
import fr.m6.m6replay.feature.premium.domain.freemium.usecase.SsoCheckReceiptUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.LegacyGetSubscriptionFlowExtraUseCase;
import fr.m6.m6replay.model.replay.Media;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.GetDeviceConsentUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.MapDeviceConsentToConsentStringUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.gdpr.common.domain.usecase.UnsetConsentStringForInvalidDeviceConsentUseCase;

import g10.t_2;

import j$.util.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import o10.o_2;

import premium4.ExtraSupplier;
import premium4.GetSubscriptionFlowExtraUseCase;

import rx.operators.l_2;
import rx.operators.m_2;
import rx.operators.s_2;

import t10.w_2;

// Function whose behaviour is selected by caseIndex, applied with two captured values.
public final class DispatchingFunction implements i10.g_2 {
   /**
    * caseIndex fixes which branch apply runs. The types of both captured values and of the
    * argument depend on it, so a mismatch fails with ClassCastException.
    */
   public final int caseIndex;
   public final Object firstCaptured;
   public final Object secondCaptured;

   public DispatchingFunction(Object first, Object second, int index) {
      this.caseIndex = index;
      this.firstCaptured = first;
      this.secondCaptured = second;
   }

   @Override
   public final Object apply(Object o) {
      switch(this.caseIndex) {
      case 0: {
         DefaultRegisterRepository repository = (DefaultRegisterRepository)this.firstCaptured;
         List valueFields = (List)this.secondCaptured;
         Throwable error = (Throwable)o;
         ac.e_2.e(repository, "this$0");
         ac.e_2.e(valueFields, "$valueFields");
         t_2 result;
         // Gigya failures are split by content. Any InvalidRequestError yields an IdleEvent
         // carrying the mapped field errors; other Gigya errors yield a MessageEvent with the
         // error code. An empty error collection also takes the MessageEvent branch.
         if (error instanceof GigyaException) {
            GigyaException gigyaException = (GigyaException)error;
            Collection<GigyaError> errors = gigyaException.getErrors();
            boolean hasInvalidRequest = false;
            Iterator<GigyaError> iterator = errors.iterator();

            while(iterator.hasNext()) {
               if (iterator.next() instanceof InvalidRequestError) {
                  hasInvalidRequest = true;
                  break;
               }
            }

            if (hasInvalidRequest) {
               ValidationResult validationResult = repository.throwableMapper.map(error, valueFields);
               result = t_2.t(new RegistrationEvent.IdleEvent(validationResult));
            } else {
               int errorCode = gigyaException.getErrorCode();
               ValidationResult validationResult = repository.throwableMapper.map(error, valueFields);
               result = t_2.t(new RegistrationEvent.MessageEvent(errorCode, validationResult));
            }
         } else {
            // Any other throwable becomes a FailureEvent whose validation error carries no detail.
            ac.e_2.d(error, "e");
            ValidationResult.Error validationError = new ValidationResult.Error(null);
            result = t_2.t(new RegistrationEvent.FailureEvent(error, validationError));
         }

         return result;
      }
      case 1: {
         SubmitRegistrationFormUseCaseImpl useCase = (SubmitRegistrationFormUseCaseImpl)this.firstCaptured;
         List valueItems = (List)this.secondCaptured;
         RegistrationEvent event = (RegistrationEvent)o;
         ac.e_2.e(useCase, "this$0");
         ac.e_2.e(valueItems, "$valueItems");
         g10.h_2 result;
         // Only an IdleEvent goes on to log in with the form values. Every other event
         // short-circuits with its own result.
         if (event instanceof RegistrationEvent.IdleEvent) {
            g10.h_2 login = useCase.loginUseCase.execute(valueItems);
            MappingFunction mapper = new MappingFunction(event, 0);
            Objects.requireNonNull(login);
            result = new m_2<>(login, mapper);
         } else {
            result = g10.h_2.i(event.getResult());
         }

         return result;
      }
      case 2: {
         String purchaseToken = (String)this.firstCaptured;
         PurchaseFlow purchaseFlow = (PurchaseFlow)this.secondCaptured;
         Purchase purchase = (Purchase)o;
         ac.e_2.e(purchaseToken, "$purchaseToken");
         ac.e_2.e(purchaseFlow, "this$0");
         SingleEmitterAdapter adapter = new SingleEmitterAdapter(purchase, purchaseToken, purchaseFlow);
         return new o10.d_2(adapter);
      }
      case 3: {
         HomeViewModel.RefreshData refreshData = (HomeViewModel.RefreshData)this.firstCaptured;
         HomeViewModel viewModel = (HomeViewModel)this.secondCaptured;
         List navigation = (List)o;
         ac.e_2.e(viewModel, "this$0");
         NavigationRequest navigationRequest = refreshData.navigationRequest;
         // Stays -1 when there is no navigation request. When there is one, indexOfRequest decides
         // the value.
         int requestIndex;
         if (navigationRequest != null) {
            ac.e_2.d(navigation, "navigation");
            requestIndex = viewModel.indexOfRequest(navigation, navigationRequest);
         } else {
            requestIndex = -1;
         }

         ac.e_2.d(navigation, "navigation");
         Iterator iterator = navigation.iterator();
         int homeIndex = 0;

         // Position of the entry targeting the "home" alias, or -1 if none.
         while(true) {
            if (!iterator.hasNext()) {
               homeIndex = -1;
               break;
            }

            Target target = ((NavigationEntry)iterator.next()).target;
            boolean isHome;
            if (target != null && target instanceof Target.Layout) {
               Target.Layout layout = (Target.Layout)target;
               isHome = ac.e_2.a(layout.type, "alias") && ac.e_2.a(layout.id, "home");
            } else {
               isHome = false;
            }

            if (isHome) {
               break;
            }

            ++homeIndex;
         }

         // With no home entry the home index falls back to 0, the first entry.
         if (homeIndex <= -1) {
            homeIndex = 0;
         }

         long elapsed = viewModel.elapsedRealtime.invoke();
         HomeViewModel.ScreenState.Content content;
         // Default tab choice: no request gives Unspecified, a request found in the list forces
         // its index, and a request not found is carried along as DefaultWithNavigationRequest.
         // The home index and elapsed time are passed the same way in all three.
         if (navigationRequest == null) {
            NavigationContext context = refreshData.context;
            HomeViewModel.DefaultIndex.Unspecified unspecified = HomeViewModel.DefaultIndex.Unspecified.INSTANCE;
            Event event = new Event<>(unspecified);
            content = new HomeViewModel.ScreenState.Content(context, navigation, homeIndex, event, elapsed);
         } else if (requestIndex > -1) {
            NavigationContext context = refreshData.context;
            HomeViewModel.DefaultIndex.Forced forced = new HomeViewModel.DefaultIndex.Forced(requestIndex);
            Event event = new Event<>(forced);
            content = new HomeViewModel.ScreenState.Content(context, navigation, homeIndex, event, elapsed);
         } else {
            NavigationContext context = refreshData.context;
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
         ac.e_2.e(request, "$request");
         ac.e_2.e(viewModel, "this$0");
         ac.e_2.d(error, "error");
         // The failure records whether download-to-go is enabled when the error arrives.
         boolean downloadToGoEnabled = viewModel.isDownloadToGoEnabledUseCase.execute();
         return new AppDestinationViewModel.LayoutResult.Failure(request, error, downloadToGoEnabled);
      }
      case 5: {
         SsoCheckReceiptUseCase useCase = (SsoCheckReceiptUseCase)this.firstCaptured;
         SsoCheckReceiptUseCase.Params params = (SsoCheckReceiptUseCase.Params)this.secondCaptured;
         FreemiumPackInfo packInfo = (FreemiumPackInfo)o;
         ac.e_2.e(useCase, "this$0");
         ac.e_2.e(params, "$param");
         t_2 result = t_2.t(packInfo);
         // Only an active pack triggers a subscription update for the authenticated user. Inactive
         // packs skip it.
         if (packInfo.active) {
            g10.a_2 update = useCase.subscriptionRepository.updateSubscriptions(params.premiumAuthenticatedUserInfo);
            Objects.requireNonNull(update);
            result = new t10.d_2<>(result, update);
         }

         return result;
      }
      case 6: {
         CheckReceiptUseCase useCase = (CheckReceiptUseCase)this.firstCaptured;
         CheckReceiptUseCase.Param param = (CheckReceiptUseCase.Param)this.secondCaptured;
         ReceiptCheckSuccess success = (ReceiptCheckSuccess)o;
         ac.e_2.e(useCase, "this$0");
         ac.e_2.e(param, "$param");
         // The receipt check is reported before any acknowledgement is built, so it is tagged
         // whichever path follows.
         useCase.taggingPlan.reportReceiptCheck(param.offer.code, param.variantId, param.pspCode);
         // The purchase is acknowledged from the client only when the server does not support
         // acknowledgement and the purchase came through store billing.
         if (!success.serverSupportsPurchaseAcknowledgement) {
            CheckReceiptUseCase.Param.Source source = param.type;
            if (source instanceof CheckReceiptUseCase.Param.Source.StoreBilling) {
               g10.a_2 acknowledge = useCase.storeBillingRepository.acknowledgePurchase(((CheckReceiptUseCase.Param.Source.StoreBilling)source).purchase);
               Objects.requireNonNull(acknowledge);
               return new o_2(acknowledge).B(success.subscription);
            }
         }

         // Server-acknowledged purchases, and sources other than store billing, return the
         // subscription without an acknowledgement step.
         return t_2.t(success.subscription);
      }
      case 7: {
         GetSubscriptionFlowExtraUseCase.Param param = (GetSubscriptionFlowExtraUseCase.Param)this.firstCaptured;
         LegacyGetSubscriptionFlowExtraUseCase useCase = (LegacyGetSubscriptionFlowExtraUseCase)this.secondCaptured;
         Optional optional = (Optional)o;
         ac.e_2.e(param, "$param");
         ac.e_2.e(useCase, "this$0");
         // The media's program id takes precedence. Without media, the param's programId is used
         // as is.
         Media media = (Media)optional.orElse(null);
         Long programId;
         if (media != null) {
            programId = Long.valueOf(media.getProgramId());
         } else {
            programId = param.programId;
         }

         ExtraSupplier supplier = new ExtraSupplier(programId, useCase);
         return new t10.c_2<>(supplier).u(new ResultMapper(optional, 2));
      }
      default: {
         GetDeviceConsentUseCase useCase = (GetDeviceConsentUseCase)this.firstCaptured;
         String deviceId = (String)this.secondCaptured;
         DeviceConsent deviceConsent = (DeviceConsent)o;
         ac.e_2.e(useCase, "this$0");
         ac.e_2.e(deviceId, "$deviceId");
         UnsetConsentStringForInvalidDeviceConsentUseCase unsetUseCase = useCase.unsetConsentStringUseCase;
         ac.e_2.d(deviceConsent, "deviceConsent");
         Objects.requireNonNull(unsetUseCase);
         // With no consent at all, the TC string is marked absent.
         if (deviceConsent.hasAnyConsent()) {
            // The consent string is kept only when every consent is explicit.
            boolean allExplicit;
            // An empty consent list counts as not all explicit, so it also clears the TC string.
            if (!deviceConsent.consents.isEmpty()) {
               ArrayList consents = deviceConsent.consents;
               allExplicit = true;
               Iterator iterator = consents.iterator();

               while(iterator.hasNext()) {
                  if (((ConsentDetails)iterator.next()).form != ConsentDetails.ConsentForm.EXPLICIT) {
                     allExplicit = false;
                     break;
                  }
               }
            } else {
               allExplicit = false;
            }

            if (!allExplicit) {
               unsetUseCase.tcStringSupplier.set(TcStringState.Absent.INSTANCE);
            }
         } else {
            unsetUseCase.tcStringSupplier.set(TcStringState.Absent.INSTANCE);
         }

         MapDeviceConsentToConsentStringUseCase mapUseCase = useCase.mapDeviceConsentToConsentStringUseCase;
         Objects.requireNonNull(mapUseCase);
         g10.h_2 consentString;
         // No TCF config is fetched when tcfConfigBaseUrl is missing or empty, when there is no
         // consent, or when a TC string is already present.
         if (mapUseCase.config.getString("tcfConfigBaseUrl", "").length() == 0) {
            consentString = q10.g_2.u;
         } else if (deviceConsent.hasAnyConsent() && !(mapUseCase.tcStringConsumer.get() instanceof TcStringState.Present)) {
            t_2 tcfConfig = mapUseCase.tcfServer.getTcfConfig().u(new IndexedMapper(mapUseCase, deviceConsent, 3));
            consentString = new w_2<>(tcfConfig);
         } else {
            consentString = q10.g_2.u;
         }

         MappingFunction mapper = new MappingFunction(useCase, 13);
         l_2 mapped = new l_2<>(consentString, mapper);
         ResultMapper resultMapper = new ResultMapper(deviceConsent, 7);
         s_2 withResult = new s_2<>(mapped, resultMapper);
         FeatureCallback callback = new FeatureCallback(useCase, deviceId, 3);
         k10.a_2.g_2 emptyAction = k10.a_2.d;
         return new q10.x_2<>(withResult, emptyAction, callback, emptyAction).c(deviceConsent);
      }
      }
   }
}
