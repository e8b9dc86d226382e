/*
 * Exposes a user profile with an optional id and tokens.
 */
package app.profile3

import com.sollevia.gigya.model.Profile

interface AccountInfo {
    val profile: Profile
    val userId: String?
    val sessionToken: String?
    val accessToken: String?
}
