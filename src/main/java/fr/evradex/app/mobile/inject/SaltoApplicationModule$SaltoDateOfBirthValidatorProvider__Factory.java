package fr.evradex.app.mobile.inject;

import toothpick.Factory;
import toothpick.Scope;

@SuppressWarnings("unchecked")
public final class SaltoApplicationModule$SaltoDateOfBirthValidatorProvider__Factory implements Factory<SaltoApplicationModule.SaltoDateOfBirthValidatorProvider> {
  @Override
  public SaltoApplicationModule.SaltoDateOfBirthValidatorProvider createInstance(Scope scope) {
    Scope targetScope = getTargetScope(scope);
    android.content.Context context = targetScope.getInstance(android.content.Context.class);
    app.register.RegisterStringProvider registerStringProvider = targetScope.getInstance(app.register.RegisterStringProvider.class);
    app.time.TimeRepository timeRepository = targetScope.getInstance(app.time.TimeRepository.class);
    return new SaltoApplicationModule.SaltoDateOfBirthValidatorProvider(context, registerStringProvider, timeRepository);
  }

  @Override
  public Scope getTargetScope(Scope scope) {
    return scope;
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
}
