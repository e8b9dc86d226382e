/*
 * Hosts a row of action icons at the right end of a text field and routes touch, focus and text
 * events to them. invalidateActions gathers the drawables of visible actions in mActions order,
 * and setDrawables packs them into one layer drawable set as the right compound drawable. A touch
 * over that strip is mapped by x to a layer index, then back to the matching visible action.
 * Listeners set from outside are stored and called alongside the view's own handling.
 */
package fr.m6.m6replay.widget.actionsEditText;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;

import fr.m6.m6replay.R;

import java.util.ArrayList;
import java.util.List;

public class ActionsEditText extends TextInputEditText implements View.OnTouchListener, View.OnFocusChangeListener
{
    /**
     * Order here is the left-to-right icon order; only visible actions get a layer, so layer
     * indexes skip hidden ones.
     */
    public List<EditTextAction> mActions = new ArrayList<>();
    public int mActionsPadding;
    @Nullable
    public CharSequence mError = null;

    @Nullable
    public View.OnFocusChangeListener mOnFocusChangeListener;
    @Nullable
    public View.OnTouchListener mOnTouchListener;

    /**
     * Rebuilt by each setDrawables call and read by onTouch for hit testing; it stays null until
     * the first rebuild.
     */
    public LayerDrawable mCompoundDrawable;

    public TextWatcher mTextWatcher = new TextWatcher()
    {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after)
        {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count)
        {
            for (EditTextAction action : mActions)
            {
                action.onTextChanged(s, start, before, count);
            }
        }

        @Override
        public void afterTextChanged(Editable s)
        {
        }
    };

    public ActionsEditText(Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);

        mActionsPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());

        if (attrs != null)
        {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ActionsEditText, 0, 0);
            try
            {
                // Bit flags: 1 = clear, 2 = show password, 4 = error
                int actions = typedArray.getInt(0, 0);
                // Actions are inserted in flag order, so with all three flags the clear icon is
                // leftmost.
                int nextPosition = 0;
                if ((actions & 1) == 1)
                {
                    addAction(nextPosition++, new ClearableAction(this));
                }
                if ((actions & 2) == 2)
                {
                    addAction(nextPosition++, new ShowPasswordAction(this));
                }
                if ((actions & 4) == 4)
                {
                    addAction(nextPosition++, new ErrorAction(this));
                }
            }
            finally
            {
                typedArray.recycle();
            }
        }
        // Calls the superclass because the overrides below only store an outside listener; this
        // registers the view itself to receive the events.
        super.setOnTouchListener(this);
        super.setOnFocusChangeListener(this);
        super.addTextChangedListener(mTextWatcher);
    }

    public void addAction(int position, @NonNull EditTextAction action)
    {
        mActions.add(position, action);
        // Hidden actions add no layer, so the strip is only rebuilt when the new action is already
        // visible.
        if (action.isVisible())
        {
            invalidateActions();
        }
    }

    @Nullable
    @Override
    public CharSequence getError()
    {
        return mError;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        boolean handled = false;

        Drawable drawable = getCompoundDrawables()[2];
        if (drawable != null)
        {
            int touchedLayer = getTouchedLayer(mCompoundDrawable, new Point((int) event.getX(), (int) event.getY()));
            if (touchedLayer > -1)
            {
                // Every event over an icon is consumed, not only the up, so the field does not
                // react to the press; the action fires on ACTION_UP.
                handled = true;

                if (event.getAction() == MotionEvent.ACTION_UP)
                {
                    // Counts only visible actions to turn the layer index back into an action,
                    // matching the order invalidateActions used to build the layers.
                    int layer = 0;
                    for (EditTextAction action : mActions)
                    {
                        if (action.isVisible())
                        {
                            if (layer == touchedLayer)
                            {
                                action.onTouched();
                                break;
                            }

                            layer++;
                        }
                    }
                }
            }
        }

        // The outside listener only sees events that no icon claimed.
        if (!handled && mOnTouchListener != null)
        {
            handled = mOnTouchListener.onTouch(v, event);
        }

        return handled;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus)
    {
        if (mOnFocusChangeListener != null)
        {
            mOnFocusChangeListener.onFocusChange(v, hasFocus);
        }

        for (EditTextAction action : mActions)
        {
            action.onFocusChange(hasFocus);
        }
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l)
    {
        mOnTouchListener = l;
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener f)
    {
        mOnFocusChangeListener = f;
    }

    @Override
    public void setError(CharSequence error, @Nullable Drawable icon)
    {
        // Kept here instead of handed to the superclass, and the icon argument is ignored; the
        // strip is rebuilt so actions depending on getError can refresh.
        mError = error;
        invalidateActions();
    }

    private void setDrawables(@NonNull List<Drawable> drawables)
    {
        Drawable[] drawableArray = new Drawable[drawables.size()];
        drawables.toArray(drawableArray);

        mCompoundDrawable = new LayerDrawable(drawableArray);

        // Icon widths plus one gap per pair, e.g. two 24 px icons with a 16 px gap give
        // 24+24+16=64; with no layers it stays 0.
        int totalWidth = Math.max(0, mCompoundDrawable.getNumberOfLayers() - 1) * mActionsPadding;
        int maxHeight = 0;

        for (int i = 0; i < mCompoundDrawable.getNumberOfLayers(); i++)
        {
            Drawable drawable = mCompoundDrawable.getDrawable(i);
            totalWidth += drawable.getIntrinsicWidth();
            // Height is the tallest icon, capped at the line height.
            maxHeight = Math.min(Math.max(maxHeight, drawable.getIntrinsicHeight()), getLineHeight());
        }

        Rect targetRect = new Rect(0, 0, totalWidth, maxHeight);

        int left = 0;
        for (int i = 0; i < mCompoundDrawable.getNumberOfLayers(); i++)
        {
            Drawable drawable = mCompoundDrawable.getDrawable(i);
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            drawable.setBounds(0, 0, width, height);

            // Centres each icon vertically; the value is negative when an icon is taller than the
            // capped height.
            int top = (targetRect.height() - height) / 2;
            // The right inset fills the rest of the strip, e.g. at width 64 the first 24 px icon
            // gets left 0 and right 40, the second left 40 and right 0.
            int right = targetRect.width() - left - width;
            mCompoundDrawable.setLayerInset(i, left, top, right, top);
            left += width + mActionsPadding;
        }

        mCompoundDrawable.setBounds(targetRect);

        setCompoundDrawables(getCompoundDrawables()[0], getCompoundDrawables()[1], mCompoundDrawable, getCompoundDrawables()[3]);
    }

    // Returns the index of the action layer under pos, or -1 if none
    private int getTouchedLayer(@NonNull LayerDrawable drawable, @NonNull Point pos)
    {
        // The strip is taken to end at the right padding edge; only x is tested, so any height in
        // that column counts.
        int drawableStartX = getWidth() - getPaddingRight() - drawable.getIntrinsicWidth();
        if (pos.x > drawableStartX)
        {
            int offset = pos.x - drawableStartX;

            int left = 0;
            for (int i = 0; i < drawable.getNumberOfLayers(); i++)
            {
                // Each icon owns the gap after it, e.g. with 24 px icons and a 16 px gap, offsets
                // up to 39 map to layer 0 and 40 to 79 to layer 1.
                left += drawable.getDrawable(i).getIntrinsicWidth() + mActionsPadding;

                if (offset < left)
                {
                    return i;
                }
            }
        }
        return -1;
    }

    public void invalidateActions()
    {
        List<Drawable> drawables = new ArrayList<>();
        for (EditTextAction action : mActions)
        {
            if (action.isVisible())
            {
                drawables.add(action.getDrawable());
            }
        }

        setDrawables(drawables);
    }
}
