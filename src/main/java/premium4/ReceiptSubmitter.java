/*
 * RxJava function that turns a receipt string into the subscription repository's validateReceipt
 * result, for a fixed use case, authentication info and offer parameter. The store code comes from
 * the offer's subscription method when that method is PspDetails; otherwise an empty string is
 * used. The authentication info is passed after a cast to the Gigya user type.
 */
package premium4;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.GigyaAuthenticatedUserInfo;

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import subscription.SubscriptionRepository2;

public final class ReceiptSubmitter implements Function {
    public final CheckReceiptUseCase useCase;
    public final AuthenticationInfo authenticationInfo;
    public final CheckReceiptUseCase.Param param;

    @Override
    public final Object apply(Object object) {
        CheckReceiptUseCase checkReceiptUseCase = this.useCase;
        AuthenticationInfo authenticationInfo = this.authenticationInfo;
        CheckReceiptUseCase.Param param = this.param;
        // The input must be a String; any other type throws ClassCastException.
        String receipt = (String) object;
        // These Kotlin checks throw on a null capture before any repository work starts.
        Intrinsics.checkNotNullParameter(checkReceiptUseCase, "this$0");
        Intrinsics.checkNotNullParameter(authenticationInfo, "$authenticationInfo");
        Intrinsics.checkNotNullParameter(param, "$param");
        SubscriptionRepository2 subscriptionRepository = checkReceiptUseCase.getSubscriptionRepository();
        // The cast throws ClassCastException if the authentication info is not Gigya user info.
        final GigyaAuthenticatedUserInfo userInfo = (GigyaAuthenticatedUserInfo) authenticationInfo;
        SubscriptionMethod extra = param.getOffer().getSubscriptionMethod();
        SubscriptionMethod.PspDetails pspDetails = extra instanceof SubscriptionMethod.PspDetails ? (SubscriptionMethod.PspDetails) extra : null;
        // A non-PspDetails method and a PspDetails with no code both end up as an empty store
        // code, never null.
        String storeCode = pspDetails == null ? null : pspDetails.getStoreCode();
        if (storeCode == null) {
            storeCode = "";
        }
        // A null receipt throws here, before the repository is called.
        Intrinsics.checkNotNullExpressionValue(receipt, "receipt");
        // Returns whatever validateReceipt returns; nothing is subscribed here.
        return subscriptionRepository.validateReceipt(userInfo, storeCode, receipt);
    }

    public ReceiptSubmitter(CheckReceiptUseCase checkReceiptUseCase, AuthenticationInfo authenticationInfo, CheckReceiptUseCase.Param param) {
        this.useCase = checkReceiptUseCase;
        this.authenticationInfo = authenticationInfo;
        this.param = param;
    }
}
