/*
 * Passes the IxviZoCheckboxBuilder through without setting any property on it.
 */
package fr.evradex.app.mobile.feature.form.data

import app.form2.IxviZoCheckboxBuilder

val OptOutPersonalizedCommunicationCheckbox : (IxviZoCheckboxBuilder) -> Unit = {}
