/*
 * Returns a Form or throws FormDslErrorException, which @Throws declares for Java callers.
 */
package app.deferred

import com.obnomex.feature.form.data.FormDslErrorException
import com.obnomex.feature.form.domain.model.Form

interface FormLoader {
    @Throws(FormDslErrorException::class)
    fun loadForm(): Form
}
