package rx.optional;

import g10.m_2;
import g10.r_2;

import app.function.g_2;

import j$.util.Optional;

import java.util.Objects;

import n10.a_2;

/**
 * Maps each upstream value to an Optional and emits only what is present. Empty results are
 * dropped rather than forwarded.
 */
public final class FlatMapOptional<T, R> extends m_2<R> {
  public final m_2<T> source;
  public final g_2<? super T, Optional<? extends R>> mapper;

  public FlatMapOptional(m_2<T> source, g_2<? super T, Optional<? extends R>> mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override public void E(final r_2<? super R> observer) {
    source.d(new FlatMapOptionalObserver<>(observer, mapper));
  }

  public static final class FlatMapOptionalObserver<T, R> extends a_2<T, R> {

    public final g_2<? super T, Optional<? extends R>> mapper;

    public FlatMapOptionalObserver(r_2<? super R> actual, g_2<? super T, Optional<? extends R>> mapper) {
      super(actual);
      this.mapper = mapper;
    }

    @Override public void f(T value) {
      if (x) {
        return;
      }

      // In fused mode the downstream pulls the values itself through l().
      if (y != 0) {
        u.f(null);
        return;
      }

      Optional<? extends R> optional;
      try {
        // A null Optional from the mapper is reported through d(e) like any thrown error, and this
        // value emits nothing.
        optional = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null Optional");
      } catch (Throwable e) {
        d(e);
        return;
      }

      if (optional.isPresent()) {
        u.f(optional.get());
      }
    }

    @Override public int o(int mode) {
      return e(mode);
    }

    @Override public R l() throws Throwable {
      // Polls until a present result or a null from the queue, so empty Optionals are skipped
      // instead of surfacing as null. Mapper errors propagate to the caller.
      for (;;) {
        T v = w.l();
        if (v == null) {
          return null;
        }
        Optional<? extends R> optional = Objects.requireNonNull(mapper.apply(v),
            "The mapper returned a null Optional");
        if (optional.isPresent()) {
          return optional.get();
        }
      }
    }
  }
}
