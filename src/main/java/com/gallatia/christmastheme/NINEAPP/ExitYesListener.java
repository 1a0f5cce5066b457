/*
 * Handles the "Yes" button of the quit dialog by moving to the ad screen and closing the start
 * screen.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.content.DialogInterface;
import android.content.Intent;

import com.gallatia.christmastheme.adpackage.New_Add_Activity;

class ExitYesListener implements DialogInterface.OnClickListener {
 final Start_Activity activity;

 ExitYesListener(Start_Activity activity) {
  this.activity = activity;
 }

 @Override
 public void onClick(DialogInterface dialog, int which) {
  // The next screen is started before finish(), so it is queued while the start screen is still
  // valid.
  activity.startActivity(new Intent(activity, New_Add_Activity.class));
  activity.finish();
 }
}
