/*
 * Callback through which the stage list reports which stage was chosen.
 */
package com.gallatia.christmastheme.NINEAPP;

public interface StageUnlockListener {
 /**
  * Receives the 1-based number of an unlocked stage.
  */
 public void onStageUnlocked(int unlockStage);
}
