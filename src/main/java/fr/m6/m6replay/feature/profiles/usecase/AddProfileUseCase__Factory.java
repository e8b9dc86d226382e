/*
 * Creates an AddProfileUseCase for Toothpick: it fetches a ProfileServer and an AccountRepository
 * from the requesting scope and passes them to the constructor in that order.
 */
package fr.m6.m6replay.feature.profiles.usecase;

import fr.m6.m6replay.feature.profiles.data.api.ProfileServer;

import app.account.AccountRepository;

import toothpick.Factory;
import toothpick.Scope;

public final class AddProfileUseCase__Factory implements Factory<AddProfileUseCase> {
    @Override
    public AddProfileUseCase createInstance(Scope scope) {
        Scope toothpick_injectable_Scope = getTargetScope(scope);
        // ProfileServer resolves through its own factory, which targets the root scope, so every
        // use case shares the root's server while AccountRepository comes from the caller's scope.
        return new AddProfileUseCase(toothpick_injectable_Scope.getInstance(ProfileServer.class), toothpick_injectable_Scope.getInstance(AccountRepository.class));
    }

    @Override
    public boolean hasProvidesReleasableAnnotation() {
        return false;
    }

    @Override
    public boolean hasProvidesSingletonAnnotation() {
        return false;
    }

    @Override
    public boolean hasReleasableAnnotation() {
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
    public Scope getTargetScope(Scope scope) {
        return scope;
    }
}
