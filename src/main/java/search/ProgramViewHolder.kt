/*
 * Binds a program's main image and service icon into a template card. When a listener is given, it
 * reports taps on rows that currently hold a program. The listener is fixed at construction, and
 * bindProgram only swaps the program that the click handler reads.
 */
package search

import android.content.Context
import android.graphics.drawable.Drawable
import androidx.recyclerview.widget.RecyclerView
import app.cards.TotemItemView
import fr.m6.m6replay.helper.image.ImageLoader
import app.text.IconType
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.model.Service
import fr.m6.m6replay.model.replay.Program

internal class ProgramViewHolder(private val template: TotemItemView, listener: ProgramItemListener?, private val iconProvider: (Context, Icon) -> Drawable?) : RecyclerView.ViewHolder(template.view) {
    interface ProgramItemListener {
        fun onProgramClick(program: Program)
    }

    private var program: Program? = null

    init {
        if (listener != null) {
            itemView.setOnClickListener {
                // Taps on a row bound to null are ignored.
                program?.let {
                    listener.onProgramClick(it)
                }
            }
        }
    }

    fun bindProgram(program: Program?) {
        if (program != null) {
            this.program = program
            val mainImage = template.mainImage
            if (mainImage != null) {
                // A missing program image passes null to the loader.
                ImageLoader.load(mainImage, if (program.mainImage != null) program.mainImage.url else null)
            }
            val mainService = Service.codeOf(program.mainService)
            template.setSecondaryIcon(iconProvider(itemView.context, Icon(mainService, mainService, IconType.SERVICE_ICON)), mainService)
        } else {
            val mainImage = template.mainImage
            if (mainImage != null) {
                ImageLoader.clear(mainImage)
            }
            template.clear()
            this.program = null
        }
    }

    companion object {
        const val NO_POSITION = 0
    }
}
