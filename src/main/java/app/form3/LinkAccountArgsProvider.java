/*
 * Builds a Single of Form from argument values. It reads four values from a Bundle and fills in
 * defaults, then asks the repository's Gigya manager for the conflicting account tied to the
 * registration token, and flatMaps that reply through LinkAccountMapper.
 */
package app.form3;

import android.os.Bundle;
import app.function.ThrowingSupplier;
import kotlin.collections.EmptyList;
import com.obnomex.feature.form.domain.model.ArgsFields;
import com.obnomex.feature.form.domain.model.item.field.socialogin.SocialProvider;
import fr.m6.m6replay.feature.linkaccount.data.LinkAccountFormRepository;
import java.util.List;

public final class LinkAccountArgsProvider implements ThrowingSupplier<io.reactivex.rxjava3.core.Single<com.obnomex.feature.form.domain.model.Form>> {
    public final Object arguments;
    public final LinkAccountFormRepository repository;

    public LinkAccountArgsProvider(Object arguments, LinkAccountFormRepository linkAccountFormRepository) {
        this.arguments = arguments;
        this.repository = linkAccountFormRepository;
    }

    @Override // app.function.ThrowingSupplier
    public final io.reactivex.rxjava3.core.Single<com.obnomex.feature.form.domain.model.Form> get() {
        Object arguments = this.arguments;
        LinkAccountFormRepository repository = this.repository;
        // Anything other than a Bundle, including null, leaves every value unset, so the defaults
        // below apply.
        Bundle bundle = arguments instanceof Bundle ? (Bundle) arguments : null;
        ArgsFields argsFields = bundle != null ? (ArgsFields) bundle.getParcelable("ARGS_ADDITIONAL_FIELDS") : null;
        String regToken = bundle != null ? bundle.getString("ARGS_REGTOKEN") : null;
        SocialProvider provider = bundle != null ? (SocialProvider) bundle.getParcelable("ARGS_SOCIAL_PROVIDER") : null;
        // Bundle.getBoolean gives false for a missing key, so true is used only when there is no
        // Bundle at all.
        boolean fromLogin = bundle != null ? bundle.getBoolean("ARGS_FROM_LOGIN") : true;
        List additionalFields;
        // A null ArgsFields and a null field list both become an empty list.
        if (argsFields == null || (additionalFields = argsFields.getFields()) == null) {
            additionalFields = EmptyList.INSTANCE;
        }
        if (regToken == null) {
            regToken = "";
        }
        return repository.getGigyaManager().getConflictingAccount(regToken).flatMap(new LinkAccountMapper(repository, fromLogin, regToken, provider, additionalFields));
    }
}
