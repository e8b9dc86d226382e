/*
 * Creates a PairedBoxCastRestrictionManager by pulling a Context, a GetBoxListUseCase and a
 * GigyaManager out of the requesting scope and passing them, in that order, to its constructor; no
 * member injection runs afterward.
 */
package fr.m6.m6replay.feature.cast.restriction;

import android.content.Context;

import com.sollevia.gigya.GigyaManager;

import fr.m6.m6replay.feature.pairing.domain.usecase.GetBoxListUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class PairedBoxCastRestrictionManager__Factory implements Factory<PairedBoxCastRestrictionManager> {

  @SuppressWarnings("unchecked")
  @Override
  public PairedBoxCastRestrictionManager createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    // getTargetScope returns its argument unchanged, so all three dependencies must be bound in,
    // or visible from, the scope that asks.
    Context context = (Context) targetScope.getInstance(Context.class);
    GetBoxListUseCase getBoxListUseCase = (GetBoxListUseCase) targetScope.getInstance(GetBoxListUseCase.class);
    GigyaManager gigyaManager = (GigyaManager) targetScope.getInstance(GigyaManager.class);
    PairedBoxCastRestrictionManager pairedBoxCastRestrictionManager = new PairedBoxCastRestrictionManager(
        context, getBoxListUseCase, gigyaManager);
    return pairedBoxCastRestrictionManager;
  }

  /**
   * None of the annotation flags are set, so Toothpick does not cache the result.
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

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

}
