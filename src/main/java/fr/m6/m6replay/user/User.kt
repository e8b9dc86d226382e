/*
 * Describes a user: a non-null id plus optional name, email and picture fields.
 */
package fr.m6.m6replay.user

interface User {

    val id: String

    val email: String?

    val firstName: String?

    val lastName: String?

    val photoUrl: String?

    val thumbnailUrl: String?

}
