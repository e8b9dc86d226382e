/*
 * Creates SaltoApplicationModule.SaltoDateOfBirthValidatorProvider by getting its Context,
 * RegisterStringProvider and TimeRepository from the scope. Every annotation flag returns false,
 * so this factory asks for no caching or release handling. The single cached validator comes from
 * providesSingleton() in the module binding.
 */
package fr.evradex.app.mobile.inject

import android.content.Context
import app.time.TimeRepository
import app.register.RegisterStringProvider
import toothpick.Factory
import toothpick.Scope

/**
 * Factory for creating [SaltoApplicationModule.SaltoDateOfBirthValidatorProvider].
 */
public class `SaltoApplicationModule$SaltoDateOfBirthValidatorProvider__Factory` : Factory<SaltoApplicationModule.SaltoDateOfBirthValidatorProvider> {
  public override fun createInstance(scope: Scope): SaltoApplicationModule.SaltoDateOfBirthValidatorProvider {
    // The target scope is the scope passed in, so the three dependencies come from the scope that
    // is doing the injection.
    val targetScope = getTargetScope(scope)
    return SaltoApplicationModule.SaltoDateOfBirthValidatorProvider(
        targetScope.getInstance(Context::class.java),
        targetScope.getInstance(RegisterStringProvider::class.java),
        targetScope.getInstance(TimeRepository::class.java)
    )
  }

  public override fun getTargetScope(scope: Scope): Scope = scope

  public override fun hasReleasableAnnotation(): Boolean = false

  public override fun hasProvidesSingletonAnnotation(): Boolean = false

  public override fun hasProvidesReleasableAnnotation(): Boolean = false

  public override fun hasScopeAnnotation(): Boolean = false

  /**
   * Because no scope or singleton annotation is reported, each request to this factory builds a
   * new provider.
   */
  public override fun hasSingletonAnnotation(): Boolean = false
}
