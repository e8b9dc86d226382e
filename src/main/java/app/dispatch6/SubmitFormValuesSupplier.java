package app.dispatch6;

import app.authentication.listener.BranchingCallback;
import com.obnomex.feature.account.data.common.repository.SubmitFormValuesUseCaseImpl;
import form.validation.ValidationResult;
import java.util.List;

public final class SubmitFormValuesSupplier implements i10.i_2 {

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
        ac.e_2.e(valueItems, "$valueItems");
        ac.e_2.e(useCase, "this$0");
        ac.e_2.e(screen, "$screen");
        // An empty valueItems list skips saveFieldsUseCase entirely, so nothing is saved.
        // Otherwise the values are saved under `screen`, and then Valid is the result.
        return valueItems.isEmpty()
                ? q10.g_2.u
                : useCase.saveFieldsUseCase.execute(screen, valueItems)
                        .j(g10.t_2.t(ValidationResult.Valid.INSTANCE))
                        .x(new BranchingCallback(useCase, valueItems, 0))
                        .D();
    }
}
