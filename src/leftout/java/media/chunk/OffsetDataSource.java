/*
 * Wraps another j_2 and forwards f and p to it unchanged. The only change is in a, which hands
 * upstream a v_2 that delegates to the given one but adds offsetUs to the b field of both w_2
 * points that h returns.
 */
package media.chunk;

import d9.j_2;
import d9.v_2;
import d9.w_2;
import d9.x_2;

public final class OffsetDataSource implements j_2 {
    public final long offsetUs;
    public final j_2 upstream;

    public OffsetDataSource(long j, j_2 extractorOutput) {
        this.offsetUs = j;
        this.upstream = extractorOutput;
    }

    @Override
    public final void f() {
        this.upstream.f();
    }

    @Override
    public final x_2 p(int i, int i2) {
        return this.upstream.p(i, i2);
    }

    @Override
    public final void a(v_2 seekMap) {
        final v_2 seekMap2 = seekMap;
        this.upstream.a(new v_2() {
            @Override
            public final long i() {
                return seekMap2.i();
            }

            @Override
            public final boolean d() {
                return seekMap2.d();
            }

            @Override
            public final v_2.a_2 h(long j) {
                v_2.a_2 seekPoints = seekMap2.h(j);
                // The parameter j is reused here after it was passed to seekMap2.h unchanged, so
                // only the returned points are shifted. For example, with offsetUs 1000, a point
                // whose b is 500 comes back as 1500, while its a stays the same.
                j = OffsetDataSource.this.offsetUs;
                return new v_2.a_2(new w_2(seekPoints.a.a, seekPoints.a.b + j), new w_2(seekPoints.b.a, seekPoints.b.b + j));
            }
        });
    }
}
