/*
 * Shows the about screen without a title bar.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class AboutActivity extends Activity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    // A window feature request must come before content is added, so it precedes setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.about_activity);
  }
}
