/*
 * Reads the storage-information dialog texts from Android string resources and turns one
 * TcfStorageInformation into a block of text. Each getter calls getString on every access, so it
 * returns whatever the context resolves at that moment. format writes the identifier, method and
 * duration lines, then the domain and purposes lines only when they have values.
 */
package fr.m6.m6replay.feature.tcf.resourcemanager

import android.content.Context
import fr.m6.m6replay.feature.tcf.domain.usecase.TcfStorageInformation
import fr.evradex.app.R

class AndroidTcfStorageInformationResourceManager(
    private val context: Context
) : TcfStorageInformationResourceManager {
    override val title: String
        get() = context.getString(R.string.consent_tcfStorageInformation_title)

    /**
     * errorDismissText and contentDismissText read the same resource, so both dismiss buttons show
     * the same label.
     */
    override val errorDismissText: String
        get() = context.getString(R.string.consent_tcfStorageInformationDismiss_action)

    override val errorMessageText: String
        get() = context.getString(R.string.consent_tcfStorageInformationError_text)

    override val contentDismissText: String
        get() = context.getString(R.string.consent_tcfStorageInformationDismiss_action)

    override fun format(storageInformation: TcfStorageInformation) =
        buildString {
            appendTcfStorageInformationText(
                context.getString(
                    R.string.consent_tcfStorageInformationIdentifier_text,
                    storageInformation.identifier
                )
            )
            appendTcfStorageInformationText(
                context.getString(
                    R.string.consent_tcfStorageInformationMethod_text,
                    storageInformation.type
                )
            )
            // maxAgeSeconds is passed twice: once to pick the plural form and once as the format
            // argument, so in English 1 takes the singular form and 3600 the plural one.
            appendTcfStorageInformationText(
                context.resources.getQuantityString(
                    R.plurals.consent_tcfStorageInformationDuration_text,
                    storageInformation.maxAgeSeconds,
                    storageInformation.maxAgeSeconds
                )
            )
            // A null domain leaves out the domain line.
            storageInformation.domain?.let {
                appendTcfStorageInformationText(
                    context.getString(
                        R.string.consent_tcfStorageInformationDomain_text,
                        it
                    )
                )
            }
            // An empty purposes list leaves out the line; otherwise the items are joined with ",
            // ", so ["a", "b"] becomes "a, b".
            storageInformation.purposes
                .takeIf { it.isNotEmpty() }
                ?.let {
                    appendTcfStorageInformationText(
                        context.getString(
                            R.string.consent_tcfStorageInformationPurposes_text,
                            it.joinToString(", ")
                        )
                    )
                }
        }

    /**
     * Every line ends with "\n", so the result of format always ends with a newline.
     */
    private fun StringBuilder.appendTcfStorageInformationText(text: String) {
        append(text)
        append("\n")
    }
}
