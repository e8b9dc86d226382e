/*
 * Creates a CastController for Toothpick from three scope lookups: the Context, the CastFeature
 * and the PlayMessageFactory. They are passed to the constructor in that order, and a failed
 * lookup stops creation before the controller exists.
 */
package fr.m6.m6replay.feature.cast;

import android.content.Context;

import app.cast3.CastFeature;

import fr.m6.m6replay.feature.cast.message.PlayMessageFactory;

import toothpick.Factory;
import toothpick.Scope;

public final class CastController__Factory implements Factory<CastController> {
  @Override public CastController createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    CastFeature castFeature = targetScope.getInstance(CastFeature.class);
    // If no explicit binding exists, this lookup runs PlayMessageFactory's own unscoped factory.
    // That resolves another ten dependencies and yields a new instance for this controller.
    PlayMessageFactory playMessageFactory = targetScope.getInstance(PlayMessageFactory.class);
    CastController castController = new CastController(context, castFeature, playMessageFactory
    );
    return castController;
  }

  /**
   * Resolution stays in the requesting scope, and nothing is cached because all flags are false.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }
}
