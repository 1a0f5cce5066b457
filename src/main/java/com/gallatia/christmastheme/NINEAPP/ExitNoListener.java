/*
 * Handles the "NO" button of the quit dialog.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.content.DialogInterface;

class ExitNoListener implements DialogInterface.OnClickListener {
 final Start_Activity activity;

 ExitNoListener(Start_Activity activity) {
  this.activity = activity;
 }

 /**
  * An empty body leaves the dialog's default dismissal as the only effect, so the start screen
  * stays open.
  */
 @Override
 public void onClick(DialogInterface dialog, int which) {

 }
}
