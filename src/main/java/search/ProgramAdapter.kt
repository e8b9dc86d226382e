/*
 * Shows a capped list of programs as template cards, cutting lists the same way MediaAdapter does
 * but binding through ProgramViewHolder. Each holder gets this adapter as its click listener, and
 * the adapter forwards the tapped program to the optional OnProgramClickListener.
 */
package search

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cards.TotemItemView
import app.headers.WrappedItemSource
import app.player.view.AsyncListAdapter
import app.policy.DeviceInfo
import factory.TemplateFactory
import com.obnomex.component.layout.model.Icon
import fr.m6.m6replay.model.replay.Program

internal class ProgramAdapter(private val templateFactory: TemplateFactory<*>, private val maxItems: Int, private val listener: OnProgramClickListener?, private val iconProvider: (Context, Icon) -> Drawable?) : AsyncListAdapter<Program?, RecyclerView.ViewHolder>(), WrappedItemSource, ProgramViewHolder.ProgramItemListener {
    /**
     * Is 1 on tablets and 2 otherwise; multiplied by maxItems, it gives the list cap.
     */
    private val columnCount = if (DeviceInfo.DefaultHolder.DEFAULT.isTablet) 1 else 2

    interface OnProgramClickListener {
        fun onProgramClick(program: Program?)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val template = templateFactory.create(parent, 0) as TotemItemView
        return ProgramViewHolder(template, this, iconProvider)
    }

    override fun submitList(list: List<Program?>?) {
        var list: List<Program?>? = list
        if (list != null) {
            val count = list.size
            val max = columnCount * maxItems
            // With columnCount 2 and maxItems 4, at most 8 programs are kept; shorter lists and
            // null pass unchanged.
            list = list.subList(0, if (count > max) max else count)
        }
        super.submitList(list)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val programViewHolder = holder as ProgramViewHolder
        val program: Program? = items[position]
        programViewHolder.bindProgram(program)
    }

    override fun getWrappedItemViewType(position: Int): Int {
        return 1
    }

    override fun getWrappedItemCount(): Int {
        // Reports maxItems rather than the current list size.
        return maxItems
    }

    override fun onProgramClick(program: Program) {
        // Only reached with a non-null program, since the holder ignores taps on rows bound to
        // null.
        listener?.onProgramClick(program)
    }
}
