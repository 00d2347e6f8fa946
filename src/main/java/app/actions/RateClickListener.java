/*
 * Opens the market details page for this app's own package when the attached view is clicked, by
 * starting an ACTION_VIEW intent from the held activity.
 */
package app.actions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

public final class RateClickListener
        implements View.OnClickListener {
    public final Activity activity;
    
    public RateClickListener ( Activity activity )
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick ( View v )
    {     
            activity.startActivity(new Intent(Intent.ACTION_VIEW,  Uri.parse("market://details?id=" + activity.getPackageName())));
    }
}
