package form

import androidx.fragment.app.Fragment
import com.lorrovia.sdk.ixrarex.sdk.form.FormClient

/**
 * A feedback form the Lorrovia SDK loaded, shown through its fragment.
 */
class LorroviaForm(private val formClient: FormClient) {
    val fragment: Fragment
        get() = formClient.fragment
}
