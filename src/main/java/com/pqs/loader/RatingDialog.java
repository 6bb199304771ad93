/*
 * Shows a two-button rating prompt and reports the choice to a listener. The positive button maps
 * to GOOD and any other button to NEVER. The dialog routes both buttons to this object, so
 * setListener must run before a button is pressed.
 */
package com.pqs.loader;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public class RatingDialog implements DialogInterface.OnClickListener {

    public enum Response { GOOD, NEVER }

    public interface Listener {

        void onRatingDialogResult(Dialog dialog, Response response);

    }

    private Context context;
    private Listener listener;

    public RatingDialog(Context context) {

        this.context = context;

    }

    public void setListener(Listener listener) {

        this.listener = listener;

    }

    public void show() {

        new AlertDialog.Builder(context)
                .setTitle("Rate this app")
                .setMessage("Enjoying the wallpapers? Please rate them.")
                .setPositiveButton("Rate now", this)
                .setNegativeButton("No, thanks", this)
                .show();

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        // Cancelling with back or an outside touch calls no button listener, so no result is
        // reported then.
        listener.onRatingDialogResult((Dialog) dialog,
                which == DialogInterface.BUTTON_POSITIVE ? Response.GOOD : Response.NEVER);

    }

}
