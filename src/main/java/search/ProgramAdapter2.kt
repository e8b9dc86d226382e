/*
 * Shows a diffed list of Program items as card rows created from the template factory and bound by
 * ProgramViewHolder. Holders report clicks to this adapter, which relays them to the optional
 * ProgramClickListener, so rows never hold the outer listener themselves.
 */
package search

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.cards.TotemItemView
import app.headers.WrappedItemSource
import factory.TemplateFactory
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.model.replay.Program

internal class ProgramAdapter2(
    differConfig: AsyncDifferConfig<Program>,
    private val viewHolderFactory: TemplateFactory<*>,
    private val iconProvider: (Context, Icon) -> Drawable?,
    private val columnCount: Int,
    private val listener: ProgramClickListener?
) : ListAdapter<Program, RecyclerView.ViewHolder>(differConfig), WrappedItemSource, ProgramViewHolder.ProgramItemListener {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All rows share one template; a view other than TotemItemView makes the cast throw.
        val totemView = viewHolderFactory.create(parent, 0) as TotemItemView
        return ProgramViewHolder(totemView, this, iconProvider)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val programViewHolder = holder as ProgramViewHolder
        val program = getItem(position)
        programViewHolder.bindProgram(program)
    }

    override fun getWrappedItemViewType(position: Int): Int = 1

    override fun getWrappedItemCount(): Int = columnCount

    /**
     * Nothing happens when no listener was given.
     */
    override fun onProgramClick(program: Program) {
        listener?.onProgramClick(program)
    }
}
