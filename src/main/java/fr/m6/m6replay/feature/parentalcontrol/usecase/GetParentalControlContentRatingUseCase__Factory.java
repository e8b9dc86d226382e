/*
 * Builds GetParentalControlContentRatingUseCase by combining a GetContentRatingUseCase with a
 * GetParentalControlUseCase, both resolved in the requesting scope. It links the content-rating
 * component to the parental-control feature that ParentalControlViewModel depends on. Every flag
 * is false, so a new instance is made for each request.
 */
package fr.m6.m6replay.feature.parentalcontrol.usecase;

import fr.m6.m6replay.component.contentrating.domain.usecase.GetContentRatingUseCase;

import toothpick.Factory;
import toothpick.Scope;

public final class GetParentalControlContentRatingUseCase__Factory implements Factory<GetParentalControlContentRatingUseCase> {
  @Override
  public GetParentalControlContentRatingUseCase createInstance(Scope scope) {
    Scope parentScope = getTargetScope(scope);
    GetContentRatingUseCase getContentRatingUseCase = parentScope.getInstance(GetContentRatingUseCase.class);
    // This lookup runs GetParentalControlUseCase__Factory, which brings its server and session
    // lookups with it, so the scope must also be able to supply a SessionSource.
    GetParentalControlUseCase getParentalControlUseCase = parentScope.getInstance(GetParentalControlUseCase.class);
    return new GetParentalControlContentRatingUseCase(getContentRatingUseCase, getParentalControlUseCase);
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
  public boolean hasProvidesSingletonAnnotation() {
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
  public Scope getTargetScope(Scope scope) {
    return scope;
  }
}
