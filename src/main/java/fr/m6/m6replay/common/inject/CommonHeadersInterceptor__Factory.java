/*
 * Supplies a CommonHeadersInterceptor built from two named String bindings, a customer name and a
 * version name, looked up in the requesting scope. A new interceptor is built on every request,
 * since no caching flag is set.
 */
package fr.m6.m6replay.common.inject;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class CommonHeadersInterceptor__Factory implements Factory<CommonHeadersInterceptor> {
  @Override
  public CommonHeadersInterceptor createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // Only the qualifier name separates these two Strings, and the constructor takes the customer
    // name first. The version name read next uses a different qualifier from the one the tagging
    // plan reads, so the two values need not match.
    String customerName = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.CustomerName");
    String versionName = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.VersionName");
    return new CommonHeadersInterceptor(customerName, versionName);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return  false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return  false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return  false;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return  false;
  }
}
