/*
 * Assembles a NavigationEntryListViewModel for the Toothpick injector from four dependencies
 * looked up in the requesting scope: the navigation-entry use case, navigation labels, and layout
 * and share callbacks. The view model is unscoped, so each request gets a new instance, and
 * resolving from the caller's scope lets a child scope bind its own callbacks for the instances it
 * creates.
 */
package fr.m6.m6replay.feature.entry;

import app.events.LayoutCallback;
import app.events.ShareCallback;
import app.navigation4.NavigationLabels;

import fr.m6.m6replay.feature.layout.domain.GetNavigationEntryUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class NavigationEntryListViewModel__Factory implements Factory<NavigationEntryListViewModel> {

  @Override public boolean hasScopeAnnotation() {
    return false;
  }

  @Override public boolean hasSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesSingletonAnnotation() {
    return false;
  }

  @Override public boolean hasReleasableAnnotation() {
    return false;
  }

  @Override public boolean hasProvidesReleasableAnnotation() {
    return false;
  }

  @Override @SuppressWarnings("unchecked")
  public NavigationEntryListViewModel createInstance(Scope scope1) {
    // getTargetScope returns its argument, so all four lookups below run against scope1 and its
    // parents.
    Scope scope = getTargetScope(scope1);
    GetNavigationEntryUseCase getNavigationEntryUseCase = scope.getInstance(fr.m6.m6replay.feature.layout.domain.GetNavigationEntryUseCase.class);
    NavigationLabels navigationLabels = scope.getInstance(app.navigation4.NavigationLabels.class);
    LayoutCallback layoutCallback = scope.getInstance(app.events.LayoutCallback.class);
    ShareCallback shareCallback = scope.getInstance(app.events.ShareCallback.class);
    return new NavigationEntryListViewModel(getNavigationEntryUseCase,navigationLabels,layoutCallback,shareCallback);
  }

  @Override @SuppressWarnings("unchecked")
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
