package app.settings.ui;

import android.content.Context;
import android.content.DialogInterface;

/**
 * Dialog listener for the operator error codes of the subscriptions screen: it keeps the dialog's
 * context and dismisses the dialog.
 */
public final class OperatorHelpClickListener implements DialogInterface.OnClickListener
{
    public final Context context;

    public OperatorHelpClickListener(Context context)
    {
        this.context = context;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which)
    {
        dialogInterface.dismiss();
    }
}
