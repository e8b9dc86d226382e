/*
 * Toothpick factory that builds a FormFactoryProvider by taking an EnumResourceProvider from the
 * scope it is given. Every annotation check returns false, so the provider class carries no scope,
 * singleton or releasable marking of its own.
 */
package com.obnomex.feature.form.presentation.mobile.inject

import app.formresources.EnumResourceProvider
import toothpick.Factory
import toothpick.Scope

/** Factory for [com.obnomex.feature.form.presentation.mobile.inject.MobileFormModule.FormFactoryProvider]. */
class `MobileFormModule$FormFactoryProvider__Factory` : Factory<MobileFormModule.FormFactoryProvider> {
  override fun createInstance(scope: Scope): MobileFormModule.FormFactoryProvider {
    getTargetScope(scope)
        .let { scope ->
          val param1 = scope.getInstance(EnumResourceProvider::class.java)
          return MobileFormModule.FormFactoryProvider(param1)
        }
  }

  /**
   * Returns the incoming scope unchanged, so the EnumResourceProvider is resolved in whichever
   * scope asked for the provider.
   */
  override fun getTargetScope(scope: Scope): Scope = scope

  /**
   * This and the following flags all return false.
   */
  override fun hasReleasableAnnotation() = false

  override fun hasProvidesSingletonAnnotation() = false

  override fun hasProvidesReleasableAnnotation() = false

  override fun hasScopeAnnotation() = false

  override fun hasSingletonAnnotation() = false
}
