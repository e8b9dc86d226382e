/*
 * Turns a failed link into the result the form shows, after tagging the failure. apply derives a
 * short code from the throwable and reports it with the stored authentication method. The report
 * goes to one of two tagging-plan calls, depending on isNewAccount. It then returns what the use
 * case's throwable mapper gives for the throwable and the stored form items.
 */
package app.linkaccount.rx;

import fr.m6.m6replay.analytics.model.AuthenticationMethod;
import app.function.ThrowingFunction;
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase;

import com.sollevia.gigya.GigyaException;

import java.util.List;

public final class LinkAccountErrorFunction implements ThrowingFunction {
    public final SubmitLinkAccountUseCase useCase;
    public final boolean isNewAccount;
    public final AuthenticationMethod authenticationMethod;
    public final List valueItems;

    @Override
    public final Object apply(Object object) {
        SubmitLinkAccountUseCase submitLinkAccountUseCase = useCase;
        boolean isNewAccount = this.isNewAccount;
        AuthenticationMethod channelType = authenticationMethod;
        List valueItem = valueItems;
        Throwable throwable = (Throwable)object;
        // A GigyaException gives its numeric error code as a string. Any other throwable gives its
        // simple class name, so an IllegalArgumentException is tagged as
        // "IllegalArgumentException".
        object = throwable instanceof GigyaException ? (Object)String.valueOf(((GigyaException)throwable).getErrorCode()) : throwable.getClass().getSimpleName();
        // New accounts report through onAdData and existing ones through onAdMessage, each with
        // the same code and method.
        if (isNewAccount) {
        	submitLinkAccountUseCase.getTaggingPlan().onAdData((String)object, channelType);
        } else {
        	submitLinkAccountUseCase.getTaggingPlan().onAdMessage((String)object, channelType);
        }
        // Tagging comes first, so each failure is reported before the mapper runs.
        return submitLinkAccountUseCase.getThrowableMapper().mapThrowable(throwable, valueItem);
    }

    public LinkAccountErrorFunction(SubmitLinkAccountUseCase submitLinkAccountUseCase, boolean isNewAccount, AuthenticationMethod channelType, List valueItems) {
        this.useCase = submitLinkAccountUseCase;
        this.isNewAccount = isNewAccount;
        this.authenticationMethod = channelType;
        this.valueItems = valueItems;
    }
}
