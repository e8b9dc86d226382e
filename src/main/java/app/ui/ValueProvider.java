/*
 * Supplier whose get() returns the Form given at construction, exposed through the
 * ThrowingSupplier interface.
 */
package app.ui;

import app.function.ThrowingSupplier;

import com.obnomex.feature.form.domain.model.Form;

public final class ValueProvider implements ThrowingSupplier {
    public final Form value;

    public ValueProvider(Form value) {
        this.value = value;
    }

    @Override
    public final Object get() {
        return value;
    }
}
