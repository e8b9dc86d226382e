package app.policy;

import android.content.Context;

import app.config.ConfigStore;
import app.time.TimeRepository;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Factory for app.policy.InterstitialFrequencyCapping, written by hand in the style of the
 * generated ones: the capping of the splash interstitial, bound by CoreModule.
 */
@SuppressWarnings("unchecked")
public final class InterstitialFrequencyCapping__Factory implements Factory<InterstitialFrequencyCapping> {
  @Override
  public InterstitialFrequencyCapping createInstance(Scope scope) {
    // Arguments are resolved in constructor order and passed by position.
    Scope targetScope = getTargetScope(scope);
    ConfigStore config = targetScope.getInstance(ConfigStore.class);
    Context context = targetScope.getInstance(Context.class);
    TimeRepository timeRepository = targetScope.getInstance(TimeRepository.class);
    return new InterstitialFrequencyCapping(config, context, timeRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
  public boolean hasScopeAnnotation() {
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
}
