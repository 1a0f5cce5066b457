/*
 * Opens the store page of the app when the clicked view is tapped, built from the activity's
 * package name.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class RateClickListener implements View.OnClickListener {
    final Start_Activity activity;

    RateClickListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The store page of this app.
        Intent intent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + activity.getPackageName()));
        // The intent is started from the activity itself.
        activity.startActivity(intent);
    }
}
