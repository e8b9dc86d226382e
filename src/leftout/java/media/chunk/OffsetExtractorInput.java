/*
 * Wraps another i_2 so that its b, d and k values read relative to a fixed offset: those three
 * subtract offset, and every other method passes its arguments straight through. Exceptions from
 * the wrapped input are rethrown unchanged through sneakyThrow, so checked ones escape methods
 * that do not declare them.
 */
package media.chunk;

import d9.i_2;

public final class OffsetExtractorInput implements i_2 {
    public final i_2 input;
    public final long offset;

    /**
     * The wrapped d() is compared with the offset before the offset is stored; when d() >= offset
     * holds, this wrapper's d() starts at zero or above.
     */
    public OffsetExtractorInput(i_2 extractorInput, long j) {
        this.input = extractorInput;
        za.a_2.b(extractorInput.d() >= j);
        this.offset = j;
    }

    @Override
    public final void q() {
        this.input.q();
    }

    @Override
    public final long b() {
        // Example: a wrapped b() of 5000 with offset 1200 reports 3800. The int counts and byte
        // ranges passed to the other methods are not shifted.
        return this.input.b() - this.offset;
    }

    @Override
    public final long d() {
        return this.input.d() - this.offset;
    }

    @Override
    public final int n(int i) {
        try {
            return this.input.n(i);
        } catch (Throwable th) {
            // sneakyThrow throws in every case and never returns; the throw before it only lets
            // this method end without a return value.
            throw sneakyThrow(th);
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) {
        try {
            return this.input.read(bArr, i, i2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final int o(byte[] bArr, int i, int i2) {
        try {
            return this.input.o(bArr, i, i2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean f(byte[] bArr, int i, int i2, boolean z) {
        try {
            return this.input.f(bArr, i, i2, z);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final long k() {
        return this.input.k() - this.offset;
    }

    @Override
    public final boolean s(int i, boolean z) {
        try {
            return this.input.s(i, z);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final boolean j(byte[] bArr, int i, int i2, boolean z) {
        try {
            return this.input.j(bArr, i, i2, z);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void t(byte[] bArr, int i, int i2) {
        try {
            this.input.t(bArr, i, i2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void readFully(byte[] bArr, int i, int i2) {
        try {
            this.input.readFully(bArr, i, i2);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void m(int i) {
        try {
            this.input.m(i);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    @Override
    public final void r(int i) {
        try {
            this.input.r(i);
        } catch (Throwable th) {
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions of the wrapped input without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at run time, so the original Throwable object is
        // thrown as it is, not wrapped.
        throw (T) thrown;
    }
}
