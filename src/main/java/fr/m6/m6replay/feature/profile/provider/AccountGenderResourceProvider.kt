package fr.m6.m6replay.feature.profile.provider

import app.profile3.Gender
import com.sollevia.gigya.model.Profile

/**
 * Ties the enum provider to the account Gender type.
 */
interface AccountGenderResourceProvider : EnumResourceProvider<Gender>
