package fr.m6.tornado.molecule;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;

import com.google.android.material.textfield.TextInputLayout;

import app.bellavio.animation.MultiActionClickListener;
import app.view.listeners.DropdownTouchListener;
import fr.evradex.app.R;
import fr.m6.tornado.mobile.ViewExtKt;

/**
 * A read-only field that picks one entry of an adapter from a drop-down list: a TextInputLayout
 * (hint, error, arrow end icon) around an AutoCompleteTextView that never filters.
 */
public class DropdownSelectorView extends FrameLayout {

    public static final int DEFAULT_INT = 0;

    public final TextInputLayout textInputLayout;

    public final AutoCompleteTextView autoCompleteView;

    /**
     * Whether the last click opened the list (the end icon's checked state).
     */
    public boolean dropDownShown;

    /**
     * Set when the list was dismissed by a touch outside it: the click that follows that touch,
     * if it lands on this field, must not open the list again.
     */
    public boolean skipNextToggle;

    private long dismissedAt;

    public DropdownSelectorView(Context context) {
        this(context, null);
    }

    public DropdownSelectorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textInputLayout = new TextInputLayout(context);
        // The filled box's field style leaves room above the value for the label the layout draws.
        autoCompleteView = new UnfilterableAutoCompleteTextView(new ContextThemeWrapper(textInputLayout.getContext(),
                R.style.ThemeOverlay_MaterialComponents_AutoCompleteTextView_FilledBox), null);
        // The text is only ever an adapter entry: no keyboard, no typing.
        autoCompleteView.setInputType(InputType.TYPE_NULL);
        autoCompleteView.setKeyListener(null);
        textInputLayout.addView(autoCompleteView, new android.widget.LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        textInputLayout.setEndIconMode(TextInputLayout.END_ICON_CUSTOM);
        textInputLayout.setEndIconDrawable(R.drawable.mtrl_dropdown_arrow);
        addView(textInputLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        MultiActionClickListener toggle = new MultiActionClickListener(this, 11);
        autoCompleteView.setOnClickListener(toggle);
        textInputLayout.setEndIconOnClickListener(toggle);
        autoCompleteView.setOnTouchListener(new DropdownTouchListener(this));
        autoCompleteView.setOnDismissListener(() -> {
            skipNextToggle = true;
            dismissedAt = System.currentTimeMillis();
            dropDownShown = false;
        });
        autoCompleteView.setOnFocusChangeListener((view, hasFocus) -> {
            textInputLayout.setEndIconActivated(hasFocus);
            if (hasFocus) {
                ViewExtKt.hideKeyboard(autoCompleteView);
            } else {
                dropDownShown = false;
                skipNextToggle = false;
            }
        });
    }

    /**
     * Whether the list was last dismissed long enough ago (300 ms) that the current touch cannot be
     * the one that dismissed it.
     */
    public boolean isLastDismissOld() {
        long elapsed = System.currentTimeMillis() - dismissedAt;
        return elapsed < 0 || elapsed > 300;
    }

    public CharSequence getHint() {
        return textInputLayout.getHint();
    }

    public void setHint(CharSequence hint) {
        textInputLayout.setHint(hint);
    }

    public void setErrorEnabled(boolean enabled) {
        textInputLayout.setErrorEnabled(enabled);
    }

    public <T extends ListAdapter & android.widget.Filterable> void setAdapter(T adapter) {
        autoCompleteView.setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        autoCompleteView.setOnItemClickListener(listener);
    }

    /**
     * Shows the entry at position as the selected one, without filtering and without calling the
     * item click listener; a position outside the adapter clears the field.
     */
    public void setSelection(int position) {
        ListAdapter adapter = autoCompleteView.getAdapter();
        Object item = adapter != null && position >= 0 && position < adapter.getCount() ? adapter.getItem(position) : null;
        autoCompleteView.setText(item != null ? item.toString() : "", false);
        autoCompleteView.setListSelection(Math.max(position, 0));
    }
}
