/*
 * Shows the splash layout without a title bar and starts a timer thread that later replaces this
 * screen with the start screen.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class SplashActivity extends Activity {
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.splash_activity);
    // The timer runs on its own thread, so onCreate returns at once and the layout can draw.
    new SplashTimer(this).start();
  }
}
