/*
 * Builds a FacebookCustomAppEventsLogger for Toothpick from the Android Context found in the scope
 * it is given. The five flag methods all return false, so no singleton, scope or releasable
 * behaviour is declared, and a new logger is constructed on each createInstance call.
 */
package fr.m6.m6replay.analytics.facebook;

import toothpick.Factory;
import toothpick.Scope;

public final class FacebookCustomAppEventsLogger__Factory implements Factory<fr.m6.m6replay.analytics.facebook.FacebookCustomAppEventsLogger> {

  @SuppressWarnings("unchecked")
  @Override
  public fr.m6.m6replay.analytics.facebook.FacebookCustomAppEventsLogger createInstance(Scope scope) {
    Scope toothpickparentscope = getTargetScope(scope);
    android.content.Context context = toothpickparentscope.getInstance(android.content.Context.class);
    // The context is the only dependency, so no other scope lookups happen.
    fr.m6.m6replay.analytics.facebook.FacebookCustomAppEventsLogger facebookcustomappeventslogger = new fr.m6.m6replay.analytics.facebook.FacebookCustomAppEventsLogger(context);
    return facebookcustomappeventslogger;
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasSingletonAnnotation() {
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
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }
}
