package form

import com.obnomex.feature.form.domain.model.Form

/**
 * The forms known in advance, by their id.
 */
interface FormApi {
    val formMap: Map<String, Form>
}
