/*
 * Tags a successful social link, the same way as the email variant. The method reported comes from
 * AuthTypeMapper.toAuthType on the stored provider instead of a fixed EMAIL. The value must be an
 * AccountInfo, which is formatted for the report. onAdDetail is used for new accounts and
 * onAdStatus for existing ones, and onAdPause follows in either case.
 */
package app.linkaccount.rx;

import com.sollevia.gigya.SocialProvider;
import app.auth2.AuthTypeMapper;
import app.coroutines.AccountFormatter;
import app.function.ThrowingConsumer;
import app.profile3.AccountInfo;
import fr.m6.m6replay.feature.linkaccount.domain.usecase.SubmitLinkAccountUseCase;

public final class SocialAccountResultConsumer implements ThrowingConsumer {
    public final boolean isNewAccount;
    public final SubmitLinkAccountUseCase useCase;
    public final SocialProvider socialProvider;

    @Override
    public final void accept(Object object) {
        boolean bl = isNewAccount;
        SubmitLinkAccountUseCase submitLinkAccountUseCase = useCase;
        SocialProvider socialProvider2 = socialProvider;
        AccountInfo object2 = (AccountInfo)object;
        // The formatted account and the mapped provider type are computed inside each branch, so
        // only one of the two is reported per call.
        if (bl) {
        	submitLinkAccountUseCase.taggingPlan.onAdDetail(
        		AccountFormatter.format(object2),
        		AuthTypeMapper.toAuthType(socialProvider2)
            );
        } else {
        	submitLinkAccountUseCase.taggingPlan.onAdStatus(
        		AccountFormatter.format(object2),
        		AuthTypeMapper.toAuthType(socialProvider2)
            );
        }
        // Always follows the branch call, giving two tagging calls per accepted value.
        submitLinkAccountUseCase.taggingPlan.onAdPause();
    }

    /**
     * The provider is stored as given and is mapped only when accept runs.
     */
    public SocialAccountResultConsumer(boolean bl, SubmitLinkAccountUseCase submitLinkAccountUseCase, SocialProvider socialProvider2) {
        this.isNewAccount = bl;
        this.useCase = submitLinkAccountUseCase;
        this.socialProvider = socialProvider2;
    }
}
