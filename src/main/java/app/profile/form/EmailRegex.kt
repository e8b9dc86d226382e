/*
 * Exposes the Android platform email-address regex as a pattern string.
 */
package app.profile.form

import android.util.Patterns

object EmailRegex {
    val emailPattern: String = Patterns.EMAIL_ADDRESS.pattern()
}
