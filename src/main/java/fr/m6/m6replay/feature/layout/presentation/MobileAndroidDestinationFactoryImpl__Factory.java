/*
 * Builds MobileAndroidDestinationFactoryImpl from a ConfigStore, a FeedbackFragmentFactory, a
 * TitleProvider and a FindNavigationEntryUseCase, all read from the requesting scope. It shares
 * two dependencies with other factories here: DefaultNavigationConfig__Factory also asks for the
 * ConfigStore, and GetNavigationEntryUseCase is also given a FindNavigationEntryUseCase.
 */
package fr.m6.m6replay.feature.layout.presentation;

import app.config.ConfigStore;

import app.destination.TitleProvider;

import app.feedback.FeedbackFragmentFactory;

import fr.m6.m6replay.feature.layout.domain.FindNavigationEntryUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class MobileAndroidDestinationFactoryImpl__Factory implements Factory<MobileAndroidDestinationFactoryImpl> {
  @Override
  public MobileAndroidDestinationFactoryImpl createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    FeedbackFragmentFactory feedbackFragmentFactory = targetScope.getInstance(FeedbackFragmentFactory.class);
    TitleProvider titleProvider = targetScope.getInstance(TitleProvider.class);
    // Unless a scope binds it, each lookup goes through FindNavigationEntryUseCase__Factory, so
    // this destination factory and GetNavigationEntryUseCase hold separate finders.
    FindNavigationEntryUseCase findNavigationEntryUseCase = targetScope.getInstance(FindNavigationEntryUseCase.class);
    // Arguments follow constructor order: config store, then feedback fragment factory, then title
    // provider, then the navigation entry finder.
    return new MobileAndroidDestinationFactoryImpl(configStore, feedbackFragmentFactory, titleProvider, findNavigationEntryUseCase);
  }


  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

  /**
   * No flag is set, so Toothpick makes a new destination factory on each request.
   */
  @Override
  public boolean hasSingletonAnnotation() {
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
}
