/*
 * Assembles a GoogleAnalyticsTaggingPlan for Toothpick from thirteen dependencies, all looked up
 * in the scope that requests it. They are trackers; device, session, subscription, section,
 * orientation, connectivity and consent sources; and three named String values. getTargetScope
 * returns that scope unchanged and every annotation flag is false, so Toothpick does not keep the
 * plan as a scoped singleton.
 */
package fr.m6.m6replay.analytics.googleanalytics;

import app.analytics2.EcommerceTracker;
import analytics.ConsentAnalytics;
import app.folder2.Dismissible;
import app.navigation.model.SectionCodeSource;
import app.policy.DeviceInfo;
import fr.m6.m6replay.manager.ConnectivityTypeProvider;
import app.session.SessionSource;

import fr.m6.m6replay.feature.premium.domain.subscription.usecase.UserSubscriptionStatusUseCase;
import fr.m6.m6replay.provider.OrientationProvider;

import toothpick.Factory;
import toothpick.Scope;

import ui.labels.Labeled;

public final class GoogleAnalyticsTaggingPlan__Factory implements Factory<GoogleAnalyticsTaggingPlan> {

  @Override
  public GoogleAnalyticsTaggingPlan createInstance(Scope scope) {
    final Scope targetScope = getTargetScope(scope);
    EcommerceTracker param1 = targetScope.getInstance(EcommerceTracker.class);
    DeviceInfo param2 = targetScope.getInstance(DeviceInfo.class);
    SessionSource param3 = targetScope.getInstance(SessionSource.class);
    UserSubscriptionStatusUseCase param4 = targetScope.getInstance(UserSubscriptionStatusUseCase.class);
    SectionCodeSource param5 = targetScope.getInstance(SectionCodeSource.class);
    OrientationProvider param6 = targetScope.getInstance(OrientationProvider.class);
    ConnectivityTypeProvider param7 = targetScope.getInstance(ConnectivityTypeProvider.class);
    Labeled param8 = targetScope.getInstance(Labeled.class);
    Dismissible param9 = targetScope.getInstance(Dismissible.class);
    // The three String values share one type, so only the name passed with each lookup tells them
    // apart. A missing named binding makes the lookup fail instead of falling back to some other
    // String.
    String param10 = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.OSVersion");
    String param11 = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.VersionName");
    String param12 = targetScope.getInstance(String.class, "fr.m6.m6replay.common.inject.annotation.VersionCode");
    ConsentAnalytics param13 = targetScope.getInstance(ConsentAnalytics.class);
    // The argument order must match the constructor's parameters. Swapping param10, param11 or
    // param12 still compiles because all three are String, but it hands the wrong value to the
    // plan.
    return new GoogleAnalyticsTaggingPlan(param1, param2, param3, 
    param4, param5, param6, param7, param8, 
    param9, param10, param11, param12, param13);

  }

  @Override
  public Scope getTargetScope(Scope scope) {
    Scope targetScope = scope;
    

    return targetScope;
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

}
