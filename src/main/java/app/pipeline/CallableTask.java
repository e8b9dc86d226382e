/*
 * Runs one of two deferred jobs chosen by kind, with the two inputs held untyped in first and
 * second. Kind 0 reads login form options from a Bundle in first and asks the LoginFormRepository
 * in second to parse the form. Any other kind asks the use case in first for the content ids of
 * the account id in second. Each case casts its inputs, so the constructor's argument order must
 * match the kind.
 */
package app.pipeline;

import android.os.Bundle;

import account.GigyaUserInfo;

import com.obnomex.feature.account.data.login.LoginFormRepository;
import com.obnomex.feature.form.data.FormDslErrorException;
import com.obnomex.feature.form.domain.model.ArgsFields;

import fr.m6.m6replay.feature.offline.download.GetContentIdsFromOtherAccountsUseCase;


import java.util.List;
import java.util.concurrent.Callable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CallableTask implements Callable {
    /**
     * 0 selects the login form job; every other value selects the content id job.
     */
    public final int kind;
    public final Object first;
    public final Object second;

    @Override
    public final Object call() throws FormDslErrorException {
        switch (kind) {
            case 0: {
                Object args = first;
                LoginFormRepository loginFormRepository = (LoginFormRepository) second;
                // This throws when the repository is null, before any Bundle is read.
                Intrinsics.checkNotNullParameter(loginFormRepository, "this$0");
                // first may be any object. When it is not a Bundle, both options fall back: no
                // extra fields, and not in the subscription flow.
                boolean isBundle = args instanceof Bundle;
                Bundle bundle;
                if (isBundle) {
                    bundle = (Bundle) args;
                } else {
                    bundle = null;
                }
                ArgsFields argsFields;
                if (bundle != null) {
                    // getParcelable returns null for a missing key, which leads to CollectionsKt.emptyList() as the
                    // field list.
                    argsFields = (ArgsFields) bundle.getParcelable("ARGS_ADDITIONAL_FIELDS");
                } else {
                    argsFields = null;
                }
                Bundle bundle1;
                if (isBundle) {
                    bundle1 = (Bundle) args;
                } else {
                    bundle1 = null;
                }
                Boolean inSubscriptionFlow;
                if (bundle1 != null) {
                    // getBoolean gives false for a missing key, so null only arises when first is
                    // not a Bundle.
                    inSubscriptionFlow = bundle1.getBoolean("ARGS_IS_IN_SUBSCRIPTION_FLOW");
                } else {
                    inSubscriptionFlow = null;
                }
                List fields;
                // A missing ArgsFields and a getFields that returns null both give an empty list,
                // so parseForm never receives null fields.
                if (argsFields == null || (fields = argsFields.getFields()) == null) {
                    fields = CollectionsKt.emptyList();
                }
                boolean isInSubscriptionFlow = inSubscriptionFlow != null ? inSubscriptionFlow.booleanValue() : false;
                FormParser loginFormFactory = loginFormRepository.getLoginFormFactory();
                // When there is no current user info, a null uid is passed instead of failing.
                GigyaUserInfo userInfo = loginFormRepository.getUserManager().currentUserInfo();
                return loginFormFactory.parseForm(fields, isInSubscriptionFlow, userInfo != null ? userInfo.getUid() : null);
            }
            default: {
                // The roles are reversed from kind 0: first is the use case and second is the
                // account id. Both are checked for null before the download call.
                GetContentIdsFromOtherAccountsUseCase getContentIdsFromOtherAccountsUseCase = (GetContentIdsFromOtherAccountsUseCase) first;
                String accountId = (String) second;
                Intrinsics.checkNotNullParameter(getContentIdsFromOtherAccountsUseCase, "this$0");
                Intrinsics.checkNotNullParameter(accountId, "$accountId");
                return getContentIdsFromOtherAccountsUseCase.downloadApi.getContentIds(accountId);
            }
        }
    }

    /**
     * kind comes last, and the two inputs must be given in the order the chosen case casts them.
     */
    public CallableTask(Object first, Object second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }
}
