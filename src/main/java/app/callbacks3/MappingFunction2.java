/*
 * Holds twelve stateless RxJava mapping functions in one class, each a shared static instance
 * keyed by caseIndex. They turn account info into a success event, an access flag into a cast
 * restriction, lists into flags or streams, and an HTTP response into a Completable outcome. Some
 * cases ignore their input and return a constant. Index 11 and any value above 10 fall to the
 * default branch, which takes the second value of a Pair.
 */
package app.callbacks3;

import app.cast.CastRestriction;
import app.callbacks4.RegistrationEvent;
import app.consent2.SplashTaskResult;
import account.UserInfoKt;
import download.state.DownloadState;
import app.profile3.AccountInfo;
import account.GigyaUserInfo;

import app.util5.CommonUtilsKt;

import retrofit2.Response;

import fr.m6.m6replay.feature.parentalcontrol.data.exception.InvalidParentalCodeException;
import fr.m6.m6replay.feature.parentalcontrol.data.exception.ParentalCodeRetryLimitException;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscribableOffer;
import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.settings.updatepassword.presentation.UpdatePasswordViewModel;

import io.reactivex.rxjava3.core.Observable;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import retrofit2.HttpException;


// Stateless functions selected by caseIndex.
public final class MappingFunction2 implements io.reactivex.rxjava3.functions.Function {
   /**
    * Each constant is built once in the static block with its own index 0 to 11, and since
    * instances keep no other state they can be shared by any number of pipelines.
    */
   public static final MappingFunction2 toResultState;
   public static final MappingFunction2 accessState;
   public static final MappingFunction2 alwaysTrue;
   public static final MappingFunction2 hasMultiple;
   public static final MappingFunction2 firstOrNull;
   public static final MappingFunction2 toSingle;
   public static final MappingFunction2 httpErrorMapper;
   public static final MappingFunction2 hasCouponOffer;
   public static final MappingFunction2 emptyPlayable;
   public static final MappingFunction2 passwordState;
   public static final MappingFunction2 defaultLogin;
   public static final MappingFunction2 extractValue;
   public final int caseIndex;

   static {
      toResultState = new MappingFunction2(0);
      accessState = new MappingFunction2(1);
      alwaysTrue = new MappingFunction2(2);
      hasMultiple = new MappingFunction2(3);
      firstOrNull = new MappingFunction2(4);
      toSingle = new MappingFunction2(5);
      httpErrorMapper = new MappingFunction2(6);
      hasCouponOffer = new MappingFunction2(7);
      emptyPlayable = new MappingFunction2(8);
      passwordState = new MappingFunction2(9);
      defaultLogin = new MappingFunction2(10);
      extractValue = new MappingFunction2(11);
   }

   public MappingFunction2(int index) {
      this.caseIndex = index;
   }

   @Override
   public final Object apply(Object o) {
      int index = this.caseIndex;
      // Shared false default used by the boolean cases 3, 6 and 7; each of those sets it to true
      // only on a match.
      boolean result = false;
      switch(index) {
      case 0: {
         AccountInfo accountInfo = (AccountInfo)o;
         Intrinsics.checkNotNullExpressionValue(accountInfo, "it");
         GigyaUserInfo userInfo = UserInfoKt.toUserInfo(accountInfo);
         return new RegistrationEvent.SuccessEvent(userInfo);
      }
      case 1: {
         Boolean hasAccess = (Boolean)o;
         Intrinsics.checkNotNullExpressionValue(hasAccess, "hasAccess");
         Object restriction;
         // No access gives a fresh OperatorRestricted; access gives the shared Allowed singleton.
         if (!hasAccess.booleanValue()) {
            restriction = new CastRestriction.OperatorRestricted();
         } else {
            restriction = CastRestriction.Allowed.INSTANCE;
         }

         return restriction;
      }
      case 2:
         return Boolean.TRUE;
      case 3:
         // True only for two or more elements; an empty or one-element list gives false.
         if (((List)o).size() > 1) {
            result = true;
         }

         return result;
      case 4: {
         List list = (List)o;
         Intrinsics.checkNotNullExpressionValue(list, "it");
         // The list is flattened through flattenNavigationGroups rather than reduced to a single
         // element.
         return CommonUtilsKt.flattenNavigationGroups(list);
      }
      case 5:
         return Observable.fromIterable((List)o);
      case 6: {
         Response response = (Response)o;
         int code = response.code();
         // Any 2xx code counts as success; for example 204 completes, and 412 is treated the same
         // way.
         boolean success = 200 <= code && code < 300;

         if (success || code == 412) {
            result = true;
         }

         Object completable;
         if (result) {
            completable = io.reactivex.rxjava3.core.Completable.complete();
         } else if (code == 400) {
            completable = io.reactivex.rxjava3.core.Completable.error(new InvalidParentalCodeException());
         } else if (code == 403) {
            completable = io.reactivex.rxjava3.core.Completable.error(new ParentalCodeRetryLimitException());
         } else {
            completable = io.reactivex.rxjava3.core.Completable.error(new HttpException(response));
         }

         return completable;
      }
      case 7: {
         List offers = (List)o;
         Intrinsics.checkNotNullExpressionValue(offers, "it");
         // An empty offer list gives false without iterating; otherwise true as soon as one offer
         // uses the Coupon subscription method.
         if (!offers.isEmpty()) {
            Iterator iterator = offers.iterator();

            while(iterator.hasNext()) {
               if (((SubscribableOffer)iterator.next()).getSubscriptionMethod() instanceof SubscriptionMethod.Coupon) {
                  result = true;
                  break;
               }
            }
         }

         return result;
      }
      case 8:
         return io.reactivex.rxjava3.core.Observable.empty();
      case 9:
         return UpdatePasswordViewModel.State.Success.INSTANCE;
      case 10:
         return new SplashTaskResult(true, true, null);
      // Reached by index 11 and by any index above 10; it expects a kotlin.Pair whose second value
      // is a DownloadState.
      default:
         return (DownloadState)((kotlin.Pair)o).getSecond();
      }
   }
}
