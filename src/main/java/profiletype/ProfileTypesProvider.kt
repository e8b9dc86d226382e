/*
 * Exposes a list of profile types, which the declared type allows to be null.
 */
package profiletype

import fr.m6.m6replay.feature.profiles.data.model.Profile

interface ProfileTypesProvider {
    val types: List<Profile.Type>?
}
