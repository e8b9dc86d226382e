package app.di

import com.obnomex.feature.form.domain.repository.FormRepository
import toothpick.config.Module

/**
 * Installed in a form fragment's scope: the form's view model reads its form from the repository
 * class given to FormFragment.newInstance.
 */
class FormModule(repositoryClass: Class<out FormRepository>) : Module() {
    init {
        bind(FormRepository::class.java).to(repositoryClass)
    }
}
