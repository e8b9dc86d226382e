package fr.m6.m6replay.feature.profile.provider

import com.sollevia.gigya.model.Profile

/**
 * Ties the enum provider to the account Profile.Gender type.
 */
interface AccountGenderResourceProvider : EnumResourceProvider<Profile.Gender>
