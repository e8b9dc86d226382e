/*
 * Sealed filter over profile types: any type, no type, or an explicit list.
 */
package profiletype

import fr.m6.m6replay.feature.profiles.data.model.Profile

sealed class ProfileTypeFilter {
    object AnyType : ProfileTypeFilter()

    object NoType : ProfileTypeFilter()

    class SelectedTypes(val types: List<Profile.Type>) : ProfileTypeFilter()
}
