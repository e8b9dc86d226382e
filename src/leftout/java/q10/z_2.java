/*
 * Plays a second source v after the first one finishes. n connects the first source to an a_2
 * wrapper, which forwards values and errors downstream. When the first source calls b, the wrapper
 * connects v to an inner a_3 observer instead. a_3 stores its handle in the same AtomicReference
 * as a_2, so a_2's i and h always see the handle of whichever source is current. The downstream is
 * given only one handle, a_2, for both sources.
 */
package q10;

import java.util.concurrent.atomic.AtomicReference;

public final class z_2<T> extends q10.a_2<T, T> {
    public final g10.l_2<? extends T> v;

    public z_2(g10.l_2<T> source, g10.l_2<? extends T> next) {
        super(source);
        this.v = next;
    }

    @Override
    public final void n(g10.j_2<? super T> observer) {
        this.u.a(new a_2<>(observer, this.v));
    }

    public static final class a_2<T> extends AtomicReference<h10.d_2> implements g10.j_2<T>, h10.d_2 {
        public final g10.j_2<? super T> u;
        public final g10.l_2<? extends T> v;

        public a_2(g10.j_2<? super T> downstream, g10.l_2<? extends T> next) {
            this.u = downstream;
            this.v = next;
        }

        @Override
        public final void b() {
            // The upstream completed: continue with the other source unless disposed.
            h10.d_2 disposable = get();
            if (disposable != j10.a_2.DISPOSED) {
                // This clears the first source's handle before the switch. It fails if the value
                // changed after get, and in that case the second source is not started.
                if (compareAndSet(disposable, null)) {
                    this.v.a(new a_3<>(this.u, this));
                }
            }
        }

        @Override
        public final void c(h10.d_2 disposable) {
            // Only a true result from j10.a_2.o passes this wrapper downstream. a_3 later stores
            // its own handle without calling the downstream c again.
            if (j10.a_2.o(this, disposable)) {
                this.u.c(this);
            }
        }

        @Override
        public final void a(Throwable throwable) {
            this.u.a(throwable);
        }

        @Override
        public final void e(T t) {
            this.u.e(t);
        }

        @Override
        public final void h() {
            j10.a_2.f(this);
        }

        @Override
        public final boolean i() {
            return j10.a_2.j(get());
        }

        /**
         * Observes the second source. It forwards everything downstream and writes its handle into
         * the parent's reference instead of announcing it.
         */
        public static final class a_3<T> implements g10.j_2<T> {
            public final g10.j_2<? super T> u;
            public final AtomicReference<h10.d_2> v;

            public a_3(g10.j_2<? super T> downstream, AtomicReference<h10.d_2> parent) {
                this.u = downstream;
                this.v = parent;
            }

            @Override
            public final void a(Throwable th) {
                this.u.a(th);
            }

            @Override
            public final void b() {
                this.u.b();
            }

            @Override
            public final void c(h10.d_2 d) {
                j10.a_2.o(this.v, d);
            }

            @Override
            public final void e(T t) {
                this.u.e(t);
            }
        }
    }
}
