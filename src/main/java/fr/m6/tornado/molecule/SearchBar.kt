/*
 * A search field widget made of an EditText with a query icon, a voice search button and a clear
 * button. The constructor inflates the layout, styles each child from the SearchBar attributes and
 * then attaches the editor and text listeners. User actions reach the owner through Callbacks. The
 * voice search button appears only while it is enabled and the query is empty. The background tint
 * can also be changed later through the two support tint properties.
 */
package fr.m6.tornado.molecule

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.ViewCompat
import androidx.core.widget.TextViewCompat
import app.utils.AppUtils
import fr.evradex.app.R
import app.support.AppHelpers
import kotlin.jvm.internal.Ref
import app.view.listeners.SearchBarEditorListener
import listeners.SearchTextWatcher

class SearchBar(context: Context, attrs: AttributeSet?) : FrameLayout(
    context,
    attrs,
    R.attr.searchBarStyle
) {
    companion object { const val DEFAULT_FLAGS = 0 }

    interface Callbacks {
        fun onVoiceSearchClicked()
        fun onClearClicked()
        fun onQueryChanged(query: CharSequence?)
    }

    var callbacks: Callbacks? = null

    val editText: EditText

    internal val voiceSearchButton: ImageView

    internal val clearButton: ImageView

    /**
     * The setter does nothing when the value is unchanged, so it alone cannot set the initial
     * visibility.
     */
    var voiceSearchEnabled = false
        set(enabled) {
            if (field != enabled) {
                field = enabled
                voiceSearchButton.visibility = if (
                    enabled && editText.text.isNullOrEmpty()
                ) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
        }

    init {
        LayoutInflater.from(context).inflate(R.layout.molecule_search_bar, this, true)
        editText = findViewById(R.id.search_edit_text)
        val queryIcon: ImageView = findViewById(R.id.query_icon)
        voiceSearchButton = findViewById(R.id.voice_search_button)
        clearButton = findViewById(R.id.clear_button)

        // The tint is applied only when the style gave the view a background.
        context.obtainStyledAttributes(attrs, R.styleable.SearchBar, R.attr.searchBarStyle, 0).also { ta ->
            background?.let { sourceBg ->
                background = null
                // Clearing first makes the view drop its callback on the original drawable before
                // wrapping. Otherwise installing the wrapper would clear the callback that the
                // wrapper has just set on the drawable inside it. mutate keeps the tint off other
                // users of the same drawable.
                background = DrawableCompat.wrap(sourceBg).mutate()
                ViewCompat.setBackgroundTintList(
                    this,
                    AppUtils.resolveColorStateList(ta, context, 5)
                )
                ViewCompat.setBackgroundTintMode(
                    this,
                    AppHelpers.toPorterDuffMode(
                        ta.getInt(6, -1),
                        PorterDuff.Mode.SRC_IN
                    )
                )
            }
            TextViewCompat.setTextAppearance(editText, ta.getResourceId(0, 0))
            editText.setTextColor(AppUtils.resolveColorStateList(ta, context, 1))
            editText.setHintTextColor(
                AppUtils.resolveColorStateList(
                    ta,
                    context,
                    2
                )
            )
            editText.hint = ta.getString(4)
            queryIcon.setImageResource(ta.getResourceId(10, 0))
            queryIcon.contentDescription = ta.getString(9)
            voiceSearchButton.setImageResource(
                ta.getResourceId(
                    13,
                    0
                )
            )
            voiceSearchButton.contentDescription =
                ta.getString(11)
            clearButton.setImageResource(ta.getResourceId(8, 0))
            clearButton.contentDescription = ta.getString(7)
            // The current value, false, is the fallback when the attribute is absent.
            voiceSearchEnabled = ta.getBoolean(12, voiceSearchEnabled)
            ta.recycle()
        }

        editText.setOnEditorActionListener(
            SearchBarEditorListener(this)
        )
        // A BooleanRef is a mutable box, so the watcher can change this flag and the new value
        // persists across its callbacks. It starts as true.
        var ignoreNextChange = Ref.BooleanRef().apply { element = true }
        editText.addTextChangedListener(
            SearchTextWatcher(this, ignoreNextChange)
        )

        voiceSearchButton.apply {
            // Visibility is set here explicitly because the setter skips an unchanged value, as in
            // false to false.
            visibility = if (voiceSearchEnabled) {
                View.VISIBLE
            } else {
                View.GONE
            }

            setOnClickListener {
                callbacks?.onVoiceSearchClicked()
            }
        }

        clearButton.setOnClickListener {
            // Clear empties the query itself; the text watcher sends the empty query. The screens'
            // onClearClicked hides the keyboard (it also answers the keyboard's search action).
            queryText = ""
            // The query is emptied before the callback runs, so the callback already sees an empty
            // query.
            callbacks?.onClearClicked()
        }
    }

    var supportBackgroundTintList: ColorStateList? = null
        set(tintList) {
            // background here is the wrapped, mutated drawable if init found one.
            DrawableCompat.setTintList(background, tintList)
            field = tintList
        }

    var supportBackgroundTintMode: PorterDuff.Mode? = null
        set(tintMode) {
            val sourceBg = background
            // A null mode clears the colour filter instead of setting a tint mode.
            tintMode?.let { mode ->
                DrawableCompat.setTintMode(sourceBg, mode)
            } ?: DrawableCompat.clearColorFilter(sourceBg)
            field = tintMode
        }

    var queryText: CharSequence
        get() = editText.text
        set(value) =
            editText.setText(value)
}
