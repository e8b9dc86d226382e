/*
 * Creates a ParentalCodePromptViewModel for the Toothpick injector, taking its parental code check
 * use case and its default parental control configuration from the scope it is given. No
 * singleton, releasable or scope annotation is reported, so each request builds a new instance.
 */
package fr.m6.m6replay.feature.parentalcontrol.codeprompt;

import fr.m6.m6replay.feature.parentalcontrol.DefaultParentalControlConfiguration;
import fr.m6.m6replay.feature.parentalcontrol.usecase.CheckParentalCodeUseCase;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("all")
public final class ParentalCodePromptViewModel__Factory implements Factory<ParentalCodePromptViewModel> {
	@Override
	public ParentalCodePromptViewModel createInstance(Scope scope) {
		Scope targetScope = getTargetScope(scope);
		return new ParentalCodePromptViewModel(targetScope.getInstance(CheckParentalCodeUseCase.class), targetScope.getInstance(DefaultParentalControlConfiguration.class));
	}

	@Override
	public Scope getTargetScope(Scope scope) {
		// Dependencies are resolved in the calling scope itself.
		return scope;
	}

	@Override
	public boolean hasProvidesSingletonAnnotation() {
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
	public boolean hasProvidesReleasableAnnotation() {
		return false;
	}

	@Override
	public boolean hasScopeAnnotation() {
		return false;
	}
}
