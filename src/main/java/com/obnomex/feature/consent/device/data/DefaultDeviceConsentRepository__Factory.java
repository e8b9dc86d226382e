/*
 * Toothpick factory that looks up a ConsentSource and a FilterDeviceConsentUseCase in the
 * requesting scope and constructs a DefaultDeviceConsentRepository from them. All five flag
 * methods return false, so Toothpick does not cache the repository.
 */
package com.obnomex.feature.consent.device.data;

import com.obnomex.feature.consent.device.domain.usecase.FilterDeviceConsentUseCase;

import consent3.ConsentSource;

import toothpick.Factory;
import toothpick.Scope;

public final class DefaultDeviceConsentRepository__Factory implements Factory<DefaultDeviceConsentRepository> {
    @Override
    public DefaultDeviceConsentRepository createInstance(Scope scope) {
        Scope currentScope = getTargetScope(scope);
        // The source is resolved before the filter use case, so a missing ConsentSource binding
        // fails creation first.
        ConsentSource consentSource = currentScope.getInstance(ConsentSource.class);
        FilterDeviceConsentUseCase filterUseCase = currentScope.getInstance(FilterDeviceConsentUseCase.class);
        return new DefaultDeviceConsentRepository(consentSource, filterUseCase);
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

    @Override
    public boolean hasReleasableAnnotation() {
        return false;
    }

    @Override
    public Scope getTargetScope(Scope scope) {
        // The scope passed in is used as it is.
        return scope;
    }
}
