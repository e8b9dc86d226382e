/*
 * Destination for moving on to the next step of the complete-account form.
 */
package com.obnomex.feature.form.domain.model

import kotlinx.parcelize.Parcelize

sealed class CompleteAccountFormDestination : FormDestination {

    @Parcelize
    object CompleteAccountNextStep : CompleteAccountFormDestination()
}
