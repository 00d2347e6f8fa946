/*
 * Closes the dialog given at construction whenever the view this listener is attached to is
 * clicked.
 */
package app.actions;

import android.app.Dialog;
import android.view.View;

public final class DismissClickListener
        implements View.OnClickListener
{
    public final Dialog dialog;

    public DismissClickListener( Dialog dialog )
    {
        this.dialog = dialog;
    }

    @Override
    public void onClick ( View v )
    {
        dialog.dismiss();
    }
}
