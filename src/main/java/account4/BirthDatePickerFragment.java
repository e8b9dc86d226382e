/*
 * Shows a birth date picker and relays the chosen date to the target fragment. newInstance splits
 * a Calendar into year, month and day arguments. onCreateDialog rebuilds the dialog from those
 * arguments and caps the latest selectable date at Clock.now(). onDateSet then passes the pick on.
 */
package account4;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.newrelic.agent.android.api.v2.TraceFieldInterface;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.tracing.Trace;

import android.view.ContextThemeWrapper;
import app.data.Clock;

import java.util.Calendar;

@Instrumented
public class BirthDatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener, TraceFieldInterface {
    private static final String ARG_DAY = "ARG_DAY";
    private static final String ARG_MONTH = "ARG_MONTH";
    private static final String ARG_YEAR = "ARG_YEAR";
    /**
     * Set by the instrumentation agent through _nr_setTrace; this class never reads it.
     */
    public Trace _nr_trace;

    @Override
    public void _nr_setTrace(Trace trace) {
        this._nr_trace = trace;
    }

    public static BirthDatePickerFragment newInstance(Calendar initialDate) {
        if (initialDate == null) {
            initialDate = Clock.getCalendar();
        }
        BirthDatePickerFragment fragment = new BirthDatePickerFragment();
        Bundle args = new Bundle();
        // Fields 1, 2 and 5 are Calendar.YEAR, MONTH and DAY_OF_MONTH. The month is zero-based, as
        // DatePickerDialog also expects, so 15 March 2000 is stored as 2000, 2, 15.
        args.putInt(ARG_YEAR, initialDate.get(1));
        args.putInt(ARG_MONTH, initialDate.get(2));
        args.putInt(ARG_DAY, initialDate.get(5));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        // Requires the arguments written by newInstance; without them getArguments returns null
        // and the reads throw.
        Bundle args = getArguments();
        int year = args.getInt(ARG_YEAR);
        int month = args.getInt(ARG_MONTH);
        int day = args.getInt(ARG_DAY);
        FragmentActivity activity = getActivity();
        ContextWrapper context = activity;
        // Samsung devices up to API 22 get the Holo dialog theme for the picker.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            context = new ContextThemeWrapper(activity, android.R.style.Theme_Holo_Dialog);
        }
        DatePickerDialog dlg = new DatePickerDialog(context, this, year, month, day);
        dlg.getDatePicker().setMaxDate(Clock.now());
        return dlg;
    }

    @Override
    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // The pick is dropped when there is no target fragment or the target does not implement
        // OnDateSetListener.
        if (getTargetFragment() instanceof DatePickerDialog.OnDateSetListener) {
            ((DatePickerDialog.OnDateSetListener) getTargetFragment()).onDateSet(datePicker, year, month, day);
        }
    }
}
