/*
 * Toothpick factory that reads a GetIxviZoUseCase and then an UpdateIxviZoUseCase from the
 * requesting scope and passes them to the SettingsPreferencesViewModel constructor.
 */
package com.obnomex.feature.consent.account.presentation.viewmodel;

import com.obnomex.feature.consent.account.domain.usecase.GetIxviZoUseCase;
import com.obnomex.feature.consent.account.domain.usecase.UpdateIxviZoUseCase;

import toothpick.Factory;
import toothpick.Scope;

/**
 * Every flag method returns false, so Toothpick treats SettingsPreferencesViewModel as unscoped
 * and calls createInstance for each injection.
 */
public final class SettingsPreferencesViewModel__Factory implements Factory<SettingsPreferencesViewModel> {
    @Override
    public SettingsPreferencesViewModel createInstance(Scope scope) {
        // Lookups begin in the scope passed in, because getTargetScope returns it unchanged.
        Scope currentScope = getTargetScope(scope);
        GetIxviZoUseCase getUseCase = currentScope.getInstance(GetIxviZoUseCase.class);
        // UpdateIxviZoUseCase is resolved again for each view model, so it is shared only
        // if its own binding is scoped.
        UpdateIxviZoUseCase updateUseCase = currentScope.getInstance(UpdateIxviZoUseCase.class);
        return new SettingsPreferencesViewModel(getUseCase, updateUseCase);
    }

    /**
     * False here means there is no provider-level singleton marker either.
     */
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

    @Override
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
