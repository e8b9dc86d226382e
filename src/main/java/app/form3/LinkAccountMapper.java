/*
 * Turns a Gigya conflicting-account reply into a form submission. It maps the account's login
 * providers onto the form's SocialProvider values, then submits them through the repository's form
 * factory, together with the login ID and the values captured at construction. The outcome is
 * wrapped in a Single.
 */
package app.form3;

import app.account.GigyaResponse;
import app.function.ThrowingFunction;
import kotlin.collections.CollectionsKt;
import kotlin.collections.CollectionsKt;
import com.obnomex.feature.form.data.FormDslErrorException;
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider;
import com.sollevia.gigya.ConflictingAccountInfo;
import com.sollevia.gigya.GigyaException;
import fr.m6.m6replay.feature.linkaccount.data.LinkAccountFormRepository;
import io.reactivex.rxjava3.core.Single;
import java.util.ArrayList;
import java.util.List;
import kotlin.NoWhenBranchMatchedException;

public final class LinkAccountMapper implements ThrowingFunction {
    public final List additionalFields;
    public final boolean fromLogin;
    public final SocialProvider provider;
    public final LinkAccountFormRepository repository;
    public final String token;

    public LinkAccountMapper(LinkAccountFormRepository linkAccountFormRepository, boolean fromLogin, String token, SocialProvider socialProvider, List additionalFields) {
        this.repository = linkAccountFormRepository;
        this.fromLogin = fromLogin;
        this.token = token;
        this.provider = socialProvider;
        this.additionalFields = additionalFields;
    }

    @Override // app.function.ThrowingFunction
    public final Object apply(Object obj) throws FormDslErrorException, GigyaException {
        // The reply's data must be a ConflictingAccountInfo; any other type fails the cast.
        GigyaResponse response = (GigyaResponse) obj;
        ConflictingAccountInfo info = (ConflictingAccountInfo) response.getData();
        // Null providers are dropped first, so they never reach the ordinal mapping below.
        Iterable loginProviders = CollectionsKt.filterNotNull(info.toLoginProviders());
        // collectionSizeOrDefault presizes the list to the source size, or to 10 when the source
        // is not a Collection.
        List<SocialProvider> providers = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(loginProviders, 10));
        for (com.sollevia.gigya.SocialProvider loginProvider : (Iterable<com.sollevia.gigya.SocialProvider>) loginProviders) {
            // Relies on the declaration order of SocialProvider: 0 is Google, 1 Facebook and 2
            // Apple. Reordering that enum changes the result.
            int ordinal = loginProvider.ordinal();
            SocialProvider socialProvider;
            if (ordinal == 0) {
                socialProvider = SocialProvider.GOOGLE;
            } else if (ordinal == 1) {
                socialProvider = SocialProvider.FACEBOOK;
            } else if (ordinal == 2) {
                socialProvider = SocialProvider.APPLE;
            } else {
                // An ordinal past 2 throws here, and because this runs inside flatMap, the Single
                // fails with that error instead of submitting.
                throw new NoWhenBranchMatchedException();
            }
            providers.add(socialProvider);
        }
        String loginId = info.getLoginID();
        // submit runs immediately while apply executes; Single.just only wraps the value it
        // returns.
        return Single.just(this.repository.getLinkAccountFormFactory().submit(new FormSubmitter.FormSubmission(this.fromLogin, this.token, this.provider, providers, loginId, this.additionalFields)));
    }
}
