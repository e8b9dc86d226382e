/*
 * Builds a forwarding wrapper for each observer passed to n, hands it to that observer first, and
 * only then gives the scheduler v a Runnable that connects the source to the wrapper. The wrapper
 * a_2 passes every value, error and completion straight to the downstream observer. Its h runs the
 * same j10.a_2 helper on its own reference and on its u holder.
 */
package q10;

import java.util.concurrent.atomic.AtomicReference;

public final class y_2<T> extends q10.a_2<T, T> {
    public final g10.s_2 v;

    public y_2(g10.l_2<T> source, g10.s_2 scheduler) {
        super(source);
        this.v = scheduler;
    }

    @Override
    public final void n(g10.j_2<? super T> observer) {
        a_2<T> parent = new a_2<>(observer);
        // The observer gets its wrapper before any work goes to v, so it already holds it when the
        // source starts emitting.
        observer.c(parent);
        // The subscription to the source runs on the scheduler.
        j10.a_2.l(parent.u, v.b(new b_2<>(parent, u)));
    }

    public static final class a_2<T> extends AtomicReference<h10.d_2> implements g10.j_2<T>, h10.d_2 {
        public final g10.j_2<? super T> v;
        public final j10.d_2 u;

        public a_2(g10.j_2<? super T> downstream) {
            this.v = downstream;
            this.u = new j10.d_2();
        }

        @Override
        public final void h() {
            // u is the holder that n passes to j10.a_2.l together with the result of v.b, so both
            // references are covered.
            j10.a_2.f(this);
            j10.a_2.f(this.u);
        }

        @Override
        public final void a(Throwable th) {
            this.v.a(th);
        }

        @Override
        public final void b() {
            this.v.b();
        }

        @Override
        public final void c(h10.d_2 disposable) {
            j10.a_2.o(this, disposable);
        }

        @Override
        public final void e(T value) {
            this.v.e(value);
        }

        @Override
        public final boolean i() {
            // The result depends only on the value c last stored through j10.a_2.o.
            return j10.a_2.j(get());
        }
    }

    /**
     * Carries the wrapper and the source until the scheduler runs it; run connects them by calling
     * the source's a with the wrapper.
     */
    public static final class b_2<T> implements Runnable {
        public final g10.j_2<? super T> u;
        public final g10.l_2<T> v;

        public b_2(g10.j_2<? super T> observer, g10.l_2<T> source) {
            this.u = observer;
            this.v = source;
        }

        @Override
        public final void run() {
            this.v.a(this.u);
        }
    }
}
