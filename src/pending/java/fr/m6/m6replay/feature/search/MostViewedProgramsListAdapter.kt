/*
 * Shows a capped grid of programs. Each cell comes from the template factory and is bound by
 * ProgramViewHolder, whose clicks return through this adapter to the optional Listener. A
 * submitted list is cut to maxRows times spanCount entries before it reaches the base adapter.
 */
package fr.m6.m6replay.feature.search

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.manager.AppManager
import fr.m6.m6replay.model.replay.Program
import fr.m6.m6replay.widget.PlaceHolderListAdapter
import fr.m6.tornado.adapter.SpanAdapter
import fr.m6.tornado.template.factory.TemplateFactory

internal class MostViewedProgramsListAdapter(
    private val templateFactory: TemplateFactory<*>,
    private val spanCount: Int,
    private val listener: Listener?,
    private val iconsHelper: IconsHelper
) : PlaceHolderListAdapter<Program?, RecyclerView.ViewHolder>(), SpanAdapter, ProgramViewHolder.Listener {

    /**
     * One row on tablets and two elsewhere; together with spanCount this sets the item cap applied
     * in submitList.
     */
    private val maxRows =
        if (AppManager.getInstance().isTablet) 1 else 2

    override fun getSpanCount(): Int {
        return spanCount
    }

    override fun getItemSpanSize(position: Int): Int {
        return 1
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as ProgramViewHolder).bind(currentList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every item uses the same template, so viewType is ignored.
        val template = templateFactory.create(parent, 0)
        return ProgramViewHolder(template, this, iconsHelper)
    }

    override fun onItemClick(program: Program) {
        listener?.onMostViewedProgramItemClick(program)
    }

    override fun submitList(list: List<Program?>?) {
        if (list != null) {
            val count = list.size
            // Keeps only the first maxRows * spanCount items. For example, 2 rows of 3 spans keep
            // 6 of 10 programs, while shorter lists pass through whole.
            var limitedList = list.subList(0, if (count > maxRows * spanCount) maxRows * spanCount else count)
            super.submitList(limitedList)
        } else {
            super.submitList(null)
        }
    }

    interface Listener {
        fun onMostViewedProgramItemClick(selectedProgram: Program)
    }
}
