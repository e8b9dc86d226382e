/*
 * Fills a ProfileFragment's dependencies from a scope: four fields are assigned directly, and the
 * service icon type is set through a setter.
 */
package fr.m6.m6replay.feature.fields.presentation;

import fr.m6.m6replay.feature.layout.configuration.ServiceIconType;

import icons.IconsProvider;
import icons.ServiceIconsProvider;

import uri.UriLauncher;

import toothpick.MemberInjector;
import toothpick.Scope;

import config.AppConfig;

public final class ProfileFragment__MemberInjector implements MemberInjector<ProfileFragment> {
  @Override
  public void inject(ProfileFragment target, Scope scope) {
    target.iconsProvider = scope.getInstance(IconsProvider.class);
    target.serviceIconsProvider = scope.getInstance(ServiceIconsProvider.class);
    target.uriLauncher = scope.getInstance(UriLauncher.class);
    target.config = scope.getInstance(AppConfig.class);
    // The ServiceIconType is looked up under a name, so only a binding registered with that exact
    // qualifier string matches here; an unnamed ServiceIconType binding is not used.
    target.setServiceIconType(scope.getInstance(ServiceIconType.class, "fr.m6.m6replay.feature.layout.configuration.BottomNavigationServiceIconType"));
  }
}
