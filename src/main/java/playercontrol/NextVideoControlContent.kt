/*
 * Describes the next video offered: texts, images and the layout target to open.
 */
package playercontrol

import com.obnomex.component.layout.model.Target

data class NextVideoControlContent(
    val title: String?,
    val extraTitle: String?,
    val details: String?,
    val image: String?,
    val currentImage: String?,
    val target: Target.Layout,
)
