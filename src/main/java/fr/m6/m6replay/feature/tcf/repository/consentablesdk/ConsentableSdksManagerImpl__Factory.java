/*
 * Assembles a ConsentableSdksManagerImpl from a Toothpick scope. It resolves an Android Context
 * and a ConsentableSdkSerialization there and passes both to the manager's constructor.
 */
package fr.m6.m6replay.feature.tcf.repository.consentablesdk;

import android.content.Context;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsentableSdksManagerImpl__Factory implements Factory<ConsentableSdksManagerImpl> {
  @Override
  @SuppressWarnings("unchecked")
  public ConsentableSdksManagerImpl createInstance(Scope scope) {
    // The target scope is fetched once so both lookups share it; it is the incoming scope itself.
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    ConsentableSdkSerialization consentableSdkSerialization = targetScope.getInstance(ConsentableSdkSerialization.class);
    // Arguments are positional: the context first, then the serialization helper.
    return new ConsentableSdksManagerImpl(context, consentableSdkSerialization);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  /**
   * No annotation flag is set, so each request produces its own manager instead of a shared one.
   */
  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
