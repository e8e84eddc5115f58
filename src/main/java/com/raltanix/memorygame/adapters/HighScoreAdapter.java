/*
 * Shows a list of Score objects in a list view. For each position getView inflates a fresh
 * highscore_item row and fills its name, time and score text views from that Score. The stored
 * time, in seconds, is shown as hours, minutes and seconds.
 */
package com.raltanix.memorygame.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raltanix.memorygame.R;
import com.raltanix.memorygame.core.Score;

import java.util.ArrayList;

public class HighScoreAdapter extends BaseAdapter {
	private ArrayList<Score> scores;
	private LayoutInflater inflator;

	public HighScoreAdapter(ArrayList<Score> scores) {
		// A null list is replaced by an empty one, so getCount returns 0 and the other methods
		// never dereference null.
		this.scores = scores != null ? scores : new ArrayList<Score>();
	}

	@Override
	public int getCount() {
		return scores.size();
	}

	@Override
	public Object getItem(int position) {
		return scores.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertedView, ViewGroup parent) {
		if (inflator == null) {
			inflator = (LayoutInflater) parent.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		View view = inflator.inflate(R.layout.highscore_item, null);
		Score score = scores.get(position);
		TextView _name = (TextView) view.findViewById(R.id.name);
		TextView _time = (TextView) view.findViewById(R.id.time);
		TextView _score = (TextView) view.findViewById(R.id.score);
		_name.setText(score.getName());
		// Example: a time of 3725 gives 3725 % 60 = 5 seconds and 3725 / 60 = 62 minutes. That
		// splits into 1 hour and 2 minutes, shown as "1 : 02 : 05". Only minutes and seconds are
		// zero-padded.
		int secounds = score.getTime() % 60;
		int mins = score.getTime() / 60;
		int hours = mins / 60;
		mins = mins % 60;
		String minsstring = mins > 9 ? mins + "" : "0" + mins;
		String secoundString = secounds > 9 ? secounds + "" : "0" + secounds;
		_time.setText(hours + " : " + minsstring + " : " + secoundString);
		_score.setText(score.getScore() + "");
		return view;
	}
}
