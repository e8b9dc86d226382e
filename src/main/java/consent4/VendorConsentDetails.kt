/*
 * Wraps a TcStringState; as a data class, its equality and hash follow that state.
 */
package consent4

data class VendorConsentDetails(val consentString: TcStringState) {
}
