/*
 * Lets Toothpick build a SidePictureTemplateBinder from an Android Context and a DrawableProvider,
 * both looked up in the requesting scope. Every flag is false, so each request constructs a new
 * binder.
 */
package fr.m6.m6replay.feature.premium.presentation.offer;

import android.content.Context;

import app.tornado.template.DrawableProvider;

import toothpick.Factory;
import toothpick.Scope;

public final class SidePictureTemplateBinder__Factory implements Factory<SidePictureTemplateBinder> {
  @Override
  public SidePictureTemplateBinder createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // The Context is taken from the scope. Which context the binder holds, application or
    // activity, depends on the scope it is requested from.
    Context context = targetScope.getInstance(Context.class);
    DrawableProvider drawableProvider = targetScope.getInstance(DrawableProvider.class);
    return new SidePictureTemplateBinder(context, drawableProvider);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasScopeAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override
  public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return false;
  }
}
