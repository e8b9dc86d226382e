/*
 * Toothpick factory for ConsentPayloadFactory, which is built with a no-argument constructor.
 * createInstance ignores the scope it receives, and every flag method returns false, so each
 * injection builds a fresh object.
 */
package com.obnomex.feature.consent.common.api;

import toothpick.Factory;
import toothpick.Scope;

public final class ConsentPayloadFactory__Factory implements Factory<ConsentPayloadFactory> {
    @Override
    public ConsentPayloadFactory createInstance(Scope scope) {
        // No getInstance calls are made, so creation needs no bindings in scope.
        return new ConsentPayloadFactory();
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
        return scope;
    }
}
