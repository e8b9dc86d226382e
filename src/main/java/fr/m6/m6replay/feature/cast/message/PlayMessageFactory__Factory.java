/*
 * Assembles a PlayMessageFactory for Toothpick from ten dependencies. Nine are typed bindings:
 * context, account, consent, configuration, device info, subscription, track selection, navigation
 * context and ads. The tenth is the app version name, a named String. All are resolved from the
 * requesting scope one after another in constructor order, and any missing binding aborts creation
 * before the constructor runs.
 */
package fr.m6.m6replay.feature.cast.message;

import android.content.Context;

import app.account.AccountRepository;

import app.config.ConfigStore;

import app.navigation.model.NavigationContextProvider;

import app.player.tracks.TrackSelector;

import ads.provider.AdProvider;

import app.policy.DeviceInfo;

import app.consent.device.DeviceConsentStore;

import toothpick.Factory;
import toothpick.Scope;

import subscription.SubscriptionRepository2;

public final class PlayMessageFactory__Factory implements Factory<PlayMessageFactory> {
  @Override public PlayMessageFactory createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    Context context = targetScope.getInstance(Context.class);
    AccountRepository accountRepository = targetScope.getInstance(AccountRepository.class);
    // The type requested is DeviceConsentStore; whatever is bound for that type is what the
    // constructor receives as consentManager.
    DeviceConsentStore consentManager = targetScope.getInstance(DeviceConsentStore.class);
    ConfigStore configStore = targetScope.getInstance(ConfigStore.class);
    DeviceInfo deviceInfo = targetScope.getInstance(DeviceInfo.class);
    SubscriptionRepository2 subscriptionRepository = targetScope.getInstance(SubscriptionRepository2.class);
    TrackSelector trackSelector = targetScope.getInstance(TrackSelector.class);
    NavigationContextProvider navContextProvider = targetScope.getInstance(NavigationContextProvider.class);
    AdProvider adProvider = targetScope.getInstance(AdProvider.class);
    // Only a String bound under this exact name satisfies the lookup. An unnamed String binding
    // would not be used.
    String versionName = targetScope.getInstance(java.lang.String.class, "fr.m6.m6replay.common.inject.annotation.VersionName");
    PlayMessageFactory playMessageFactory = new PlayMessageFactory(context, accountRepository, consentManager, configStore, deviceInfo, subscriptionRepository, trackSelector, navContextProvider, adProvider, versionName
    );
    return playMessageFactory;
  }

  @Override public Scope getTargetScope(Scope scope) {
    // Resolution begins at the caller's scope, so a narrower scope can supply its own binding for
    // any of the ten types while the rest fall through to ancestor scopes.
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
    // Nothing is cached, so every lookup rebuilds the factory and re-resolves all ten
    // dependencies.
    return false;
  }
}
