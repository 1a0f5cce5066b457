/*
 * Handles clicks on the play button by opening the game screen.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.content.Intent;
import android.view.View;

class PlayClickListener implements View.OnClickListener {
    final Start_Activity activity;

    PlayClickListener(Start_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The start screen stays on the back stack, so Back from the game returns to it.
        Intent intent = new Intent(activity.getApplicationContext(), Game_Activity.class);
        activity.startActivity(intent);
    }
}
