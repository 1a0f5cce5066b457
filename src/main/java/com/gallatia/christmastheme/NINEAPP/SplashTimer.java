/*
 * Background thread that waits about two seconds, then starts the start screen and finishes the
 * splash screen.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.content.Intent;

class SplashTimer extends Thread {
 final SplashActivity activity;

 SplashTimer(SplashActivity activity) {
  this.activity = activity;
 }

 @Override
 public void run() {
  try {
   // Sleeps in 100 ms steps until 2000 ms have passed, which is 20 steps.
   int waited = 0;
   // Splash screen pause time
   while (waited < 2000) {
    sleep(100);
    waited += 100;
   }
  } catch (InterruptedException e) {
   // do nothing
  } finally {
   // The finally block means an interrupt only cuts the wait short. Navigation still happens.
   Intent i = new Intent(activity.getApplicationContext(),
     Start_Activity.class);
   activity.startActivity(i);
   activity.finish();
  }
 }
}
