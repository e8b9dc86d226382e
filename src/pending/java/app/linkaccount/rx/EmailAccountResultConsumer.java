/*
 * Tags a successful email link. The received value must be an AccountInfo; it is formatted and
 * reported with AuthenticationMethod.EMAIL. New accounts use onAdDetail and existing ones use
 * onAdStatus. After either branch, onAdPause is always reported.
 */
package app.linkaccount.rx;

import fr.m6.m6replay.analytics.model.AuthenticationMethod;
import app.coroutines.AccountFormatter;
import app.function.ThrowingConsumer;
import app.profile3.AccountInfo;
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase;

public final class EmailAccountResultConsumer implements ThrowingConsumer {
    public final boolean isNewAccount;
    public final SubmitLinkAccountUseCase useCase;

    @Override
    public final void accept(Object object) {
        boolean bl = isNewAccount;
        SubmitLinkAccountUseCase submitLinkAccountUseCase = useCase;
        AccountInfo object2 = (AccountInfo)object;
        // The method is fixed to EMAIL here, unlike the social variant, which derives it from the
        // provider.
        AuthenticationMethod channelType = AuthenticationMethod.EMAIL;
        if (bl) {
        	submitLinkAccountUseCase.taggingPlan.onAdDetail(
        		AccountFormatter.format(object2),
        		channelType
            );
        } else {
        	submitLinkAccountUseCase.taggingPlan.onAdStatus(
        		AccountFormatter.format(object2),
        		channelType
            );
        }
        // Runs after both branches, so every accepted value produces exactly two tagging calls.
        submitLinkAccountUseCase.taggingPlan.onAdPause();
    }

    public EmailAccountResultConsumer(boolean bl, SubmitLinkAccountUseCase submitLinkAccountUseCase) {
        this.isNewAccount = bl;
        this.useCase = submitLinkAccountUseCase;
    }
}
