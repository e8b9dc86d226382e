/*
 * Shared stateless supplier that always returns a fresh SplashTaskResult with both flags true and
 * no payload.
 */
package app.consent2;

import app.function.ThrowingSupplier;

public final class DefaultResultSupplier implements ThrowingSupplier {
    public static final DefaultResultSupplier INSTANCE = new DefaultResultSupplier();

    @Override // app.function.ThrowingSupplier
    public final Object get() {
        return new SplashTaskResult(true, true, null);
    }
}
