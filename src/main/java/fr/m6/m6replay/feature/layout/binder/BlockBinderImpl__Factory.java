/*
 * Creates a BlockBinderImpl for Toothpick with no dependencies, and createInstance never reads the
 * scope it is given.
 */
package fr.m6.m6replay.feature.layout.binder;

public final class BlockBinderImpl__Factory implements toothpick.Factory<fr.m6.m6replay.feature.layout.binder.BlockBinderImpl> {
  @Override
  public fr.m6.m6replay.feature.layout.binder.BlockBinderImpl createInstance(toothpick.Scope scope) {
    // The constructor takes no arguments. Every annotation flag below is false, so Toothpick has
    // no scope in which to keep the binder, and each request through this factory builds a new one
    // instead of reusing an earlier one.
    fr.m6.m6replay.feature.layout.binder.BlockBinderImpl blockBinderImpl = new fr.m6.m6replay.feature.layout.binder.BlockBinderImpl(

    );
    return blockBinderImpl;
  }

  @Override
  public toothpick.Scope getTargetScope(toothpick.Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
