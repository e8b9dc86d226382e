/*
 * Binds one nullable Program into a Tornado template. A non-null program loads its main image and
 * a service icon, while null clears the template and cancels any pending image load. The bound
 * program is kept so that the click listener, set up once in init, reports whichever program is
 * currently shown and does nothing while none is bound.
 */
package fr.m6.m6replay.feature.search

import fr.m6.m6replay.helper.image.cancelLoad
import fr.m6.m6replay.helper.image.loadContent
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.feature.layout.model.Icon
import fr.m6.m6replay.feature.layout.model.IconType
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Program
import fr.m6.tornado.template.TornadoTemplate

internal class ProgramViewHolder(
    private val template: TornadoTemplate,
    listener: Listener,
    private val iconsHelper: IconsHelper
) : RecyclerView.ViewHolder(template.view) {

    private var program: Program? = null

    init {
        template.view.setOnClickListener {
            program?.also {
                listener.onItemClick(it)
            }
        }
    }

    fun bind(program: Program?) {
        if (program != null) {
            this.program = program

            with (template) {
                mainImage?.loadContent(program.mainImage?.mKey)

                // The service code fills both fields of the Icon and is also passed as the second
                // argument of setIcon2Drawable.
                with(Service.getCode(program.service)) {
                    setIcon2Drawable(
                        iconsHelper.getDrawable(
                            itemView.context,
                            Icon(
                                this,
                                this,
                                IconType.SERVICE_ICON
                            )
                        ),
                        this
                    )
                }
            }
        } else {
            // Stops any pending image load before clearing the template content.
            template.apply {
                mainImage?.cancelLoad()
                clear()
            }
            this.program = null
        }

    }

    interface Listener {
        fun onItemClick(program: Program)
    }
}
