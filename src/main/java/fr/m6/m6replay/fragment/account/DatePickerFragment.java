/*
 * Shows a date picker dialog that opens on a given calendar day, or on today when none is given,
 * and allows nothing later than the current time. The start date travels through fragment
 * arguments, so it survives re-creation. The chosen date is handed on to the target fragment.
 */
package fr.m6.m6replay.fragment.account;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.DialogFragment;

import fr.m6.m6replay.media.MediaTrackExtKt;

import java.util.Calendar;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener
{
    private static final String ARG_YEAR = "ARG_YEAR";
    private static final String ARG_MONTH = "ARG_MONTH";
    private static final String ARG_DAY = "ARG_DAY";

    public static DatePickerFragment newInstance(Calendar time)
    {
        if (time == null)
        {
            time = MediaTrackExtKt.localCalendarNow();
        }

        DatePickerFragment fragment = new DatePickerFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_YEAR, time.get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, and DatePickerDialog also takes a zero-based month, so no
        // offset is applied.
        args.putInt(ARG_MONTH, time.get(Calendar.MONTH));
        args.putInt(ARG_DAY, time.get(Calendar.DAY_OF_MONTH));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Bundle args = getArguments();

        final int year = args.getInt(ARG_YEAR);
        final int month = args.getInt(ARG_MONTH);
        final int day = args.getInt(ARG_DAY);

        // Create a new instance of DatePickerDialog and return it
        Context context = getActivity();
        // Samsung devices at API 22 or lower get the dialog wrapped in the Holo dialog theme;
        // every other device uses the activity's own theme.
        if (Build.MANUFACTURER.equalsIgnoreCase("samsung") && Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1)
        {
            context = new ContextThemeWrapper(context, android.R.style.Theme_Holo_Dialog);
        }

        DatePickerDialog dialog = new DatePickerDialog(context, this, year, month, day);
        // Caps the picker at the current time, so no future date can be selected.
        dialog.getDatePicker().setMaxDate(MediaTrackExtKt.currentTimeMillis());

        return dialog;
    }

    /**
     * The date is forwarded only when the target fragment implements OnDateSetListener; otherwise
     * the selection is dropped.
     */
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day)
    {
        // Notify the target fragment
        if (getTargetFragment() instanceof DatePickerDialog.OnDateSetListener)
        {
            ((DatePickerDialog.OnDateSetListener) getTargetFragment()).onDateSet(view, year, month, day);
        }
    }
}
