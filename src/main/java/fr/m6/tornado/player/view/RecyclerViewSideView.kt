/*
 * Inflates a side panel layout into this ConstraintLayout and keeps its title text, close button
 * and RecyclerView. A click on the close button is passed to closeListener. Callers set the title
 * and hand in an adapter through setup.
 */
package fr.m6.tornado.player.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.evradex.app.R

class RecyclerViewSideView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyle: Int = 0
) : ConstraintLayout(context, null, defStyle) {
    interface OnRequestCloseListener {
        fun onRequestClose()
    }

    var closeListener: OnRequestCloseListener? = null

    val recyclerView: RecyclerView
    val textViewTitle: TextView
    val buttonClose: ImageButton

    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_recyclerview_sideview, this, true)

        recyclerView = findViewById(R.id.recyclerView_sideView)
        textViewTitle = findViewById(R.id.textView_sideView_title)
        buttonClose = findViewById(R.id.imageButton_sideView_close)
        // Nothing happens on a click while closeListener is null.
        buttonClose.setOnClickListener {
            closeListener?.onRequestClose()
        }
    }

    fun setTitle(title: String) {
        textViewTitle.text = title
    }

    /**
     * Attaches the adapter, then gives the list a vertical LinearLayoutManager. Each call replaces
     * both.
     */
    fun <T : RecyclerView.ViewHolder> setup(adapter: RecyclerView.Adapter<T>) {
        recyclerView.setAdapter(adapter)
        recyclerView.layoutManager = LinearLayoutManager(context)
    }
}
