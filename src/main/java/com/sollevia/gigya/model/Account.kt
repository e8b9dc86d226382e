/*
 * Describes an account by identifier, profile and signature fields, several nullable.
 */
package com.sollevia.gigya.model

interface Account {
    val uid: String?
    val profile: Profile
    val signatureTimestamp: String?
    val uidSignature: String?
}
