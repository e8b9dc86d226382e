/*
 * Observable operator that maps each upstream value to an Optional and emits only the present
 * ones. Every subscriber gets its own observer, which runs the mapper either in onNext or, when
 * operator fusion is agreed, in poll. Mapper errors in onNext end the stream through fail.
 */
package rx.optional;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

import io.reactivex.rxjava3.functions.Function;

import java.util.Optional;

import java.util.Objects;

import io.reactivex.rxjava3.internal.observers.BasicFuseableObserver;

public final class FlatMapOptional<T, R> extends Observable<R> {
  public final Observable<T> source;
  public final Function<? super T, Optional<? extends R>> mapper;

  public FlatMapOptional(Observable<T> source, Function<? super T, Optional<? extends R>> mapper) {
    this.source = source;
    this.mapper = mapper;
  }

  @Override protected void subscribeActual(final Observer<? super R> observer) {
    // Each subscription wraps the given downstream observer in a new FlatMapOptionalObserver.
    source.subscribe(new FlatMapOptionalObserver<>(observer, mapper));
  }

  public static final class FlatMapOptionalObserver<T, R> extends BasicFuseableObserver<T, R> {

    public final Function<? super T, Optional<? extends R>> mapper;

    public FlatMapOptionalObserver(Observer<? super R> actual, Function<? super T, Optional<? extends R>> mapper) {
      super(actual);
      this.mapper = mapper;
    }

    @Override public void onNext(T value) {
      // Once done is set by completion or fail, any later values are dropped.
      if (done) {
        return;
      }

      // In fused mode the downstream pulls the values itself through poll().
      if (sourceMode != 0) {
        downstream.onNext(null);
        return;
      }

      Optional<? extends R> optional;
      try {
        // A null Optional from the mapper is reported through fail(e) like any thrown error, and this
        // value emits nothing.
        optional = Objects.requireNonNull(mapper.apply(value), "The mapper returned a null Optional");
      } catch (Throwable e) {
        fail(e);
        return;
      }

      if (optional.isPresent()) {
        // An empty Optional emits nothing for this value.
        downstream.onNext(optional.get());
      }
    }

    @Override public int requestFusion(int mode) {
      // Fusion is refused when the downstream asks for a thread boundary, so the mapper stays on
      // the upstream's thread.
      return transitiveBoundaryFusion(mode);
    }

    @Override public R poll() throws Throwable {
      for (;;) {
        // The loop skips empty results, so poll returns null only once the queue is drained. For a
        // queue [x→empty, y→Optional(r)], a single call returns r. Here a null Optional throws out
        // of poll instead of going through fail.
        T v = qd.poll();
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
