/*
 * Adapter that shows one button per stage label, marking each stage as locked or unlocked. Stage
 * numbers are 1-based and are stored as the button's view id. Each button gets a
 * StageClickListener that reads the id back and compares it with unlockedCount when clicked.
 */
package com.gallatia.christmastheme.NINEAPP;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.ArrayList;

public class StageAdapter extends BaseAdapter {
	Activity activity;
	LayoutInflater inflater;
	ArrayList labels;
	StageUnlockListener unlockListener;
	/**
	 * The number of stages open from the start. Stages 1 through this value are unlocked.
	 */
	int unlockedCount;

	public StageAdapter(Game_Activity activity, ArrayList labels, StageUnlockListener callback, int unlockStage) {
		this.activity = activity;
		this.labels = labels;
		this.inflater = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		unlockListener=callback;
		unlockedCount = unlockStage;
		Log.e("Number of Stage Clear", ""+unlockedCount);
	}

	@Override
	public int getCount() {
		return labels.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Button b = null;
		// Reuses a recycled button when one is given, and inflates a new one only otherwise.
		if (convertView == null) {
			LayoutInflater li = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			b = (Button) li.inflate(R.layout.stage_item, parent, false);
		} else {
			b = (Button) convertView;
		}

		// The list holds raw objects. Each label must be a CharSequence or this cast throws.
		b.setText((CharSequence) labels.get(position));
		// Maps position to a 1-based stage number. Position 0 becomes id 1.
		b.setId(position + 1);
		// With unlockedCount 3, ids 1–3 show as unlocked and id 4 onward as locked.
		if (b.getId() <= unlockedCount) {
			b.setBackgroundResource(R.drawable.unlocked);
		} else {
			b.setBackgroundResource(R.drawable.locked);
		}

		// A new listener is set on each bind, so a recycled button never keeps an old position.
		b.setOnClickListener(new StageClickListener(this, b, position));

		return b;
	}
}
