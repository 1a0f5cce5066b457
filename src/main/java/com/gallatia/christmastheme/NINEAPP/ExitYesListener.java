package com.gallatia.christmastheme.NINEAPP;

import android.content.DialogInterface;

class ExitYesListener implements DialogInterface.OnClickListener {
 final Start_Activity activity;

 ExitYesListener(Start_Activity any) {
  activity = any;
 }

 @Override
 public void onClick(DialogInterface dialog, int which) {
  // Closes only this activity, not the process.
  activity.finish();
 }
}
