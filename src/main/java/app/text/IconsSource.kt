/*
 * Exposes a list of icons in which any entry may be null.
 */
package app.text

import com.obnomex.component.layout.model.Icon

interface IconsSource {

    val icons: List<Icon?>
}
