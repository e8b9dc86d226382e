/*
 * Builds DefaultSearchViewModel from the ConfigStore, the user-recommendation and leaderboard
 * servers, the AuthenticationRepository and the ContentRatingManager. Lookups start in the
 * caller's scope. Both servers come back as the root-scope singletons their factories declare, so
 * separate view models share them. The view model itself is not cached.
 */
package fr.m6.m6replay.feature.search.viewmodel;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultSearchViewModel__Factory implements Factory<fr.m6.m6replay.feature.search.viewmodel.DefaultSearchViewModel> {
  @Override public fr.m6.m6replay.feature.search.viewmodel.DefaultSearchViewModel createInstance(
      Scope scope) {
    Scope targetScope = getTargetScope(scope);
    app.config.ConfigStore configStore = targetScope.getInstance(app.config.ConfigStore.class);
    // This resolves to the shared root instance whichever scope the view model is built in.
    fr.m6.m6replay.feature.search.api.UserRecommendationsServer userRecommendationsServer = targetScope.getInstance(fr.m6.m6replay.feature.search.api.UserRecommendationsServer.class);
    fr.m6.m6replay.feature.search.api.LeaderboardsServer leaderboardsServer = targetScope.getInstance(fr.m6.m6replay.feature.search.api.LeaderboardsServer.class);
    app.premium.subscription.AuthenticationRepository authenticationRepository = targetScope.getInstance(app.premium.subscription.AuthenticationRepository.class);
    app.policy.ContentRatingManager contentRatingManager = targetScope.getInstance(app.policy.ContentRatingManager.class);
    // Constructor argument order follows the lookup order above; the five types differ, so a
    // mix-up would not compile.
    return new fr.m6.m6replay.feature.search.viewmodel.DefaultSearchViewModel(configStore, userRecommendationsServer, leaderboardsServer, authenticationRepository, contentRatingManager);
  }

  /**
   * The caller's scope is kept so that authentication and content-rating bindings can come from a
   * child scope.
   */
  @Override public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

}
