package com.raltanix.memorygame;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.raltanix.memorygame.adapters.HighScoreAdapter;
import com.raltanix.memorygame.core.Score;
import com.raltanix.memorygame.db.MemoryGameDatabase;

import java.util.ArrayList;

/**
 * Activity to show high scores
 */
public class HighScoreActivity extends AbstractActivity {

	private ListView listview;
	private HighScoreAdapter highscoreAdapter;
	private MemoryGameDatabase database;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.highscores);
		//creating Database object
		database = new MemoryGameDatabase(this);		
		listview = getView(R.id.listview);	
		
		//get all high scores into a list
		ArrayList<Score> highScores = database.getAllScores();
		// The database is closed right after its single read; the returned list is used without
		// it.
		database.close();
		
		displayScore(highScores);
	}

	private void displayScore(ArrayList<Score> highScores) {
		
		//show list view if there is any score otherwise show lets play button textview
		if (highScores.isEmpty()) {
			// With no scores, the header and list are hidden and the no-scores message and play
			// prompt are shown instead.
			changetheVisibility(R.id.noscores, View.VISIBLE);
			changetheVisibility(R.id.letsplay, View.VISIBLE);
			changetheVisibility(R.id.header, View.GONE);
			listview.setVisibility(View.GONE);
		} else {
			highscoreAdapter = new HighScoreAdapter(highScores);
			listview.setAdapter(highscoreAdapter);
		}
	
	}
	

	public void letsPlay(View view) {
		// This screen finishes first so it is not left under the new game screen on the back
		// stack.
		finish();
		pushActivity(MemoryGameActivity.class);
	}
}
