/*
 * Builds a NewRelicTaggingPlan for Toothpick by taking its nine constructor arguments from the
 * root scope and passing them in one constructor call. getTargetScope always returns the root
 * scope, and both the scope and singleton flags report true. Toothpick therefore keeps one shared
 * instance at the root, whichever child scope asked for it.
 */
package fr.m6.m6replay.analytics.newrelic;

import android.content.Context;

import com.obnomex.utils.time.StopWatch;

import app.config.ConfigStore;

import app.navigation.model.SectionCodeSource;

import app.session.SessionSource;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.UserSubscriptionStatusUseCase;
import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class NewRelicTaggingPlan__Factory implements Factory<NewRelicTaggingPlan> {
  @Override
  public NewRelicTaggingPlan createInstance(Scope scope) {
    // Resolving from the root rather than from the caller's scope means every dependency below
    // must be bound at the root. A binding made only in a child scope is not seen here.
    Scope targetScope = getTargetScope(scope);
    Context appContext = targetScope.getInstance(Context.class);
    SessionSource sessionSource = targetScope.getInstance(SessionSource.class);
    StopWatch stopWatch = targetScope.getInstance(StopWatch.class);
    SectionCodeSource sectionCodeSource = targetScope.getInstance(SectionCodeSource.class);
    ProfileServer profileServer = targetScope.getInstance(ProfileServer.class);
    // Both String arguments share a type, so only their qualifier names tell them apart. Swapping
    // the two names would still compile but would pass the wrong value to the constructor.
    String platformCode = targetScope.getInstance(String.class, "com.obnomex.utils.platform.inject.PlatformCode");
    String versionName = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.BedrockVersionName");
    UserSubscriptionStatusUseCase userSubscriptionStatusUseCase = targetScope.getInstance(UserSubscriptionStatusUseCase.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    return new NewRelicTaggingPlan(appContext, sessionSource, stopWatch, sectionCodeSource, profileServer, platformCode, versionName, userSubscriptionStatusUseCase, configStore);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope.getRootScope();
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
    return  true;
  }

  @Override
  public boolean hasSingletonAnnotation() {
    return  true;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return  false;
  }
}
