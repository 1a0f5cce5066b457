package com.gallatia.christmastheme.NINEAPP;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.GridView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * The stage grid; stages up to the unlocked count kept in the app's preferences can be picked.
 */
public class Game_Activity extends Activity implements StageUnlockListener {
    static final int STAGE_COUNT = 20;

    GridView stageGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, because Android throws when a window feature is
        // requested after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.game_activity);

        SharedPreferences prefs = getSharedPreferences("ChristmasBubble", Context.MODE_PRIVATE);
        // Without a saved count only the first stage is open.
        int unlockStage = prefs.getInt("unlockStage", 1);

        ArrayList<String> labels = new ArrayList<String>();
        // The labels run from "1" to "20". StageAdapter gets unlockStage to decide which stages
        // can be picked.
        for (int i = 1; i <= STAGE_COUNT; i++) {
            labels.add("" + i);
        }

        stageGrid = (GridView) findViewById(R.id.stagegrid);
        stageGrid.setAdapter(new StageAdapter(this, labels, this, unlockStage));
    }

    @Override
    public void onStageUnlocked(int unlockStage) {
        // Only shows a toast with the stage number, and nothing is saved here.
        Toast.makeText(this, "Stage " + unlockStage, Toast.LENGTH_SHORT).show();
    }
}
