/*
 * RxJava function that maps a receipt string to the repository's validateReceipt call, using the
 * captured use case, authentication info and offer parameter. The offer's subscription method
 * supplies the store code only when it is PspDetails; in every other case an empty string is sent.
 * The authentication info is cast to the Gigya user type before the call.
 */
package premium4;

import app.authentication.model.AuthenticationInfo;
import app.authentication.model.GigyaAuthenticatedUserInfo;

import fr.m6.m6replay.feature.premium.domain.offer.model.SubscriptionMethod;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase;

import io.reactivex.rxjava3.functions.Function;

import kotlin.jvm.internal.Intrinsics;

import subscription.SubscriptionRepository2;

public final class ReceiptVerifier implements Function {
    public final CheckReceiptUseCase useCase;
    public final AuthenticationInfo authenticationInfo;
    public final CheckReceiptUseCase.Param param;

    @Override
    public final Object apply(Object object) {
        CheckReceiptUseCase checkReceiptUseCase = this.useCase;
        AuthenticationInfo authenticationInfo = this.authenticationInfo;
        CheckReceiptUseCase.Param param = this.param;
        // The input is cast to String, so any other input type throws ClassCastException.
        String receipt = (String) object;
        // A null in any captured value throws before the repository is reached.
        Intrinsics.checkNotNullParameter(checkReceiptUseCase, "this$0");
        Intrinsics.checkNotNullParameter(authenticationInfo, "$authenticationInfo");
        Intrinsics.checkNotNullParameter(param, "$param");
        SubscriptionRepository2 subscriptionRepository = checkReceiptUseCase.getSubscriptionRepository();
        // This cast fails with ClassCastException for authentication info of any type other than
        // Gigya user info.
        final GigyaAuthenticatedUserInfo userInfo = (GigyaAuthenticatedUserInfo) authenticationInfo;
        SubscriptionMethod extra = param.getOffer().getSubscriptionMethod();
        SubscriptionMethod.PspDetails pspDetails = extra instanceof SubscriptionMethod.PspDetails ? (SubscriptionMethod.PspDetails) extra : null;
        // Example: a method that is not PspDetails gives null here, which the next check turns
        // into an empty store code.
        String storeCode = pspDetails == null ? null : pspDetails.getStoreCode();
        if (storeCode == null) {
            storeCode = "";
        }
        // A null receipt throws before validateReceipt is called.
        Intrinsics.checkNotNullExpressionValue(receipt, "receipt");
        // The repository's result is returned as is, for the stream to subscribe to.
        return subscriptionRepository.validateReceipt(userInfo, storeCode, receipt);
    }

    public ReceiptVerifier(CheckReceiptUseCase checkReceiptUseCase, AuthenticationInfo authenticationInfo, CheckReceiptUseCase.Param param) {
        this.useCase = checkReceiptUseCase;
        this.authenticationInfo = authenticationInfo;
        this.param = param;
    }
}
