/*
 * Keeps only the fields whose screens contain the given screen, in their original order; with no
 * match the result is an empty list.
 */
package fr.m6.m6replay.feature.profile.usecase

import fr.m6.m6replay.feature.profile.model.Field
import fr.m6.m6replay.feature.profile.model.ProfileScreen

import io.reactivex.functions.Function

class GetProfileFieldsForScreenUseCaseExecute1(
    val screen: ProfileScreen
) : Function<List<Field>, List<Field>> {
    override fun apply(fields: List<Field>): List<Field> {
        return fields.filter { field -> field.screens.contains(screen) }
    }
}
