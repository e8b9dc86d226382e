/*
 * Supplies an RxJava source built when get is called, chosen by the case index. Index 0 finds the
 * verification code among the form fields, checks it and then submits the fields. Any other index
 * encodes the consent state and writes it for a device id, or fails if the state is not loaded
 * content. The three constructor values are cast differently by each branch, so callers must pass
 * them in the order the chosen branch expects.
 */
package app.consent;

import com.obnomex.feature.form.domain.model.item.field.CodeInputField;

import kotlin.collections.CollectionsKt;

import fr.m6.m6replay.feature.changeemail.DefaultSubmitEmailVerificationCodeFormUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.TcfStateManager;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeAndWriteConsentStringUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.EncodeTcStringUseCase;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.model.data.GlobalVendorList;

import io.reactivex.rxjava3.core.Maybe;
import io.reactivex.rxjava3.core.Single;
import billing.FlowMapper;

import app.consent5.ConsentContent;


import io.reactivex.rxjava3.functions.Supplier;
import java.util.ArrayList;
import java.util.List;




import consent.tcf.state.DeviceConsentUpdater;

import form.validation.ValidationResult;

/**
 * Supplier whose result depends on {@code caseIndex}: submitting the e-mail verification code
 * or saving the consent state.
 */
public final class StateSupplier implements Supplier {
    public final int caseIndex;
    public final Object firstArg;
    public final Object secondArg;
    public final String stringArg;

    public StateSupplier(Object firstArg, Object secondArg, String stringArg, int caseIndex) {
        this.caseIndex = caseIndex;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.stringArg = stringArg;
    }

    @Override
    public Object get() {
        switch (caseIndex) {
            case 0: {
                List valueFields = (List) firstArg;
                DefaultSubmitEmailVerificationCodeFormUseCase useCase = (DefaultSubmitEmailVerificationCodeFormUseCase) secondArg;
                String screen = stringArg;
                ArrayList destination = new ArrayList<>();
                for (Object element : valueFields) {
                    if (element instanceof CodeInputField) {
                        destination.add(element);
                    }
                }
                // The first CodeInputField in the list is used. A missing field, or one with a
                // null or empty value, gives an Error result with null, and the repository is not
                // called.
                CodeInputField codeInputField = (CodeInputField) CollectionsKt.firstOrNull(destination);
                String code = codeInputField == null ? null : codeInputField.getValue();
                Maybe maybe;
                if (codeInputField == null || (code == null || code.length() == 0)) {
                    maybe = Maybe.just(new ValidationResult.Error(null));
                } else {
                    // The code is checked first and the form values are submitted only after the
                    // check completes; an error from either step is mapped by FlowMapper built
                    // with index 2.
                    Maybe verification = useCase.getEmailVerificationRepository().checkCode(code).andThen(useCase.getSubmitFormValuesUseCase().invoke(screen, valueFields));
                    maybe = verification.onErrorReturn(new FlowMapper(useCase, codeInputField, 2));
                }
                return maybe;
            }
            default: {
                ConsentContent state = (ConsentContent) firstArg;
                TcfStateManager stateManager = (TcfStateManager) secondArg;
                String deviceId = stringArg;
                io.reactivex.rxjava3.core.Completable completable;
                // Only a Content state can be saved. It is encoded with the vendor list and TCF
                // policy versions from the manager's global vendor list, and the encoded result is
                // then written by DeviceConsentUpdater for the device id.
                if (state instanceof ConsentContent.Content) {
                    EncodeAndWriteConsentStringUseCase encodeUseCase = stateManager.getEncodeAndWriteConsentStringUseCase();
                    ConsentContent.Content loadedState = (ConsentContent.Content) state;
                    GlobalVendorList globalVendorList = stateManager.globalVendorList;
                    Single encoded = encodeUseCase.execute(new EncodeTcStringUseCase.Param(loadedState, globalVendorList.getVendorListVersion(), globalVendorList.getTcfPolicyVersion()));
                    List singles = CollectionsKt.listOf(encoded.flatMapCompletable(new DeviceConsentUpdater(stateManager, deviceId, state)));
                    // Merging a one-item list gives a completable that completes or fails exactly
                    // as that item does.
                    completable = io.reactivex.rxjava3.core.Completable.merge(singles);
                } else {
                    // Any other state fails with an IllegalStateException naming its class. A null
                    // state throws NullPointerException here, because getClass is called on it.
                    String message = new StringBuilder("You cannot save state ")
                            .append(state.getClass().getName()).toString();
                    completable = io.reactivex.rxjava3.core.Completable.error(new IllegalStateException(message));
                }
                return completable;
            }
        }
    }
}
