/*
 * Shows program search results as a grid, using a ListAdapter that diffs Program lists with the
 * given AsyncDifferConfig. Each row is a ProgramViewHolder built from a TemplateFactory template,
 * and clicks go back through this adapter to an optional SearchProgramResultListener.
 */
package fr.m6.m6replay.feature.search

import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import fr.m6.m6replay.feature.layout.binder.IconsHelper
import fr.m6.m6replay.model.replay.Program
import fr.m6.tornado.adapter.SpanAdapter
import fr.m6.tornado.template.factory.TemplateFactory

internal class SearchResultProgramsListAdapter(
    config: AsyncDifferConfig<Program>,
    private val templateFactory: TemplateFactory<*>,
    private val iconsHelper: IconsHelper,
    private val spanCount: Int,
    private val listener: SearchProgramResultListener?
) : ListAdapter<Program, RecyclerView.ViewHolder>(config),
    SpanAdapter,
    ProgramViewHolder.Listener {
    override fun getSpanCount() = spanCount

    /**
     * Each program occupies one span of the configured spanCount.
     */
    override fun getItemSpanSize(position: Int) = 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val program = getItem(position)

        with(holder as ProgramViewHolder) {
            bind(program)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val template = templateFactory.create(parent, 0)
        // The adapter passes itself as the holder's listener, so every row click reaches
        // onItemClick below.
        return ProgramViewHolder(template, this, iconsHelper)
    }

    override fun onItemClick(program: Program) {
        listener?.onSearchProgramResultItemClick(program)
    }
}
