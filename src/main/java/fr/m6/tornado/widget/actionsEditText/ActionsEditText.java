/*
 * Text input field that draws the visible action items as one row of icons in its right compound
 * drawable and runs an item's action when its icon is tapped. Items chosen by a bit-flag attribute
 * are added in the constructor, and each visible add or error change rebuilds one LayerDrawable
 * from the visible items in list order. The view registers itself as its own touch and focus
 * listener and keeps outside listeners in fields. Focus changes always reach the outside listener,
 * but touches reach it only when they miss the icons. Text and focus changes are passed to every
 * item.
 */
package fr.m6.tornado.widget.actionsEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.material.textfield.TextInputEditText;

import fr.evradex.app.R;

import java.util.ArrayList;
import java.util.List;

import editactions.ClearTextAction;
import app.editor.ActionItem;
import editactions.VisibilityToggleAction;
import app.editor.EditTextErrorIndicator;

public class ActionsEditText extends TextInputEditText
        implements View.OnTouchListener, View.OnFocusChangeListener {
    /**
     * List order is left-to-right display order; hidden items get no layer, so a layer index
     * differs from a list index when any item is hidden.
     */
    public ArrayList<ActionItem> actions = new ArrayList<>();
    /**
     * Rebuilt on every updateActionDrawables call and read by onTouch for hit testing.
     */
    public LayerDrawable actionsDrawable;
    /**
     * Kept here instead of being passed to the superclass; setError stores it and rebuilds the
     * icon row.
     */
    public CharSequence error = null;

    /**
     * Gap in pixels between adjacent icons: 8dp scaled by display density, for example 24 px at
     * density 3.
     */
    public int actionSpacing;

    /**
     * Outside focus listener, stored by the overridden setter because the view itself occupies the
     * real slot.
     */
    public OnFocusChangeListener focusChangeListener;

    /**
     * Outside touch listener, stored the same way as the focus listener.
     */
    public OnTouchListener touchListener;

    public ActionsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        final DisplayMetrics metrics = getResources().getDisplayMetrics();
        actionSpacing =
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, metrics);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionsEditText, 0, 0);
            try {
                // Bit flags: 1 adds ClearTextAction, 2 VisibilityToggleAction and 4
                // EditTextErrorIndicator. For example, 5 puts the clear action at index 0 and the
                // error indicator at index 1.
                int actionsToInclude = typedArray.getInt(0, 0);
                int position = 0;
                if ((actionsToInclude & 1) == 1) {
                    addAction(position, new ClearTextAction(this));
                    position++;
                }
                if ((actionsToInclude & 2) == 2) {
                    addAction(position, new VisibilityToggleAction(this));
                    position++;
                }
                if ((actionsToInclude & 4) == 4) {
                    addAction(position, new EditTextErrorIndicator(this));
                }
            } finally {
                typedArray.recycle();
            }
        }
        // Calls super directly because the overridden setters only store outside listeners.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(textWatcher);
    }

    public final void addAction(int position, ActionItem actionItem) {
        // Rebuilds only when the new item is visible, since a hidden item adds no layer.
        actions.add(position, actionItem);
        if (actionItem.isVisible()) {
            updateActionDrawables();
        }
    }

    public final void updateActionDrawables() {
        List<Drawable> actionDrawables = new ArrayList<>();

        for (ActionItem actionItem : actions) {
            if (actionItem.isVisible()) {
                // Each rebuild asks every visible item for a fresh drawable.
                actionDrawables.add(actionItem.createDrawable());
            }
        }

        setDrawables(actionDrawables);
    }

    private void setDrawables(List<Drawable> drawables) {
        // set all drawables to the layer drawable item
        Drawable[] drawableArray = new Drawable[drawables.size()];
        drawables.toArray(drawableArray);
        actionsDrawable = new LayerDrawable(drawableArray);

        // Width is the sum of the icon widths plus one gap between each pair. For example, icons
        // 40 and 30 px wide with 8 px spacing give 40 + 8 + 30 = 78. Height is the tallest icon
        // capped at the line height.
        int totalWidth = 0;
        int totalHeight = 0;
        totalWidth += actionSpacing * Math.max(0, actionsDrawable.getNumberOfLayers() - 1);
        for (int i = 0; i < actionsDrawable.getNumberOfLayers(); i++) {
            Drawable d = actionsDrawable.getDrawable(i);
            totalWidth += d.getIntrinsicWidth();
            totalHeight = Math.max(totalHeight, d.getIntrinsicHeight());
            totalHeight = Math.min(totalHeight, getLineHeight());
        }
        Rect bounds = new Rect(0, 0, totalWidth, totalHeight);

        int currentLeft = 0;
        for (int i = 0; i < actionsDrawable.getNumberOfLayers(); i++) {
            Drawable d = actionsDrawable.getDrawable(i);
            int width = d.getIntrinsicWidth();
            int height = d.getIntrinsicHeight();
            // Each icon is vertically centred and inset to sit at currentLeft. In the 78 px
            // example, the first layer gets insets left 0 and right 38, and the second gets left
            // 48 and right 0.
            int top = (bounds.height() - height) / 2;
            int right = bounds.width() - currentLeft - width;
            d.setBounds(0, 0, width, height);
            actionsDrawable.setLayerInset(i, currentLeft, top, right, top);
            currentLeft += width + actionSpacing;
        }

        actionsDrawable.setBounds(bounds);

        // Only the right slot is replaced; the left, top and bottom drawables are kept.
        setCompoundDrawables(
                getCompoundDrawables()[0],
                getCompoundDrawables()[1],
                actionsDrawable,
                getCompoundDrawables()[3]);
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The outside listener is told first, then every item, hidden or not.
        if (focusChangeListener != null) {
            focusChangeListener.onFocusChange(v, hasFocus);
        }

        for (ActionItem actionItem : actions) {
            actionItem.onFocusChanged();
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        boolean consumed = false;

        Drawable mergedDrawables = getCompoundDrawables()[2];
        if (mergedDrawables != null) {
            Point touchLocation = new Point((int) event.getX(), (int) event.getY());

            // calculate which of the merged drawables (if any) was touched
            int layerClicked = -1;
            // The icon row starts at the view width minus the right padding minus the row width; a
            // touch at or left of that x is not an icon hit.
            int drawablesLeft = getWidth() - getPaddingRight() - actionsDrawable.getIntrinsicWidth();
            if (touchLocation.x > drawablesLeft) {
                int clickX = touchLocation.x - drawablesLeft;
                int rightBoundary = 0;
                for (int i = 0; i < actionsDrawable.getNumberOfLayers(); i++) {
                    // Each slot spans an icon plus one gap, so a tap in the gap after an icon
                    // counts for that icon. For example, widths 40 and 30 with 8 px spacing give
                    // slots 0–47 and 48–85.
                    int layerWidth = actionsDrawable.getDrawable(i).getIntrinsicWidth() + actionSpacing;
                    if (clickX < rightBoundary + layerWidth) {
                        // got the layer that was clicked
                        layerClicked = i;
                        break;
                    } else {
                        rightBoundary += layerWidth;
                    }
                }
            }

            // Every event on an icon is consumed so the field and the outside listener do not also
            // react, but only ACTION_UP runs the action.
            if (layerClicked > -1) {

                // only interested in the click
                if (event.getAction() == MotionEvent.ACTION_UP) {

                    // Counts only visible items so the layer index maps back to a list entry. For
                    // example, with items [hidden, A, B], layer 1 is B.
                    int counter = -1;
                    for (ActionItem actionItem : actions) {
                        if (actionItem.isVisible()) {
                            counter++;
                            if (counter == layerClicked) {
                                // perform the action for this action item
                                actionItem.performAction();
                                break;
                            }
                        }
                    }
                }
                return true;
            }
        }

        // Touches that miss the icons go to the outside listener; with no listener the event is
        // not consumed.
        if (touchListener != null) {
            consumed = touchListener.onTouch(v, event);
        }

        return consumed;
    }

    public TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every item is refreshed on each text change, hidden ones included.
            for (ActionItem actionItem : actions) {
                actionItem.refresh();
            }
        }

        @Override
        public void afterTextChanged(Editable s) { }
    };

    @Override
    public final void setError(CharSequence error, Drawable icon) {
        // The icon argument is not used; the error is stored before the rebuild, so any item that
        // reads getError during it sees the new value.
        this.error = error;
        updateActionDrawables();
    }

    @Override
    public CharSequence getError() {
        return error;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        this.focusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        touchListener = l;
    }


}
