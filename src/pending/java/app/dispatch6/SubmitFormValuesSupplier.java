/*
 * Supplies, on each get(), a Maybe that saves the collected form values for a screen and then
 * emits Valid.
 */
package app.dispatch6;

import app.authentication.listener.BranchingCallback;
import com.obnomex.feature.account.data.common.repository.SubmitFormValuesUseCaseImpl;
import form.validation.ValidationResult;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class SubmitFormValuesSupplier implements io.reactivex.rxjava3.functions.Supplier {

    public final List valueItems;
    public final SubmitFormValuesUseCaseImpl useCase;
    public final String screen;

    public SubmitFormValuesSupplier(
            final List valueItems, final SubmitFormValuesUseCaseImpl submitFormValuesUseCase,
            final String screen) {
        this.valueItems = valueItems;
        useCase = submitFormValuesUseCase;
        this.screen = screen;
    }

    @Override
    public final Object get() {
        List valueItems = this.valueItems;
        SubmitFormValuesUseCaseImpl useCase = this.useCase;
        String screen = this.screen;
        Intrinsics.checkNotNullParameter(valueItems, "$valueItems");
        Intrinsics.checkNotNullParameter(useCase, "this$0");
        Intrinsics.checkNotNullParameter(screen, "$screen");
        // An empty list gives an empty Maybe and nothing is saved. Otherwise a failed save is
        // turned into a result by BranchingCallback, so the Maybe emits in both cases.
        return valueItems.isEmpty()
                ? io.reactivex.rxjava3.core.Maybe.empty()
                : useCase.saveFieldsUseCase.execute(screen, valueItems)
                        .andThen(io.reactivex.rxjava3.core.Single.just(ValidationResult.Valid.INSTANCE))
                        .onErrorReturn(new BranchingCallback(useCase, valueItems, 0))
                        .toMaybe();
    }
}
