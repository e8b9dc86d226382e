/*
 * Sealed base for extension payloads; AdVerifications wraps a list of Verification entries.
 */
package ads.vast.model

sealed class VerificationBase {
    data class AdVerifications(val adVerifications: List<Verification>): VerificationBase()
}
