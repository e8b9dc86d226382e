package app.account;

import account.AccountAction;

import app.consent2.SplashTaskResult;
import app.consent4.VendorListApi;
import app.time.TimeExtensionsKt;

import billing.BillingManager;

import combiners.UseCaseCombiner;

import filters.AccountFilter;

import fr.m6.m6replay.feature.splash.domain.usecase.tasks.TimeTask;
import fr.m6.m6replay.model.Geoloc;
import fr.m6.m6replay.plugin.consent.bedrock.tcf.common.domain.usecase.GetTcfGlobalVendorListUseCase;

import kotlin.jvm.internal.Intrinsics;
import tcf.TranslationsApi;

import java.util.Date;
import java.util.Locale;

/**
 * The result depends on kind: 0 an account refresh, 1 the billing manager itself, 2 a splash time
 * result, any other value the TCF vendor list.
 */
public final class TaskSupplier implements io.reactivex.rxjava3.functions.Supplier {

    public final Object target;
    public final int kind;

    public TaskSupplier(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
    @Override
    public final Object get() {
        switch (kind) {
            case 0: {
                GigyaAccountService service = (GigyaAccountService) target;
                io.reactivex.rxjava3.core.Maybe result;
                // With no registration pending the refresh is skipped entirely.
                if (!service.isRegistrationPending()) {
                    result = io.reactivex.rxjava3.core.Maybe.empty();
                } else {
                    io.reactivex.rxjava3.core.Maybe refreshed = service.refreshAccount().toMaybe();
                    io.reactivex.rxjava3.core.Maybe filtered = refreshed.map(AccountFilter.INSTANCE);
                    result = filtered.onErrorResumeNext(new AccountAction(service, 2));
                }
                return result;
            }
            case 1:
                return (BillingManager) target;
            case 2: {
                TimeTask task = (TimeTask) target;
                Geoloc geoloc = task.getLocalGeolocationUseCase.execute();
                if (geoloc != null) {
                    String.format(Locale.US,
                            "[GEOLOC] serverDate : %s localDate %s lag %f country %s ip %s",
                            TimeExtensionsKt.toDate(task.timeRepository), new Date(), geoloc.lag,
                            geoloc.getCountryCode(), geoloc.ip);
                }
                // The result is the same whether or not a geolocation is known.
                return new SplashTaskResult(true, true, null);
            }
            default: {
                GetTcfGlobalVendorListUseCase useCase = (GetTcfGlobalVendorListUseCase) target;
                io.reactivex.rxjava3.core.Single result;
                // When Intrinsics.areEqual holds for languageCode and "en", only the vendor list is fetched
                // and no translations are requested.
                if (Intrinsics.areEqual(useCase.languageCode, "en")) {
                    result = useCase.vendorListApi.getVendorList();
                } else {
                    // Combine the global vendor list with its translation for the current language.
                    io.reactivex.rxjava3.core.Single vendorList = useCase.vendorListApi.getVendorList();
                    VendorListApi api = useCase.vendorListApi;
                    String languageCode = useCase.languageCode;
                    result = io.reactivex.rxjava3.core.Single.zip(vendorList, ((TranslationsApi) api.getTranslationsApi()).getTranslations(languageCode),
                            new UseCaseCombiner(useCase, 5));
                }
                return result;
            }
        }
    }
}
