/*
 * Routes every RxJava apply call to one of several mapping steps, chosen by the integer branch
 * fixed at construction. Each branch casts the stored target and the incoming value to the types
 * it expects, then either returns a plain value or returns a new Single or Observable for the
 * caller to flatten. The steps cover error fallbacks, billing record conversion, list paging, cast
 * gating, server response unwrapping, mapping server subscriptions to domain models, and reducing
 * a subscription list to one status. Both fields are final, so one instance applies the same step
 * to every value it receives.
 */
package app.dispatch6;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import app.account.GigyaResponse;
import app.auth2.SwitchingMapper;
import app.billing.PurchaseFlow;
import app.cast.CastRestriction;
import app.cast3.CastEnabledFeature;
import app.callbacks3.ActionConsumer;
import app.callbacks3.MappingFunction;
import app.callbacks3.MappingFunction2;
import app.config.ConfigStore;
import app.config3.FeatureFlags;
import app.consent5.ConsentContent;
import app.consent5.Purpose;
import app.coupon.CouponConfig;
import app.navigation3.PageInfo;
import app.offers.config.OffersMapper;
import app.profile3.AccountInfo;
import app.util2.PlayerUtils;
import app.util5.CommonUtilsKt;
import validation.PasswordValidator;

import billing.PurchaseMappingKt;

import ads.vast.loader.AdTransformer;

import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.SkuDetails;
import com.obnomex.component.layout.model.Item;
import com.obnomex.feature.account.data.register.DefaultRegisterRepository;
import com.obnomex.feature.account.data.sociallogin.DefaultSocialLoginRepository;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;
import com.sollevia.gigya.GigyaException;

import fr.m6.m6replay.billing.domain.model.StoreBillingProductType;
import fr.m6.m6replay.billing.domain.model.StoreBillingPurchase;
import fr.m6.m6replay.feature.norremex.presentation.NorreMexViewModel;
import fr.m6.m6replay.feature.premium.data.offer.api.PremiumOfferServer;
import fr.m6.m6replay.feature.premium.data.offer.model.Offer;
import fr.m6.m6replay.feature.premium.data.subscription.SubscriptionRepositoryImpl;
import fr.m6.m6replay.feature.premium.data.subscription.api.PremiumSubscriptionServer;
import fr.m6.m6replay.feature.premium.data.subscription.api.SubscriptionApiErrorException;
import fr.m6.m6replay.feature.premium.data.subscription.model.Subscription;
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionContract;
import fr.m6.m6replay.feature.premium.data.subscription.model.UserSubscriptions;
import fr.m6.m6replay.feature.premium.domain.freecoupon.usecase.ExposeFreeCouponUseCase;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.subscription.model.ReplacedBy;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.SubscriptionStatus;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.UserSubscriptionStatusUseCase;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordViewModel;
import fr.m6.m6replay.media.download.ExoPlayerVideoDownloader;
import fr.m6.m6replay.media.download.usecases.GetDownloadUseCase;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;

import io.reactivex.rxjava3.functions.Function;
import kotlin.jvm.functions.Function1;



import kotlin.text.StringsKt;

import java.util.Optional;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import kotlin.NoWhenBranchMatchedException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implemented as a raw Function, so the compiler checks no types; a target or value of the wrong
 * class for the chosen branch fails only at the cast inside that branch.
 */
public final class ApplyDispatcher implements Function {
   /**
    * Picks which case of apply runs; a value with no matching case makes apply return its input as
    * is.
    */
   public final int branch;
   /**
    * Object the chosen branch works on, such as a repository, server, use case or a captured
    * value; its required class depends entirely on branch.
    */
   public final Object target;

   /**
    * Takes the target first and the branch second, the reverse of the field order.
    */
   public ApplyDispatcher(Object target, int branch) {
      this.branch = branch;
      this.target = target;
   }

   @Override
   public final Object apply(Object value) throws GigyaException, SubscriptionApiErrorException, JSONException {
      int branch = this.branch;
      // Branches 0 to 16 (but 1, 12 and 14) are explicit. Every other value, negative ones
      // included, returns value unchanged.
      switch(branch) {
      case 0:
         // The incoming Throwable is cast but never read: the error is dropped and the stored
         // account is returned in its place.
         AccountInfo updatedAccount = (AccountInfo)this.target;
         Throwable error = (Throwable)value;
         // Fails fast if the captured account is null instead of passing null downstream.
         Intrinsics.checkNotNullParameter(updatedAccount, "$updatedAccount");
         value = updatedAccount;
         break;
      case 2:
         DefaultSocialLoginRepository defaultSocialLoginRepository = (DefaultSocialLoginRepository)this.target;
         AccountInfo socialAccountInfo = (AccountInfo)value;
         Intrinsics.checkNotNullParameter(defaultSocialLoginRepository, "this$0");
         // Returns the next-step stream with the social account bound into the mapper, so the
         // caller gets a reactive source rather than a plain value and must flatten it.
         value = defaultSocialLoginRepository.getAccountNextStepUseCase.invoke().map(new SwitchingMapper(socialAccountInfo, 0));
         break;
      case 3:
         PurchaseFlow purchaseFlow = (PurchaseFlow)this.target;
         // The pair carries the product details first and the purchase outcome second; both casts
         // depend on that order.
         kotlin.Pair pair = (kotlin.Pair)value;
         Intrinsics.checkNotNullParameter(purchaseFlow, "this$0");
         SkuDetails skuDetails = (SkuDetails)pair.getFirst();
         PurchaseFlow.PurchaseResult purchaseResult = (PurchaseFlow.PurchaseResult)pair.getSecond();
         // The SKU type read here is reused by both result paths: toPurchase gets it directly and
         // the history path turns it into a product type.
         String skuType = skuDetails.getType();
         Intrinsics.checkNotNullExpressionValue(skuType, "skuDetails.type");
         String packageName = purchaseFlow.getContext().getPackageName();
         Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
         // A live purchase is handed to the shared mapper; only history records are rebuilt by
         // hand below.
         if(purchaseResult instanceof PurchaseFlow.PurchaseResult.Purchased) {
            value = PurchaseMappingKt.toPurchase(((PurchaseFlow.PurchaseResult.Purchased)purchaseResult).getPurchase(), skuType);
            return value;
         }

         // Any outcome other than Purchased or HistoryRecord ends the stream with
         // NoWhenBranchMatchedException.
         if(!(purchaseResult instanceof PurchaseFlow.PurchaseResult.HistoryRecord)) {
            throw new NoWhenBranchMatchedException();
         }

         PurchaseHistoryRecord historyRecord = ((PurchaseFlow.PurchaseResult.HistoryRecord)purchaseResult).getPurchaseHistoryRecord();
         Intrinsics.checkNotNullParameter(historyRecord, "<this>");
         StoreBillingProductType productType = PurchaseMappingKt.fromSkuType(skuType);
         // Only the first SKU of the record is kept; an empty SKU list makes first() throw
         // NoSuchElementException.
         Object firstSku = CollectionsKt.first(historyRecord.getSkus());
         Intrinsics.checkNotNullExpressionValue(firstSku, "skus.first()");
         String sku = (String)firstSku;
         // Throws JSONException if the record's original JSON cannot be parsed.
         JSONObject parsedJson = new JSONObject(historyRecord.getOriginalJson());
         // Prefers the "token" key and falls back to "purchaseToken"; when neither exists
         // optString yields an empty string, so the token is never null.
         String purchaseToken = parsedJson.optString("token", parsedJson.optString("purchaseToken"));
         Intrinsics.checkNotNullExpressionValue(purchaseToken, "purchaseToken");
         // optLong gives 0 when purchaseTime is missing.
         long purchaseTime = parsedJson.optLong("purchaseTime");
         // Every purchase rebuilt from a history record is given the DEFERRED state, whatever the
         // record says.
         StoreBillingPurchase.State state = StoreBillingPurchase.State.DEFERRED;
         // The original JSON is parsed a second time so packageName is added to a separate object;
         // that copy, not the record text, is what gets encoded.
         JSONObject originalJson = new JSONObject(historyRecord.getOriginalJson());
         originalJson.put("packageName", packageName);
         // Serialization goes through the New Relic instrumentation wrapper around
         // JSONObject.toString.
         String originalJsonString = JSONObjectInstrumentation.toString(originalJson);
         Intrinsics.checkNotNullExpressionValue(originalJsonString, "JSONObject(originalJson)\u2026ageName)\n    }.toString()");
         // The payload passed last is the Base64 form of the JSON with packageName included.
         value = new StoreBillingPurchase(productType, sku, null, purchaseToken, purchaseTime, state, false, false, PurchaseMappingKt.encodeBase64(originalJsonString));
         return value;
      case 4:
         Function1 block = (Function1)this.target;
         PurchaseFlow flow = (PurchaseFlow)value;
         Intrinsics.checkNotNullParameter(block, "$block");
         Intrinsics.checkNotNullExpressionValue(flow, "it");
         // The block's result is cast to SingleSource, so this branch only fits blocks that return
         // a Single-like source for a flatMap.
         value = (io.reactivex.rxjava3.core.SingleSource)block.invoke(flow);
         break;
      case 5:
         CastEnabledFeature castEnabledFeature = (CastEnabledFeature)this.target;
         Boolean enabled = (Boolean)value;
         Intrinsics.checkNotNullParameter(castEnabledFeature, "this$0");
         // The Boolean is unboxed on the next line, so it must not be null.
         Intrinsics.checkNotNullExpressionValue(enabled, "enabled");
         // When casting is disabled, the delegate is not observed and the result is built from
         // CastRestriction.Blocked.
         if(enabled.booleanValue()) {
            // Returns the delegate's visibility stream itself, so the caller has to flatten the
            // returned Observable.
            value = castEnabledFeature.getDelegate().observeVisible();
         } else {
            value = Observable.just(CastRestriction.Blocked.INSTANCE);
         }
         break;
      case 6:
         PageInfo pageInfo = (PageInfo)this.target;
         // Slices one page out of the full item list; missing positions are filled with null Items
         // so a page keeps its full width where the list ends early.
         List items = (List)value;
         Intrinsics.checkNotNullExpressionValue(items, "items");
         int fromIndex = pageInfo.getFromItemIndex();
         int toIndex = pageInfo.getToItemIndex();
         // Page starts past the loaded items, e.g. size 5, from 10, to 15: the result is five
         // nulls.
         if(fromIndex >= items.size()) {
            // Expects fromIndex no greater than toIndex, since the difference sizes the array.
            value = ArraysKt.asList(new Item[toIndex - fromIndex]);
         } else if(toIndex > items.size()) {
            Item[] missingItems = new Item[toIndex - items.size()];
            value = CollectionsKt.plus(items.subList(fromIndex, items.size()), missingItems);
         } else {
            // Whole page is present, so the result is a subList view backed by items rather than a
            // new list.
            value = items.subList(fromIndex, toIndex);
         }
         break;
      case 7:
         NorreMexViewModel.UpdateEvent.UpdateNorreMex update = (NorreMexViewModel.UpdateEvent.UpdateNorreMex)this.target;
         // The error is discarded; the state shown is built only from the stored update.
         Throwable updateError = (Throwable)value;
         Intrinsics.checkNotNullParameter(update, "$this_execute");
         // Shows content with the negation of the update's value.
         value = new NorreMexViewModel.ViewState.ShowContent(!update.getValue(), true);
         break;
      case 8:
         PremiumOfferServer premiumOfferServer = (PremiumOfferServer)this.target;
         List offers = (List)value;
         Intrinsics.checkNotNullParameter(premiumOfferServer, "this$0");
         Intrinsics.checkNotNullExpressionValue(offers, "it");
         // Offer configs are fetched once per incoming list and combined with that list by the
         // mapper, so the result is a Single the caller must flatten.
         Single offersConfigsSingle = premiumOfferServer.getOfferConfigsProvider().getConfigs();
         Intrinsics.checkNotNullExpressionValue(offersConfigsSingle, "offersConfigsSingle");
         value = offersConfigsSingle.map(new OffersMapper(offers, 0));
         break;
      case 9:
         SubscriptionRepositoryImpl subscriptionRepository = (SubscriptionRepositoryImpl)this.target;
         // Turns server subscriptions into domain subscriptions in two passes: the first maps each
         // current subscription, the second adds downgrade details to Play Store ones.
         UserSubscriptions userSubscriptions = (UserSubscriptions)value;
         Intrinsics.checkNotNullParameter(subscriptionRepository, "this$0");
         Iterable currentSubscriptions = userSubscriptions.getCurrent();
         ConfigStore configStore = subscriptionRepository.getConfig();
         // Play services availability is read once per emission, so every subscription in this
         // batch sees the same answer.
         boolean billingAvailable = (Boolean)subscriptionRepository.getPlayServicesAvailable().invoke();
         Intrinsics.checkNotNullParameter(currentSubscriptions, "<this>");
         Intrinsics.checkNotNullParameter(configStore, "config");
         // Holds only subscriptions that have both a current contract and a variant, so it can be
         // shorter than the current list.
         ArrayList mappedSubscriptions = new ArrayList<>();
         for(Subscription subscription : (Iterable<Subscription>)currentSubscriptions) {
            SubscriptionContract currentContract = subscription.getCurrentContract();
            fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription mappedSubscription;
            Offer.Variant variant;
            // A subscription without a current contract, or whose contract has no variant, maps to
            // null and is dropped below.
            if(currentContract != null && (variant = currentContract.getVariant()) != null) {
               Offer offer = subscription.getOffer();
               SubscriptionMethod.NotSubscribable.Reason noSupportedPsp = SubscriptionMethod.NotSubscribable.Reason.NO_SUPPORTED_PSP;
               SubscriptionContract.PaymentMethod paymentMethod = currentContract.getPaymentMethod();
               SubscribableOffer subscribableOffer;
               // Google Play contracts are subscribable only when billing is available and a PSP
               // matches the "inAppCodeStore" config value; otherwise the offer is marked
               // NotSubscribable with the matching reason.
               if(paymentMethod instanceof SubscriptionContract.PaymentMethod.GooglePlay) {
                  if(billingAvailable) {
                     String codeStore = configStore.getStringValue("inAppCodeStore");
                     Offer.Variant.Psp psp;
                     if(codeStore != null && (psp = PlayerUtils.INSTANCE.findPsp(variant, codeStore)) != null) {
                        String pspType = psp.getType();
                        // A PSP with no type is given an empty string.
                        SubscriptionMethod.StoreBilling storeBilling = new SubscriptionMethod.StoreBilling(psp.getCode(), pspType == null?"":pspType, variant.getStoreCode(), null, variant.isRecurring(), psp.getProductId(), null);
                        subscribableOffer = CommonUtilsKt.toSubscribableOffer(new kotlin.Triple<>(offer, variant, storeBilling), null);
                     } else {
                        SubscriptionMethod.NotSubscribable notSubscribable = new SubscriptionMethod.NotSubscribable(noSupportedPsp);
                        subscribableOffer = CommonUtilsKt.toSubscribableOffer(new kotlin.Triple<>(offer, variant, notSubscribable), null);
                     }
                  } else {
                     SubscriptionMethod.NotSubscribable notSubscribable = new SubscriptionMethod.NotSubscribable(SubscriptionMethod.NotSubscribable.Reason.BILLING_SERVICES_UNAVAILABLE);
                     subscribableOffer = CommonUtilsKt.toSubscribableOffer(new kotlin.Triple<>(offer, variant, notSubscribable), null);
                  }
               } else if(paymentMethod instanceof SubscriptionContract.PaymentMethod.FreeCoupon) {
                  String codeStore = CouponConfig.getCodeStore(configStore);
                  Offer.Variant.Psp psp;
                  if(codeStore != null && (psp = PlayerUtils.INSTANCE.findPsp(variant, codeStore)) != null) {
                     String pspType = psp.getType();
                     if(pspType == null) {
                        pspType = "";
                     }

                     SubscriptionMethod.Coupon coupon = new SubscriptionMethod.Coupon(psp.getCode(), pspType, variant.getStoreCode());
                     subscribableOffer = CommonUtilsKt.toSubscribableOffer(new kotlin.Triple<>(offer, variant, coupon), null);
                  } else {
                     SubscriptionMethod.NotSubscribable notSubscribable = new SubscriptionMethod.NotSubscribable(noSupportedPsp);
                     subscribableOffer = CommonUtilsKt.toSubscribableOffer(new kotlin.Triple<>(offer, variant, notSubscribable), null);
                  }
               } else {
                  // Every other payment method yields NO_SUPPORTED_PSP.
                  SubscriptionMethod.NotSubscribable notSubscribable = new SubscriptionMethod.NotSubscribable(noSupportedPsp);
                  subscribableOffer = CommonUtilsKt.toSubscribableOffer(new kotlin.Triple<>(offer, variant, notSubscribable), null);
               }

               Long dueDate = currentContract.getDueDate();
               // The current contract is converted separately from the full contract list built
               // below.
               fr.m6.m6replay.feature.premium.domain.subscription.model.SubscriptionContract mappedContract = CommonUtilsKt.toSubscriptionContract(subscription.getCurrentContract());
               Iterable contracts = subscription.getContracts();
               Intrinsics.checkNotNullParameter(contracts, "<this>");
               // collectionSizeOrDefault gives the size of a Collection or 10 otherwise; it only
               // presizes the list.
               int contractCount = CollectionsKt.collectionSizeOrDefault(contracts, 10);
               ArrayList<fr.m6.m6replay.feature.premium.domain.subscription.model.SubscriptionContract> mappedContracts = new ArrayList<>(contractCount);
               for(SubscriptionContract contract : (Iterable<SubscriptionContract>)contracts) {
                  mappedContracts.add(CommonUtilsKt.toSubscriptionContract(contract));
               }

               // The same payment method is checked again, this time to pick the domain payment
               // method rather than the subscribable offer.
               SubscriptionContract.PaymentMethod contractPaymentMethod = currentContract.getPaymentMethod();
               fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod subscriptionMethod;
               if(contractPaymentMethod instanceof SubscriptionContract.PaymentMethod.GooglePlay) {
                  SubscriptionContract.PaymentMethod.GooglePlay googlePlay = (SubscriptionContract.PaymentMethod.GooglePlay)contractPaymentMethod;
                  String orderId = googlePlay.getOrderId();
                  String playPurchaseToken = googlePlay.getPurchaseToken();
                  // The three nulls are editable, upgradable and downgraded, matching the copy
                  // order used in the second pass, where only downgraded gets filled.
                  subscriptionMethod = new fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod.PlayStore(orderId, playPurchaseToken, null, null, null);
               } else if(contractPaymentMethod instanceof SubscriptionContract.PaymentMethod.ApplePay) {
                  // Apple Pay contracts carry no method in the domain model; unlisted payment
                  // kinds become UnknownMethod.
                  subscriptionMethod = fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod.NoMethod.INSTANCE;
               } else if(contractPaymentMethod instanceof SubscriptionContract.PaymentMethod.Partner) {
                  String partnerCode = ((SubscriptionContract.PaymentMethod.Partner)contractPaymentMethod).getPartnerCode();
                  subscriptionMethod = new fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod.Partner(partnerCode);
               } else if(contractPaymentMethod instanceof SubscriptionContract.PaymentMethod.FreeCoupon) {
                  Long endDate = currentContract.getEndDate();
                  // The coupon method keeps the contract's end date.
                  subscriptionMethod = new fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod.FreeCoupon(endDate);
               } else {
                  subscriptionMethod = fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod.UnknownMethod.INSTANCE;
               }

               Subscription.Trial trial = subscription.getTrial();
               fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.FreeTrial freeTrial;
               // A subscription without a trial gets a null FreeTrial, which branch 11 treats as
               // no active trial.
               if(trial != null) {
                  freeTrial = new fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.FreeTrial(trial.getExpirationDate());
               } else {
                  freeTrial = null;
               }

               mappedSubscription = new fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription(subscribableOffer, mappedContract, mappedContracts, dueDate, subscriptionMethod, freeTrial);
            } else {
               mappedSubscription = null;
            }

            if(mappedSubscription != null) {
               mappedSubscriptions.add(mappedSubscription);
            }
         }

         // Second pass: result keeps the order and length of mappedSubscriptions, and
         // subscriptions not paid through the Play Store are added unchanged.
         FeatureFlags onBoardingConfig = subscriptionRepository.getOnBoardingConfig();
         List<Subscription> futureList = userSubscriptions.getFuture();
         Intrinsics.checkNotNullParameter(onBoardingConfig, "onBoardingConfig");
         Intrinsics.checkNotNullParameter(futureList, "futureList");
         int subscriptionCount = CollectionsKt.collectionSizeOrDefault(mappedSubscriptions, 10);
         ArrayList result = new ArrayList<>(subscriptionCount);
         for(fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription subscription : (ArrayList<fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription>)mappedSubscriptions) {
            Intrinsics.checkNotNullParameter(subscription, "<this>");
            fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod subscriptionMethod = subscription.getSubscriptionMethod();
            if(subscriptionMethod instanceof fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod.PlayStore) {
               fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod.PlayStore playStore = (fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod.PlayStore)subscriptionMethod;
               fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.Downgraded downgraded = null;
               // When isCustomizable() is true, the downgrade comes from futureList alone and
               // replacedBy is ignored. If firstOrNull or lastOrNull yields null, no Downgraded is set.
               if(onBoardingConfig.isCustomizable()) {
                  Subscription firstFuture = CollectionsKt.firstOrNull(futureList);
                  SubscriptionContract lastContract;
                  if(firstFuture != null && (lastContract = CollectionsKt.lastOrNull(firstFuture.getContracts())) != null) {
                     // Uses the name of the first future subscription's offer and the start date
                     // of its last contract.
                     downgraded = new fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.Downgraded(firstFuture.getOffer().getName(), lastContract.getStartDate());
                  }
               } else {
                  ReplacedBy replacedBy = subscription.getCurrentContract().getReplacedBy();
                  // Without replacedBy no Downgraded is set and the future list is not scanned.
                  if(replacedBy != null) {
                     // the first future contract that replaces the current one
                     search:
                     for(Subscription future : futureList) {
                        for(SubscriptionContract futureContract : future.getContracts()) {
                           // areEqual compares the ids null-safely, so a null id on both sides
                           // counts as a match.
                           if(Intrinsics.areEqual(futureContract.getContractId(), replacedBy.getContractId())) {
                              downgraded = new fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.Downgraded(replacedBy.getOfferName(), futureContract.getStartDate());
                              break search;
                           }
                        }
                     }
                  }
               }

               // Copies the subscription with a new PlayStore method that keeps order id, token,
               // editable and upgradable and sets only downgraded.
               subscription = subscription.copy(subscription.getOffer(), subscription.getCurrentContract(), subscription.getContracts(), subscription.getDueDate(), playStore.copy(playStore.getOrderId(), playStore.getPurchaseToken(), playStore.getEditable(), playStore.getUpgradable(), downgraded), subscription.getFreeTrial());
            }

            result.add(subscription);
         }

         value = result;
         break;
      case 10:
         PremiumSubscriptionServer premiumSubscriptionServer = (PremiumSubscriptionServer)this.target;
         retrofit2.Response subscriptionResponse = (retrofit2.Response)value;
         Intrinsics.checkNotNullParameter(premiumSubscriptionServer, "this$0");
         Intrinsics.checkNotNullExpressionValue(subscriptionResponse, "it");
         // Hands the Retrofit response to the server's own unwrapping and casts the result to a
         // List.
         value = (List)premiumSubscriptionServer.unwrapResponse(subscriptionResponse);
         break;
      // Reduces the user's subscriptions to one status by grading each subscription, dropping
      // UNKNOWN grades, then choosing SUBSCRIBER, FREETRIAL or CANCELED in that order.
      case 11:
         UserSubscriptionStatusUseCase userSubscriptionStatusUseCase = (UserSubscriptionStatusUseCase)this.target;
         Optional optional = (Optional)value;
         Intrinsics.checkNotNullParameter(userSubscriptionStatusUseCase, "this$0");
         // An empty Optional becomes an empty list, which ends as CANCELED below.
         Object subscriptionsOrEmpty = optional.orElse(CollectionsKt.emptyList());
         Intrinsics.checkNotNullExpressionValue(subscriptionsOrEmpty, "it.orElse(emptyList())");
         Iterable subscriptions = (Collection)subscriptionsOrEmpty;
         // The clock is read once so every trial is compared against the same instant.
         long now = userSubscriptionStatusUseCase.getClockRepository().currentTimeMillis();
         SubscriptionStatus subscriber = SubscriptionStatus.SUBSCRIBER;
         SubscriptionStatus unknown = SubscriptionStatus.UNKNOWN;
         SubscriptionStatus canceled = SubscriptionStatus.CANCELED;
         SubscriptionStatus freeTrialStatus = SubscriptionStatus.FREETRIAL;
         int statusCount = CollectionsKt.collectionSizeOrDefault(subscriptions, 10);
         ArrayList<SubscriptionStatus> statuses = new ArrayList<>(statusCount);
         for(fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription subscription : (Iterable<fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription>)subscriptions) {
            Intrinsics.checkNotNullParameter(subscription, "<this>");
            fr.m6.m6replay.feature.premium.domain.subscription.model.SubscriptionContract currentContract = subscription.getCurrentContract();
            SubscriptionStatus status;
            // A current contract with an end date counts as canceled unless the method is a free
            // coupon, whose end date is expected.
            if((currentContract != null?currentContract.getEndDate():null) != null && !(subscription.getSubscriptionMethod() instanceof fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.SubscriptionMethod.FreeCoupon)) {
               status = canceled;
            } else {
               fr.m6.m6replay.feature.premium.domain.subscription.model.Subscription.FreeTrial freeTrial = subscription.getFreeTrial();
               // A trial counts only while its end date is strictly after now; an expired trial
               // falls through to the contract check.
               if(freeTrial != null && freeTrial.getEndDate() > now) {
                  status = freeTrialStatus;
               } else {
                  status = currentContract != null?subscriber:unknown;
               }
            }

            statuses.add(status);
         }

         // UNKNOWN grades are removed before any decision, so they never change the outcome.
         ArrayList<SubscriptionStatus> knownStatuses = new ArrayList<>();
         for(SubscriptionStatus status : statuses) {
            if(status != unknown) {
               knownStatuses.add(status);
            }
         }

         boolean hasSubscriber = false;
         for(SubscriptionStatus status : knownStatuses) {
            if(status == subscriber) {
               hasSubscriber = true;
               break;
            }
         }

         // SUBSCRIBER wins only with no FREETRIAL present: [SUBSCRIBER, CANCELED] gives
         // SUBSCRIBER, [SUBSCRIBER, FREETRIAL] goes on to FREETRIAL.
         if(hasSubscriber) {
            boolean noFreeTrial = true;
            for(SubscriptionStatus status : knownStatuses) {
               if(status == freeTrialStatus) {
                  noFreeTrial = false;
                  break;
               }
            }

            if(noFreeTrial) {
               value = subscriber;
               return value;
            }
         }

         boolean hasFreeTrial = false;
         for(SubscriptionStatus status : knownStatuses) {
            if(status == freeTrialStatus) {
               hasFreeTrial = true;
               break;
            }
         }

         SubscriptionStatus resultStatus;
         if(hasFreeTrial) {
            resultStatus = freeTrialStatus;
         } else {
            // Starts true, so an empty known list, from no subscriptions or only UNKNOWN ones,
            // yields CANCELED.
            boolean allCanceled = true;
            for(SubscriptionStatus status : knownStatuses) {
               if(status != canceled) {
                  allCanceled = false;
                  break;
               }
            }

            if(allCanceled) {
               resultStatus = canceled;
            } else {
               resultStatus = unknown;
            }
         }

         value = resultStatus;
         break;
      case 13:
         ProfileServer profileServer = (ProfileServer)this.target;
         retrofit2.Response profileResponse = (retrofit2.Response)value;
         Intrinsics.checkNotNullParameter(profileServer, "this$0");
         Intrinsics.checkNotNullExpressionValue(profileResponse, "it");
         // Same unwrapping as branch 10, applied to a profile server response.
         value = (List)profileServer.unwrapResponse(profileResponse);
         break;
      case 15:
         AdTransformer adTransformer = (AdTransformer)this.target;
         List ads = (List)value;
         Intrinsics.checkNotNullParameter(adTransformer, "this$0");
         Intrinsics.checkNotNullExpressionValue(ads, "it");
         // Converts the whole ad list to queue items first, then emits them one at a time in list
         // order.
         value = Observable.fromIterable(adTransformer.toQueueItems(ads));
         break;
      case 16:
         ExoPlayerVideoDownloader exoPlayerVideoDownloader = (ExoPlayerVideoDownloader)this.target;
         String id = (String)value;
         Intrinsics.checkNotNullParameter(exoPlayerVideoDownloader, "this$0");
         GetDownloadUseCase getDownloadUseCase = exoPlayerVideoDownloader.getGetDownloadUseCase();
         Intrinsics.checkNotNullExpressionValue(id, "id");
         // Looks up the download by id, turns it into an Observable and flat-maps each result
         // through a mapper that gets both the downloader and the id.
         value = getDownloadUseCase.getDownload(id).toObservable().flatMap(new MappingFunction(exoPlayerVideoDownloader, id, 3));
         break;
      }

      // Shared exit: breaking branches return the value they set, and unmatched branch numbers
      // return the input untouched.
      return value;
   }
}
