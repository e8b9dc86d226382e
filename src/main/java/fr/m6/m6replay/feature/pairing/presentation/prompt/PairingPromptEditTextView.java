/*
 * Builds a row of one-character boxes for typing a pairing code: one box per code position, plus a
 * trailing box that only carries the keyboard's Done action. Every box gets the same filters and
 * the same kinds of listeners. A text watcher moves focus forward after a letter and back when a
 * box empties. A focus listener drives a colour highlight through the view's selected state, and
 * that state doubles as the cursor, since the current index is the last selected box. Once every
 * code box holds a letter, the joined code goes through the listener, cast to
 * PairingPromptFragment, to its presenter's router.
 */
package fr.m6.m6replay.feature.pairing.presentation.prompt;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.m6.m6replay.widget.BackPressedInterceptorEditText;
import fr.evradex.app.R;

import androidx.core.content.res.ResourcesCompat;

import keyboard.KeyboardUtils;

import app.observer.Listener;

import pairingprompt.HighlightColorUpdateListener;
import pairingprompt.PairingCodeInputFilter;
import pairingprompt.PairingPromptPreDrawListener;


import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;

public class PairingPromptEditTextView extends LinearLayout {

    /**
     * Pairing code listener.
     */
    public interface PairingCodeListener {
    }

    private static final int ZERO = 0;

    /**
     * The two ends of the ARGB animation in animateHighlight, read once from resources in the
     * constructor.
     */
    public int highlightedColor;
    public int unhighlightedColor;

    public PairingCodeListener pairingCodeListener;

    /**
     * Code boxes come first, in order, then the trailing box, so the size is the configured length
     * plus one and the last index is always the trailing box.
     */
    public ArrayList<EditText> editTexts = new ArrayList<>();

    /**
     * A single filter instance shared by every box; each box applies it after AllCaps, so it only
     * ever sees upper-cased input.
     */
    public PairingCodeInputFilter codeFilter = new PairingCodeInputFilter(this);

    /**
     * With the default length of 5 this builds six boxes: indices 0 to 4 hold the code and index 5
     * is the trailing box.
     */
    public PairingPromptEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Create view and inflate content
        View view = LayoutInflater.from(context).inflate(R.layout.pairing_prompt_edit_text, this, true);

        int editTextLength = 5;
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PairingPromptEditTextView, 0, 0);
            try {
                // Reads the first attribute of the styleable by position; the fallback of 5
                // matches the value used when no attributes are given.
                editTextLength = typedArray.getInteger(0, 5);
            }
            finally {
                // Recycling in finally returns the TypedArray even if the read throws.
                typedArray.recycle();
            }
        }
        setWeightSum(editTextLength);

        // The pre-draw listener gets the same length the boxes are built from.
        getViewTreeObserver().addOnPreDrawListener(new PairingPromptPreDrawListener(this, editTextLength));

        highlightedColor = ResourcesCompat.getColor(getResources(), R.color.pairing_code_edit_text_overlay_highlighted, null);
        unhighlightedColor = ResourcesCompat.getColor(getResources(), R.color.pairing_code_edit_text_overlay_unhighlighted, null);

        ViewGroup editTextParent = view.findViewById(R.id.edit_text_parent);

        for (int i = 0; i < editTextLength; i++) {
            addCodeEditText(editTextParent, R.layout.pairing_prompt_edit_text_item, false);
        }
        // The trailing box comes from its own layout and is the only one flagged as last, so only
        // it gets the editor action listener.
        addCodeEditText(editTextParent, R.layout.pairing_prompt_edit_text_empty_item, true);
    }

    /**
     * The inflated layout root must be a BackPressedInterceptorEditText, or the cast fails. The
     * listeners are attached before the placeholder is set, so the watcher sees the seed " ",
     * which is not a letter and triggers nothing.
     */
    public final void addCodeEditText(ViewGroup parent, int layout, boolean isLastItem) {
        BackPressedInterceptorEditText editText = (BackPressedInterceptorEditText) LayoutInflater.from(getContext())
                .inflate(layout, parent, false);
        editText.setFilters(new InputFilter[]{new InputFilter.AllCaps(), codeFilter});
        editText.setOnFocusChangeListener(new FocusChangeListener());
        editText.addTextChangedListener(new CodeTextWatcher());
        editText.setOnBackPressedListener(new BackPressedListener());
        // The space is a placeholder: deleting it leaves the box empty, which the watcher treats
        // as a backspace, and getCompletedCode counts a lone space as unfilled.
        editText.setText(" ");
        // Putting the caret at the end makes a typed character follow the space, for example " A",
        // which the watcher then trims to "A".
        editText.setSelection(editText.length());
        Drawable drawable = ResourcesCompat.getDrawable(getResources(), R.drawable.pairing_prompt_edit_text_foreground, null);
        if (drawable != null) {
            // mutate gives this box its own drawable state, so tinting its background does not
            // tint other boxes loaded from the same resource.
            drawable = drawable.mutate();
        }
        editText.setBackground(drawable);
        if (isLastItem) {
            editText.setOnEditorActionListener(new EditorActionListener());
        }
        parent.addView(editText);
        editTexts.add(editText);
    }

    /**
     * The highest selected index wins, or 0 if none is selected; with boxes 0 to 2 selected, the
     * result is 2.
     */
    private int getCurrentIndex() {
        int result = 0;
        for (int i = 0; i < editTexts.size(); ++i) {
            if (getEditText(i).isSelected()) {
                result = i;
            }
        }
        return result;
    }

    /**
     * A static route to the private getCurrentIndex, used by PairingPromptFocusRunnable.
     */
    public static int currentIndexOf(PairingPromptEditTextView view) {
        return view.getCurrentIndex();
    }

    /**
     * Runs when a box becomes empty. It unselects the current box with a 100 ms reverse highlight,
     * focuses the previous box and reseeds it with the placeholder, which erases that box's
     * character. From index 3, box 2 is cleared; at index 0, clampIndex(-1) is 0, so the same box
     * is refocused and reseeded.
     */
    public static void handleBackspace(PairingPromptEditTextView view) {
        int currentIndex = view.getCurrentIndex();
        int prevIndex = view.clampIndex(currentIndex - 1);
        EditText currentEditText = view.getEditText(view.getCurrentIndex());
        if (currentEditText.isSelected()) {
            currentEditText.setSelected(false);
            view.animateHighlight(currentEditText, 100, false);
        }

        int clampPrevIndex = view.clampIndex(prevIndex);
        EditText prevEditTextCode = view.getEditText(clampPrevIndex);
        prevEditTextCode.requestFocus();

        // Reseeding re-enters the watcher with " ", a non-letter, so it does not cascade further
        // back.
        prevEditTextCode.setText(" ");
        prevEditTextCode.setSelection(prevEditTextCode.length());

        // Only a backspace from the trailing box hides the Done button, through the fragment's
        // presenter.
        if (currentIndex == view.editTexts.size() - 1 && view.pairingCodeListener != null) {
            //noinspection ConstantConditions
            ((PairingPromptPresenter)
                    ((PairingPromptFragment) view.pairingCodeListener).presenterHolder.presenter)
                    .sendToView((Listener<PairingPromptPresenter.PromptView>) PairingPromptPresenter.PromptView::hideDoneButton);
        }
    }

    /**
     * Does nothing unless every code box holds a character. Otherwise it hides the keyboard,
     * notifies the fragment, and passes the upper-cased code to onCodeChanged on the router, which
     * must implement CodeView.
     */
    public final void submitCompletedCode() {
        String completedCode = getCompletedCode();
        if (!TextUtils.isEmpty(completedCode)) {
            // Hide keyboard
            KeyboardUtils.hideKeyboard(getRootView());

            if (pairingCodeListener != null) {
                ((PairingPromptFragment) pairingCodeListener).onCodeSubmitted();
                PairingPromptPresenter presenter = (PairingPromptPresenter) ((PairingPromptFragment) pairingCodeListener).presenterHolder.presenter;
                Objects.requireNonNull(presenter);
                presenter.runOnRouter(router -> ((PairingPromptPresenter.CodeView) router).onCodeChanged(completedCode));
            }
        }
    }

    /**
     * The animator always runs between the same two colours; reverse plays it from highlighted
     * back to unhighlighted, so un-highlighting starts from the full highlight whatever the
     * current tint is. Callers use 250 ms to highlight and 100 ms to un-highlight.
     */
    public final void animateHighlight(EditText editText, long duration, boolean highlight) {
        ValueAnimator colorAnimation = new ValueAnimator();
        colorAnimation.setIntValues(unhighlightedColor, highlightedColor);
        colorAnimation.setEvaluator(new ArgbEvaluator());

        Drawable back = editText.getBackground().mutate();
        colorAnimation.addUpdateListener(new HighlightColorUpdateListener(back));
        colorAnimation.setDuration(duration);
        if (highlight) {
            colorAnimation.start();
        }
        else {
            colorAnimation.reverse();
        }
    }

    /**
     * Joins the first character of each code box and stops before the trailing box. It returns
     * null at the first empty or placeholder-only box: "A","B"," ",… gives null, while
     * "A","B","C","D","E" gives "ABCDE". Locale.ROOT keeps device-locale casing rules out of the
     * result.
     */
    public String getCompletedCode() {
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < editTexts.size() - 1; ++i) {
            EditText editText = getEditText(i);
            if (!TextUtils.isEmpty(editText.getText()) && !editText.getText().toString().equals(" ")) {
                code.append(editText.getText().charAt(0));
            } else {
                return null;
            }
        }
        return code.toString().toUpperCase(Locale.ROOT);
    }

    /**
     * Clamping makes an out-of-range index return the first or last box instead of throwing; at
     * least one box must exist.
     */
    public final EditText getEditText(int index) {
        return editTexts.get(clampIndex(index));
    }

    /**
     * With six boxes, -1 maps to 0 and 7 maps to 5.
     */
    public final int clampIndex(int index) {
        return Math.max(ZERO, Math.min(index, editTexts.size() - 1));
    }

    public void setPairingCodeListener(PairingCodeListener pairingCodeListener) {
        this.pairingCodeListener = pairingCodeListener;
    }

    /**
     * Returning true means touches on the row are handled by this layout and not by the touched
     * box. The posted runnable then focuses the current box after dispatch, so typing resumes
     * where it stopped.
     */
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent event) {
        post(new PairingPromptFocusRunnable(this));
        return true;
    }

    //region Inner classes
    public final class CodeTextWatcher implements TextWatcher {
        @Override
        public final void beforeTextChanged(CharSequence cs, int start, int count, int after) {
        }

        @Override
        public final void onTextChanged(CharSequence cs, int start, int before, int count) {
        }

        /**
         * Three cases: an empty box means a backspace; more than one character means the old
         * character or placeholder is dropped; a single letter moves focus forward.
         */
        @Override
        public final void afterTextChanged(Editable editable) {
            if (TextUtils.isEmpty(editable)) {
                handleBackspace(PairingPromptEditTextView.this);
            }
            else {
                if (editable.length() > 1) {
                    // Removing the first character re-enters this method with the lone new
                    // character, so returning here keeps the same edit from being handled twice.
                    // For example, " A" becomes "A", and the nested call then advances.
                    editable.replace(0, 1, "");
                    return;
                }

                // Only a letter moves focus forward; any other single character leaves focus in
                // place.
                boolean isEditableAnUpperCaseCharacter = !TextUtils.isEmpty(editable) && Character.isLetter(editable.charAt(0));
                if (isEditableAnUpperCaseCharacter) {
                    // From the last code box this lands on the trailing box; in the trailing box
                    // the clamp keeps the index there, so that box is reseeded with the
                    // placeholder.
                    int nextIndex = clampIndex(getCurrentIndex() + 1);
                    EditText nextEditTextCode = getEditText(nextIndex);
                    // Reseeding drops whatever the next box held, so each position is retyped
                    // fresh.
                    nextEditTextCode.setText(" ");
                    nextEditTextCode.setSelection(nextEditTextCode.length());

                    int clampNextIndex = clampIndex(nextIndex);
                    EditText nextClampEditTextCode = getEditText(clampNextIndex);
                    nextClampEditTextCode.requestFocus();

                    // Checked after every letter: once the code is complete, the trailing box
                    // switches its IME action to Done and the Done button is shown.
                    String completedCode = getCompletedCode();
                    if (completedCode != null) {
                        nextClampEditTextCode = getEditText(editTexts.size() - 1);
                        nextClampEditTextCode.setImeOptions(EditorInfo.IME_ACTION_DONE);

                        if (pairingCodeListener != null) {
                            //noinspection ConstantConditions
                            ((PairingPromptPresenter)
                                    ((PairingPromptFragment) pairingCodeListener).presenterHolder.presenter)
                                    .sendToView((Listener<PairingPromptPresenter.PromptView>) PairingPromptPresenter.PromptView::showDoneButton);
                        }
                    }
                }
            }
        }
    }

    /**
     * A box stays selected while it is focused or non-empty. Because boxes normally hold at least
     * the placeholder, losing focus usually keeps the highlight; handleBackspace is what clears
     * it. The isSelected checks stop the animation from replaying.
     */
    public final class FocusChangeListener implements OnFocusChangeListener {
        @Override
        public final void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus || !TextUtils.isEmpty(editText.getText())) {
                if (!editText.isSelected()) {
                    editText.setSelected(true);
                    animateHighlight(editText, 250, true);
                }
            }
            else {
                if (editText.isSelected()) {
                    editText.setSelected(false);
                    animateHighlight(editText, 100, false);
                }
            }
        }
    }

    /**
     * Attached only to the trailing box. UNSPECIFIED is accepted alongside DONE and NEXT, and true
     * consumes the action; submitCompletedCode ignores an incomplete code.
     */
    public final class EditorActionListener implements TextView.OnEditorActionListener {
        @Override
        public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT ||
                    actionId == EditorInfo.IME_ACTION_UNSPECIFIED) {
                // Enter calls this on its key's down and up: only the down submits.
                if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                    return true;
                }
                PairingPromptEditTextView.this.submitCompletedCode();
                return true;
            }
            return false;
        }
    }

    public final class BackPressedListener implements BackPressedInterceptorEditText.OnBackPressedListener {
        /**
         * Back submits the code. The pairing code listener must be a PairingPromptFragment, or
         * the cast throws.
         */
        @Override
        public void onBackPressed() {
            // Calls only onCodeSubmitted, which restores the title layout on tablets; the code
            // itself is not passed to the router here.
            if (pairingCodeListener != null) {
                ((PairingPromptFragment) pairingCodeListener).onCodeSubmitted();
            }
        }
    }
    //endregion
}
