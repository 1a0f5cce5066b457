/*
 * Handles clicks on the about button by opening the about screen from the start screen.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.content.Intent;
import android.view.View;

class AboutClickListener implements View.OnClickListener {
    final Start_Activity activity;

    AboutClickListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Uses the application context for the intent but starts the activity from the start
        // screen, so it joins that task.
        Intent intent = new Intent(activity.getApplicationContext(), AboutActivity.class);
        activity.startActivity(intent);
    }
}
