/*
 * Constructs EntityLayoutViewModel by resolving nineteen dependencies from the requesting scope
 * and passing them to the constructor in the order they were fetched. They cover authentication,
 * layout and block loading, bookmarks, a clock with auto-refresh strategy, check and invalidation
 * time, paging, alert and resource handling, download-to-go, layout configuration, redirection
 * handling and side effects. Every lookup uses the same target scope.
 */
package fr.m6.m6replay.feature.layout.presentation;

import layout.EntityLayoutResourceManager;

import app.authentication.model.AuthenticationStrategy;

import clock.Clock;

import app.events.LayoutCallback;

import fr.m6.m6replay.component.refresh.CheckAutoRefreshUseCase;
import fr.m6.m6replay.feature.bookmark.usecase.AddBookmarkUseCase;
import fr.m6.m6replay.feature.bookmark.usecase.DeleteBookmarkUseCase;
import fr.m6.m6replay.feature.layout.configuration.LayoutConfig;
import fr.m6.m6replay.feature.layout.domain.HandleLayoutRedirectionActionUseCase;
import fr.m6.m6replay.feature.layout.usecase.GetBlockUseCase;
import fr.m6.m6replay.feature.layout.usecase.GetLayoutAutoRefreshStrategyUseCase;
import fr.m6.m6replay.feature.layout.usecase.GetLayoutUseCase;
import fr.m6.m6replay.feature.offline.IsDownloadToGoEnabledUseCase;
import fr.m6.m6replay.feature.offline.download.DownloadManager;

import app.layout.paging.PagedBlockFactory;
import app.layout.paging.PagedItemsProvider;

import fr.m6.m6replay.component.refresh.LayoutInvalidationTime;

import toothpick.Factory;
import toothpick.Scope;

import app.layout.sideeffect.LayoutSideEffectConsumer;

public final class EntityLayoutViewModel__Factory implements Factory<EntityLayoutViewModel> {
  @Override
  public EntityLayoutViewModel createInstance(Scope scope) {
    // Taken once and reused for all nineteen lookups, so every dependency comes from the same
    // scope chain.
    Scope targetScope = getTargetScope(scope);
    AuthenticationStrategy authenticationStrategy = targetScope.getInstance(AuthenticationStrategy.class);
    GetLayoutUseCase getLayoutUseCase = targetScope.getInstance(GetLayoutUseCase.class);
    GetBlockUseCase getBlockUseCase = targetScope.getInstance(GetBlockUseCase.class);
    AddBookmarkUseCase addBookmarkUseCase = targetScope.getInstance(AddBookmarkUseCase.class);
    DeleteBookmarkUseCase deleteBookmarkUseCase = targetScope.getInstance(DeleteBookmarkUseCase.class);
    // The Clock is resolved like any other dependency, so a scope that binds its own Clock changes
    // what this view model receives.
    Clock clock = targetScope.getInstance(Clock.class);
    GetLayoutAutoRefreshStrategyUseCase getLayoutAutoRefreshStrategyUseCase = targetScope.getInstance(GetLayoutAutoRefreshStrategyUseCase.class);
    CheckAutoRefreshUseCase checkAutoRefreshUseCase = targetScope.getInstance(CheckAutoRefreshUseCase.class);
    // The auto-refresh strategy, the refresh check and the invalidation time are fetched together;
    // any of them that is unbound and unscoped is a new object for this view model.
    LayoutInvalidationTime layoutInvalidationTime = targetScope.getInstance(LayoutInvalidationTime.class);
    PagedBlockFactory pagedBlockFactory = targetScope.getInstance(PagedBlockFactory.class);
    PagedItemsProvider pagedItemsProvider = targetScope.getInstance(PagedItemsProvider.class);
    // This manager is handed to the view model directly and looked up again inside
    // AlertModelFactory__Factory; the two are one object only if the scope's binding is cached.
    EntityLayoutResourceManager entityLayoutResourceManager = targetScope.getInstance(EntityLayoutResourceManager.class);
    // AlertModelFactory is unscoped, so this view model gets a new one unless a scope binds it.
    // EntityLayoutResourceManager is also passed separately.
    AlertModelFactory alertModelFactory = targetScope.getInstance(AlertModelFactory.class);
    // Same LayoutCallback lookup as the app destination and contextual item view models make.
    LayoutCallback layoutCallback = targetScope.getInstance(LayoutCallback.class);
    // AppDestinationViewModel__Factory requests this too; each factory resolves its own copy
    // through the scope.
    IsDownloadToGoEnabledUseCase isDownloadToGoEnabledUseCase = targetScope.getInstance(IsDownloadToGoEnabledUseCase.class);
    DownloadManager downloadManager = targetScope.getInstance(DownloadManager.class);
    // When unbound, LayoutConfig comes from LayoutConfig__Factory, building a new config from this
    // scope's Context just for this view model.
    LayoutConfig layoutConfig = targetScope.getInstance(LayoutConfig.class);
    // When unbound, this goes through HandleLayoutRedirectionActionUseCase__Factory, which in turn
    // pulls a CompletableSupplier from this same scope.
    HandleLayoutRedirectionActionUseCase handleLayoutRedirectionActionUseCase = targetScope.getInstance(HandleLayoutRedirectionActionUseCase.class);
    LayoutSideEffectConsumer layoutSideEffectConsumer = targetScope.getInstance(LayoutSideEffectConsumer.class);
    // Arguments follow fetch order; any reordering of the constructor's parameters must be
    // mirrored here.
    return new EntityLayoutViewModel(authenticationStrategy, getLayoutUseCase, getBlockUseCase, addBookmarkUseCase, deleteBookmarkUseCase, clock, getLayoutAutoRefreshStrategyUseCase, checkAutoRefreshUseCase, layoutInvalidationTime, pagedBlockFactory, pagedItemsProvider, entityLayoutResourceManager, alertModelFactory, layoutCallback, isDownloadToGoEnabledUseCase, downloadManager, layoutConfig, handleLayoutRedirectionActionUseCase, layoutSideEffectConsumer);
  }


  /**
   * The scope is passed through unchanged, so a screen-level scope can override any of these
   * nineteen bindings for its view model.
   */
  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
  }

  @Override
  public boolean hasReleasableAnnotation() {
    return false;
  }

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
