/*
 * Defers one of three jobs until call(), choosing it by kind. The meaning of primary and secondary
 * changes with the kind: profile repository and field list for 0, Context and Intent for 1, and a
 * flow alias with a form repository for any other kind. Each job runs on the thread that calls
 * call().
 */
package app.dispatch6;

import android.content.Context;
import android.content.Intent;
import app.form.Form;
import com.obnomex.feature.account.data.common.repository.DefaultProfileFieldsRepository;
import com.obnomex.feature.form.data.FormDslErrorException;
import com.google.firebase.messaging.FcmBroadcastProcessor;
import fr.m6.m6replay.feature.fields.data.repository.FormByFlowNameRepositoryImpl;
import fr.m6.m6replay.feature.fields.model.FormFlow;
import java.util.List;
import java.util.concurrent.Callable;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class FormCallable
        implements Callable {

    public final int kind;
    public final Object primary;
    public final Object secondary;

    @Override  
    public final Object call() throws FormDslErrorException {
        switch (kind) {
            case 0:
                DefaultProfileFieldsRepository owner = (DefaultProfileFieldsRepository) primary;
                List fields = (List) secondary;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                Intrinsics.checkNotNullParameter(fields, "$fields");
                // The first argument is passed as null; Unit is returned so the Callable still
                // yields a value.
                owner.updateFields(null, fields);
                return kotlin.Unit.INSTANCE;
            // Passes primary as a Context and secondary as an Intent to FcmBroadcastProcessor.a
            // and returns its result.
            case 1: return FcmBroadcastProcessor.a(
                    (Context) primary, (Intent) secondary);
            default:
                String alias = (String) primary;
                FormByFlowNameRepositoryImpl owner2 = (FormByFlowNameRepositoryImpl) secondary;
                Intrinsics.checkNotNullParameter(alias, "$flowName");
                Intrinsics.checkNotNullParameter(owner2, "this$0");
                // Aliases are compared in this order, and the first match builds the form; a null
                // alias has already been rejected by the check above.
                if (Intrinsics.areEqual(alias, FormFlow.REGISTRATION.getAlias())) {
                    return owner2.registrationFormFactory.create(
                        CollectionsKt.emptyList(), null);
                }
                if (Intrinsics.areEqual(alias, FormFlow.ACCOUNT_INFORMATION.getAlias())) {
                    return owner2.accountInformationFormFactory.create();
                }
                if (Intrinsics.areEqual(alias, FormFlow.COMMUNICATION.getAlias())) {
                    return owner2.communicationsFormFactory.create();
                }
                if (Intrinsics.areEqual(alias, FormFlow.OFFERS.getAlias())) {
                    return owner2.offersFooterFormFactory.createOffersForm();
                }
                if (Intrinsics.areEqual(alias, FormFlow.OFFER_CHANGE.getAlias())) {
                    return owner2.offersFooterFormFactory.createOfferChangeForm();
                }
                // An alias that matches none of the five flows raises FormDslErrorException
                // instead of returning null.
                throw new FormDslErrorException(Form.class.getSimpleName(),
                    "We could not find a form matching this alias");
        }
    }

    /**
     * Stores the two objects as primary and secondary; their order must match what the chosen kind
     * expects.
     */
    public FormCallable(Object o1, Object o2, int kind) {
        this.kind = kind;
        this.primary = o1;
        this.secondary = o2;
    }
}
