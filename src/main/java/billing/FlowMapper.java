/*
 * Converts a value from a reactive chain into its next step, using two captured objects whose
 * meaning depends on kind. apply casts first, second and the input p1 for the chosen kind.
 * Depending on kind it returns a Completable that runs a purchase task, a rebuilt email form, a
 * FieldsError for the code field, the offers updated with store info, or a failed Single carrying
 * a CheckReceiptException once the payment failure is tagged. Nothing is kept between calls, so
 * each apply repeats its lookups and, in the receipt branch, its tagging.
 */
package billing;

import maps.IdentityMapsKt;
import kotlin.collections.ArraysKt;
import kotlin.jvm.internal.Intrinsics;
import com.android.billingclient.api.Purchase;
import com.obnomex.feature.account.data.common.mapper.ThrowableMapper;
import com.obnomex.feature.form.data.FormDslErrorException;
import com.obnomex.feature.form.domain.model.item.field.CodeInputField;
import com.sollevia.gigya.GigyaException;
import app.config3.FeatureFlags;
import app.events.dispatch.PurchaseOrEventTask;
import com.sollevia.gigya.GigyaErrors;
import kotlin.Pair;
import fr.m6.m6replay.feature.accountinformation.data.ChangeEmailVerificationFormRepository;
import fr.m6.m6replay.feature.changeemail.DefaultSubmitEmailVerificationCodeFormUseCase;
import fr.m6.m6replay.feature.esi.data.api.EsiApiException;
import fr.m6.m6replay.feature.esi.data.model.EsiApiError;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiError;
import fr.m6.m6replay.feature.premium.data.freecoupon.model.FreeCouponApiErrorException;
import fr.m6.m6replay.feature.premium.data.offer.OfferWithStoreInfoRepositoryImpl;
import fr.m6.m6replay.feature.premium.data.subscription.api.SubscriptionApiErrorException;
import fr.m6.m6replay.feature.premium.data.subscription.model.SubscriptionApiError;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptException;
import fr.m6.m6replay.feature.premium.domain.subscription.usecase.CheckReceiptUseCase;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.functions.Function;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Objects;
import form.validation.ValidationResult;

/**
 * One function type whose kind picks among unrelated mappings: 0 purchase task, 1 email form
 * error, 2 code field error, 3 offers with store info, any other value (4) receipt errors. first
 * and second hold per-kind values and are cast on use, so a
 * mismatched kind fails with ClassCastException.
 */
public final class FlowMapper implements Function {

    /**
     * Chooses the branch in apply; every value outside 0 to 3 takes the receipt-error branch.
     */
    public final int kind;
    /**
     * Holds, for kinds 0 to 4 in order, the purchase token, the email, the code-submission use
     * case, the offers list or the receipt use case; it is cast again on each apply.
     */
    public final Object first;
    /**
     * Holds, for kinds 0 to 4 in order, the BillingManager, the form repository, the code field,
     * the offer repository or the receipt parameters.
     */
    public final Object second;

    /**
     * Arguments run first, second, kind; the caller must pair the objects with the kind that casts
     * them.
     */
    public FlowMapper(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public Object apply(Object p1) throws FormDslErrorException {
        int kind = this.kind;
        // Only case 1 assigns str, so in the receipt branch it is still null and becomes the
        // message whenever an API exception has no error body.
        String str = null;
        // Stays null unless the throwable in case 1 is a GigyaException, which selects the
        // code-based message lookup.
        GigyaException e = null;

        switch (kind) {
            case 0: {
                String purchaseToken = (String) this.first;
                BillingManager owner = (BillingManager) this.second;
                Purchase purchase = (Purchase) p1;
                // These checks run before the task is built, so a null token or manager fails on
                // apply rather than when the Completable is subscribed.
                Intrinsics.checkNotNullParameter(purchaseToken, "$purchaseToken");
                Intrinsics.checkNotNullParameter(owner, "this$0");

                PurchaseOrEventTask task = new PurchaseOrEventTask(purchase, purchaseToken, owner);
                // Completable.create defers the task: it runs once per subscription, not when
                // apply returns.
                io.reactivex.rxjava3.core.Completable tracker = io.reactivex.rxjava3.core.Completable.create(task);
                return tracker;
            }
            case 1: {
                ChangeEmailVerificationFormRepository owner = (ChangeEmailVerificationFormRepository) this.second;
                String email = (String) this.first;
                Throwable t = (Throwable) p1;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(email, "$email");

                if (t instanceof GigyaException) {
                    e = (GigyaException) t;
                }
                if (e != null) {
                    int code = e.getErrorCode();
                    // The Gigya error code is turned into a message, with the generic form error
                    // passed as the fallback for codes that have no mapping.
                    str = GigyaErrors.getErrorMessage(owner.getContext(), code, owner.getFormResourceProvider().getGenericError());
                } else {
                    str = owner.getFormResourceProvider().getGenericError();
                }
                // The form is rebuilt from the same email with the error text, so the failure is
                // delivered as form data instead of an error signal.
                Object result = owner.getChangeEmailVerificationFormFactory().parseWithArguments(email, str);
                return result;
            }
            case 2: {
                DefaultSubmitEmailVerificationCodeFormUseCase useCase = (DefaultSubmitEmailVerificationCodeFormUseCase) this.first;
                CodeInputField codeField = (CodeInputField) this.second;
                Throwable t = (Throwable) p1;
                Intrinsics.checkNotNullParameter(useCase, "this$0");

                ThrowableMapper mapper = useCase.getThrowableMapper();
                Intrinsics.checkNotNullExpressionValue(t, "it");
                Objects.requireNonNull(mapper);
                Intrinsics.checkNotNullParameter(codeField, "codeInput");

                String str2;
                // 400006: the submitted verification code is invalid
                if (t instanceof GigyaException && ((GigyaException) t).getErrorCode() == 400006) {
                    str2 = mapper.getContext().getString(fr.evradex.app.R.string.changeEmailVerification_invalidCodeError_message);
                } else {
                    // Any other throwable, including a Gigya error with a different code, gets the
                    // generic form error.
                    str2 = mapper.getContext().getString(fr.evradex.app.R.string.form_generic_error);
                }
                Intrinsics.checkNotNullExpressionValue(str2, "when {\n            throw\u2026_generic_error)\n        }");
                // The map is keyed by identity, so the message is found only under this same
                // CodeInputField instance, not an equal copy.
                IdentityHashMap fieldsResult = IdentityMapsKt.toIdentityMap((Iterable) ArraysKt.toList(new Pair[]{new Pair<>(codeField, str2)}));
                ValidationResult.FieldsError result = new ValidationResult.FieldsError(fieldsResult);
                return result;
            }
            case 3: {
                List offers2 = (List) this.first;
                OfferWithStoreInfoRepositoryImpl repo = (OfferWithStoreInfoRepositoryImpl) this.second;
                Pair pair = (Pair) p1;
                Intrinsics.checkNotNullParameter(repo, "this$0");

                Intrinsics.checkNotNullExpressionValue(offers2, "offers");
                FeatureFlags first = repo.getOnBoardingConfig();
                Pair pId = pair;

                Intrinsics.checkNotNullExpressionValue(pId, "storeInfo");
                // Both halves of the pair are cast to List and passed with the original offers; a
                // pair holding non-List values fails here with ClassCastException.
                return repo.updateOffers(offers2, (List) pId.getFirst(), (List) pId.getSecond());
            }
            default: {
                CheckReceiptUseCase useCase = (CheckReceiptUseCase) this.first;
                CheckReceiptUseCase.Param param = (CheckReceiptUseCase.Param) this.second;
                Throwable throwable = (Throwable) p1;
                Intrinsics.checkNotNullParameter(useCase, "this$0");
                Intrinsics.checkNotNullParameter(param, "$param");
                Intrinsics.checkNotNullExpressionValue(throwable, "throwable");
                CheckReceiptException checkReceiptException;
                // In all three API branches 498 maps to NOT_SECURED_ACCOUNT, and every unmatched
                // case uses UNKNOWN.
                CheckReceiptException.Type type = CheckReceiptException.Type.NOT_SECURED_ACCOUNT;

                CheckReceiptException.Type errType = CheckReceiptException.Type.UNKNOWN;

                CheckReceiptException.Type errorType;
                Integer status;
                String errorMessage;
                if (throwable instanceof SubscriptionApiErrorException) {
                    SubscriptionApiErrorException subError = (SubscriptionApiErrorException) throwable;
                    SubscriptionApiError error = subError.getError();
                    String subString;
                    // The code string is the error's code; since toString never returns null, the
                    // simple class name is used only when the error body is missing.
                    if (error == null || (subString = Integer.valueOf(error.getCode()).toString()) == null) {
                        subString = throwable.getClass().getSimpleName();
                    }

                    SubscriptionApiError error2 = subError.getError();
                    if (error2 != null) {
                        status = error2.getCode();
                    } else {
                        status = null;
                    }

                    // Status codes map as 400 invalid, 404 expired, 409 conflict and 498 not
                    // secured, and any other code or a missing body maps to unknown. For example,
                    // an error with code 404 yields code string "404", type RECEIPT_EXPIRED and
                    // the body's message.
                    if (status != null && status == 400) {
                        errorType = CheckReceiptException.Type.RECEIPT_INVALID;
                    } else if (status != null && status == 404) {
                        errorType = CheckReceiptException.Type.RECEIPT_EXPIRED;
                    } else if (status != null && status == 409) {
                        errorType = CheckReceiptException.Type.SUBSCRIPTION_CONFLICT;
                    } else if (status != null && status == 498) {
                        errorType = type;
                    } else {
                        errorType = errType;
                    }

                    SubscriptionApiError error4 = subError.getError();

                    if (error4 != null) {
                        errorMessage = error4.getMessage();
                    } else {
                        errorMessage = str;
                    }

                    checkReceiptException = new CheckReceiptException(subString, errorType, errorMessage);

                } else if (throwable instanceof FreeCouponApiErrorException) {
                    FreeCouponApiErrorException subError = (FreeCouponApiErrorException) throwable;
                    // A free-coupon error always has a status code, so it becomes the code string
                    // directly and only 498 is told apart.
                    String statusCode = String.valueOf(subError.getStatusCode());

                    if (subError.getStatusCode() != 498) {
                        errorType = errType;
                    } else {
                        errorType = type;
                    }

                    FreeCouponApiError error6 = subError.getApiError();
                    if (error6 != null) {
                        errorMessage = error6.getMessage();
                    } else {
                        errorMessage = str;
                    }

                    checkReceiptException = new CheckReceiptException(statusCode, errorType, errorMessage);
                } else if (throwable instanceof EsiApiException) {
                    EsiApiException esiException = (EsiApiException) throwable;
                    // The same 498-only rule as for free coupons applies, using the ESI
                    // exception's own code.
                    String code = String.valueOf(esiException.getCode());

                    if (esiException.getCode() != 498) {
                        errorType = errType;
                    } else {
                        errorType = type;
                    }

                    EsiApiError error7 = esiException.getError();
                    if (error7 != null) {
                        errorMessage = error7.getMessage();
                    } else {
                        errorMessage = str;
                    }

                    checkReceiptException = new CheckReceiptException(code, errorType, errorMessage);
                } else {

                    // Any other throwable keeps its class name as the code and its own message,
                    // and is always typed UNKNOWN.
                    String simpleName = throwable.getClass().getSimpleName();
                    String message = throwable.getMessage();
                    checkReceiptException = new CheckReceiptException(simpleName, errType, message);
                }
                // The failure is tagged with the offer code, variant and PSP code before
                // returning, so every apply in this branch reports one payment failure.
                useCase.getTaggingPlan().onPaymentFailed(checkReceiptException.getErrorCode(), checkReceiptException.getType().getCode(), param.getOffer().getCode(), param.getVariantId(), param.getPspCode());
                // The exception is returned inside a failed Single rather than thrown, so it
                // reaches subscribers as an ordinary error signal.
                return Single.error(checkReceiptException);
            }
        }
    }

    /**
     * Fixes kind 1 and stores the email in first and the repository in second, the layout the
     * email-form branch reads.
     */
    public FlowMapper(ChangeEmailVerificationFormRepository repository, String email) {
        this.kind = 1;
        this.second = repository;
        this.first = email;
    }
}
