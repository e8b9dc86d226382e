/*
 * Turns one input value into a result chosen by kind, for use as an RxJava Function. Some kinds
 * unwrap or convert a success value, such as config values or a purchase check. Others ignore a
 * Throwable's content and return a fixed fallback, such as an empty list, or map it to a UI error
 * state. Apart from kind, instances hold no state, so one shared instance per kind serves every
 * caller.
 */
package app.functions3;

import com.gigya.android.sdk.api.GigyaApiResponse;

import app.config3.ConfigState;
import app.devices2.DeviceState;

import billing.store.StorePurchasesResponse;

import fr.m6.m6replay.component.config.ConfigLoaderImpl;
import fr.m6.m6replay.feature.cast.usecase.LiveCastabilityErrorType;
import fr.m6.m6replay.feature.profiles.data.exception.CannotDeleteLastProfileException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingGenericException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingMaxDeviceException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingTokenAlreadyUsedException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.data.model.PairingWrongTokenException;
import fr.m6.m6replay.feature.settings.accountdevicesmanagement.presentation.AccountDevicesManagementViewModel;
import fr.m6.m6replay.feature.settings.profiles.presentation.delete.DeleteProfileViewModel;


import io.reactivex.rxjava3.functions.Function;
import app.consent2.SplashPayload;
import app.consent2.SplashTaskResult;

import app.account.GigyaResponseImpl;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

/**
 * Stateless mapper whose behaviour is picked by kind. The shared MAPPER_0 to MAPPER_11 instances
 * cover every kind, so callers reuse them instead of allocating. Kind 11, and any value outside 0
 * to 10, takes the default branch; so does kind 0, whose login-result case stays out of the build
 * with the old login flow (docs/left-out-cases.md).
 */
public final class ResultMapper implements Function {
    public static final ResultMapper MAPPER_0;
    public static final ResultMapper MAPPER_1;
    public static final ResultMapper MAPPER_10;
    public static final ResultMapper MAPPER_11;
    public static final ResultMapper MAPPER_2;
    public static final ResultMapper MAPPER_3;
    public static final ResultMapper MAPPER_4;
    public static final ResultMapper MAPPER_5;
    public static final ResultMapper MAPPER_6;
    public static final ResultMapper MAPPER_7;
    public static final ResultMapper MAPPER_8;
    public static final ResultMapper MAPPER_9;
    // Selects which mapping apply() performs
    public final int kind;

    static {
        MAPPER_0 = new ResultMapper(0);
        MAPPER_1 = new ResultMapper(1);
        MAPPER_2 = new ResultMapper(2);
        MAPPER_3 = new ResultMapper(3);
        MAPPER_4 = new ResultMapper(4);
        MAPPER_5 = new ResultMapper(5);
        MAPPER_6 = new ResultMapper(6);
        MAPPER_7 = new ResultMapper(7);
        MAPPER_8 = new ResultMapper(8);
        MAPPER_9 = new ResultMapper(9);
        MAPPER_10 = new ResultMapper(10);
        MAPPER_11 = new ResultMapper(11);
    }

    public ResultMapper(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object apply(Object input) {
        // Each case casts input to the type it expects, so a value of another type throws
        // ClassCastException.
        switch(this.kind) {
            case 1: {
                GigyaApiResponse response = (GigyaApiResponse)input;
                // The check throws if a null response arrives; otherwise the raw response is
                // wrapped with null as the second constructor argument.
                Intrinsics.checkNotNullExpressionValue(response, "response");
                return new GigyaResponseImpl<>(response, null);
            }
            case 2: {
                return ((ConfigState)input).getConfigValues();
            }
            case 3: {
                Throwable throwable = (Throwable)input;
                // Any error, whatever its type or message, is replaced by the shared empty config
                // state.
                return ConfigLoaderImpl.emptyConfigState;
            }
            case 4: {
                Throwable throwable = (Throwable)input;
                // Every error maps to the same not-allowed type; the throwable is not inspected.
                return LiveCastabilityErrorType.TYPE_NOT_ALLOWED;
            }
            case 5: {
                // True when the store returned at least one purchase; an empty result list gives
                // false.
                return !((StorePurchasesResponse)input).getResult().isEmpty();
            }
            case 6: {
                Throwable throwable = (Throwable)input;
                // Any error becomes an empty list, so a consumer sees the same value as for no
                // data.
                return CollectionsKt.emptyList();
            }
            case 7: {
                Throwable throwable = (Throwable)input;
                AccountDevicesManagementViewModel.Companion companion = AccountDevicesManagementViewModel.Companion;
                // A throwable that is not a PairingException becomes null here, and then matches
                // none of the checks below.
                PairingException pairingException = throwable instanceof PairingException ? ((PairingException)throwable) : null;
                // The three specific subtypes are tested in turn and the first match picks the
                // message.
                if(pairingException instanceof PairingWrongTokenException) {
                    return new DeviceState.Failed(fr.evradex.app.R.string.accountDevicesManagement_invalidCode_error);
                }
                if(pairingException instanceof PairingTokenAlreadyUsedException) {
                    return new DeviceState.Failed(fr.evradex.app.R.string.accountDevicesManagement_codeAlreadyUsed_error);
                }
                if(pairingException instanceof PairingMaxDeviceException) {
                    return new DeviceState.Failed(fr.evradex.app.R.string.accountDevicesManagement_devicesLimitReached_error);
                }
                // PairingGenericException and everything else, including the null from a
                // non-pairing error, give the same generic message; for example an IOException
                // yields Failed(accountDevicesManagement_generic_error).
                return pairingException instanceof PairingGenericException ? new DeviceState.Failed(fr.evradex.app.R.string.accountDevicesManagement_generic_error) : new DeviceState.Failed(fr.evradex.app.R.string.accountDevicesManagement_generic_error);
            }
            case 8: {
                // Only CannotDeleteLastProfileException gets the last-profile message; any other
                // throwable gets the generic delete message.
                return new DeleteProfileViewModel.Action.ShowError(((Throwable)input) instanceof CannotDeleteLastProfileException ? fr.evradex.app.R.string.editProfile_lastProfile_error : fr.evradex.app.R.string.editProfile_dialogDeleteGeneric_error);
            }
            case 9: {
                boolean negated = !((Boolean)input).booleanValue();
                // Both first arguments get the negation of input: true gives
                // SplashTaskResult(false, false, null), and false gives SplashTaskResult(true,
                // true, null).
                return new SplashTaskResult(!((Boolean)input).booleanValue(), negated, null);
            }
            case 10: {
                Throwable throwable = (Throwable)input;
                // Unlike the default branch, this error result carries a BooleanPayload built with
                // null instead of a null payload.
                return new SplashTaskResult(false, false, new SplashPayload.BooleanPayload(null));
            }
            default: {
                Throwable throwable = (Throwable)input;
                // Reached by kinds 0 and 11 and any unknown kind; the cast still requires a
                // Throwable, so other input throws ClassCastException.
                return new SplashTaskResult(false, false, null);
            }
        }
    }
}
