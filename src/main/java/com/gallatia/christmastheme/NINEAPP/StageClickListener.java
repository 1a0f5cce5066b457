/*
 * Click handler for a stage button. It plays an unlock or locked animation and reports unlocked
 * stages to the adapter's callback.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;

class StageClickListener implements View.OnClickListener {
 final StageAdapter adapter;
 private final Button button;
 private final int position;

 StageClickListener(StageAdapter adapter, Button button, int position) {
  this.adapter = adapter;
  this.button = button;
  this.position = position;
 }

 @Override
 public void onClick(View v) {
  Log.e("id", "" + button.getId());
  // Reads unlockedCount from the adapter at click time, not at bind time, so changes after binding
  // are honoured.
  if (button.getId() <= adapter.unlockedCount) {
   Animation anim = AnimationUtils.loadAnimation(adapter.activity,
     R.anim.unlock);
   v.startAnimation(anim);
   // Reports the stage as a 1-based number, the same value used for the button id.
   adapter.unlockListener.onStageUnlocked(position + 1);

  } else {
   Animation anim = AnimationUtils.loadAnimation(adapter.activity,
     R.anim.loked);
   v.startAnimation(anim);
  }
 }
}
