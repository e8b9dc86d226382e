/*
 * Toothpick member injector that fills the home fragment's fields from the scope it is given.
 */
package fr.m6.m6replay.feature.home.presentation.view;

import app.deeplink2.UriOpener;
import fr.m6.m6replay.feature.layout.configuration.ServiceIconType;
import fr.m6.tornado.IconsProvider;
import fr.m6.tornado.ServiceIconsProvider;

import toothpick.MemberInjector;
import toothpick.Scope;

public final class HomeFragment__MemberInjector implements MemberInjector<HomeFragment> {
  @Override public void inject(HomeFragment target, Scope scope) {
    // Fields are assigned directly, so each must be visible from this package.
    target.iconsProvider = scope.getInstance(IconsProvider.class);
    target.serviceIconsProvider = scope.getInstance(ServiceIconsProvider.class);
    target.uriLauncher = scope.getInstance(UriOpener.class);
    // This binding is looked up by name, so a ServiceIconType bound under another name or with no
    // name won't be used here.
    target.serviceIconType = scope.getInstance(ServiceIconType.class, "fr.m6.m6replay.feature.layout.configuration.BottomNavigationServiceIconType");
  }
}
