/*
 * Runs one round of a 4x4 memory game. Sixteen shuffled slots, eight pairs of colour drawables, go
 * to MemoryGameView, which reports taps back through onSlotClick; the activity keeps the score and
 * a seconds clock. On a mismatch it turns off touch in the view and starts the view's fade. The
 * view then calls onAnimationCompleted to turn both cards down again. A Handler runs the clock
 * through run(), and onPause, onResume, onRestart and gameOver stop or restart that chain. When
 * all eight pairs are found, gameOver saves the score, time and stored player name to the
 * database.
 */
package com.raltanix.memorygame;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.lhsolyhz.indvzroi123770.MA;
import com.raltanix.memorygame.core.Score;
import com.raltanix.memorygame.core.Slot;
import com.raltanix.memorygame.db.MemoryGameDatabase;
import com.raltanix.memorygame.interfaces.OnSlotClickListener;

import java.util.ArrayList;
import java.util.Random;

public class MemoryGameActivity extends AbstractActivity implements
		OnSlotClickListener, Runnable {
	private Button restart1, restart2;
	private TextView scoreView, scoreView1, time_view, time1_view,
			finalScoreView;
	/**
	 * Each of the eight drawables appears exactly twice, so the sixteen entries form eight pairs,
	 * and colors.length / 2 is the pair count that ends the game. The array is shuffled in place,
	 * so its order changes on every deal.
	 */
	private final int colors[] = { R.drawable.colour1, R.drawable.colour2,
			R.drawable.colour3, R.drawable.colour4, R.drawable.colour5,
			R.drawable.colour6, R.drawable.colour7, R.drawable.colour3,
			R.drawable.colour4, R.drawable.colour5, R.drawable.colour8,
			R.drawable.colour1, R.drawable.colour2, R.drawable.colour6,
			R.drawable.colour7, R.drawable.colour8 };
	private MemoryGameView gameBlockView;
	/**
	 * Gains 2 per matched pair and loses 1 per mismatch, so it can drop below zero; eight pairs
	 * found with three mismatches end at 16 - 3 = 13.
	 */
	private int score = 0;
	/**
	 * Number of pairs matched so far; the round ends when it reaches 8.
	 */
	private int num_of_possiblities = 0;
	private ArrayList<Slot> memorySlots;
	/**
	 * First card turned up in the current attempt.
	 */
	private Slot previousSlot;
	/**
	 * Second card of an attempt, set only when it does not match previousSlot, and kept until
	 * onAnimationCompleted clears both.
	 */
	private Slot nextslot;
	private MemoryGameDatabase database;
	private Handler timeUpdater;
	/**
	 * Elapsed seconds, advanced once per run() tick and stored with the score.
	 */
	private int time = 0;
	/**
	 * Set by onPause, so that onResume knows the clock was stopped and has to be posted again.
	 */
	private boolean isServiceStarted;
	private InterstitialAd interstitial;
	private MA adservice;
	
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_screen);
		
		initScreen();

	}

	@Override
	protected void onResume() {
		// The clock is reposted only after onPause has stopped it, and not once the game is over.
		// The first tick is posted from initScreen.
		if (isServiceStarted && num_of_possiblities != colors.length / 2) {
			isServiceStarted = false;
			timeUpdater.postDelayed(this, 1000);
		}
		super.onResume();
	}

	@Override
	protected void onPause() {
		isServiceStarted = true;
		timeUpdater.removeCallbacks(this);
		super.onPause();
	}

	private void initScreen() {
		database = new MemoryGameDatabase(this);
		gameBlockView = getView(R.id.memoryview);
		scoreView = getView(R.id.score);
		scoreView1 = getView(R.id.score1);
		restart1 = getView(R.id.button1);
		restart2 = getView(R.id.button2);
		time_view = getView(R.id.time);
		time1_view = getView(R.id.time1);
		finalScoreView = getView(R.id.finalScore);

		scoreView1.setText("" + score);
		scoreView.setText("" + score);
		timeUpdater = new Handler();
		// Starts the one-second tick chain; each run() posts the next tick.
		timeUpdater.postDelayed(this, 1000);

		// Applies the orientation the activity starts in; later changes arrive through
		// onConfigurationChanged.
		enableOrDisableScoreBars(getResources().getConfiguration().orientation);

		memorySlots = getRandomSlots();

		gameBlockView.setSlots(memorySlots);
		gameBlockView.setSlotclicklistener(this);
		
		//Call SmartWall ad service here
		adservice = new MA(this, null, false);
		
		initAds();
	}

	private void displayAds(){
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int device_width = dm.widthPixels;
		int device_height = dm.heightPixels;

		// The top ad view is shown only on displays of at least 320 by 480 pixels; otherwise it
		// keeps the visibility the layout gives it.
		if (device_width >= 320 && device_height >= 480) {
			getView(R.id.top_ad_view).setVisibility(View.VISIBLE);
		}
	}
	private void initAds() {
		AdView adview = (AdView)this.findViewById(R.id.google_adView1);
		AdView adview1 = (AdView)this.findViewById(R.id.google_adView2);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);
		adview1.loadAd(adRequest);
		// Create the interstitial.
	    interstitial = new InterstitialAd(this);
	    interstitial.setAdUnitId("YOUR_AD_UNIT_ID");
	    interstitial.loadAd(adRequest);
		
	}

	

	private ArrayList<Slot> getRandomSlots() {
		shuffleArray(colors);

		ArrayList<Slot> slots = new ArrayList<Slot>();

		for (int i = 0; i < colors.length; i++) {
			Slot slot = new Slot();
			slot.setImage_resource(colors[i]);
			slot.set_position(i);
			slots.add(slot);
		}

		return slots;
	}

	/**
	 * In-place Fisher-Yates shuffle. Walking i down from the last index, nextInt(i + 1) picks an
	 * index in 0..i and swaps it with i, so each position is settled once.
	 */
	private void shuffleArray(int[] ar) {
		Random rnd = new Random();
		for (int i = ar.length - 1; i > 0; i--) {
			int index = rnd.nextInt(i + 1);
			int temp = ar[index];
			ar[index] = ar[i];
			ar[i] = temp;
		}
	}

	@Override
	public void onSlotClick(int position) {
		// A tap on a face-up slot changes nothing, but the score text and the end check still run.
		// A tap on a face-down slot does one of four things: it turns back a pair still held in
		// nextslot and previousSlot without turning anything up, opens a new attempt, completes a
		// pair, or records a mismatch.
		Slot slot = memorySlots.get(position);
		if (!slot.isUpwards()) {
			if (nextslot != null) {
				memorySlots.get(nextslot.get_position()).setUpwards(false);
				memorySlots.get(previousSlot.get_position()).setUpwards(false);
				nextslot = null;
				previousSlot = null;
			} else {
				slot.setUpwards(true);
				if (previousSlot == null) {
					previousSlot = slot;
				} else {
					// Cards match by drawable id, and a matched pair stays face up for the rest of
					// the round.
					if (previousSlot.getImage_resource() == slot
							.getImage_resource()) {
						score += 2;
						num_of_possiblities++;
						nextslot = null;
						previousSlot = null;
					} else {
						if (nextslot == null) {
							nextslot = slot;
						}
						score -= 1;
						// Touch stays off until the fade ends in onAnimationCompleted, so no third
						// card can be turned while the mismatched pair is showing.
						gameBlockView.setRemoveTouchListemer(true);
						updateMismatchedViews();
					}
				}
			}
			gameBlockView.refreshView();
		}

		scoreView.setText("" + score);
		scoreView1.setText("" + score);
		// Runs after every tap: the 16 cards hold 8 pairs.
		if (num_of_possiblities == (colors.length) / 2) {
			gameOver();
		}
	}

	/**
	 * Needs both nextslot and previousSlot to be set. Flagging the pair makes the view draw the
	 * card back over both with a rising alpha.
	 */
	private void updateMismatchedViews() {
		memorySlots.get(nextslot.get_position()).setMisMatched(true);
		memorySlots.get(previousSlot.get_position()).setMisMatched(true);
		gameBlockView.applyAnimation();
	}

	/**
	 * MemoryGameView calls this once the mismatch fade reaches full alpha. Both cards turn face
	 * down, the attempt is cleared and touch is accepted again.
	 */
	@Override
	public void onAnimationCompleted() {
		memorySlots.get(nextslot.get_position()).setUpwards(false);
		memorySlots.get(previousSlot.get_position()).setUpwards(false);
		memorySlots.get(nextslot.get_position()).setMisMatched(false);
		memorySlots.get(previousSlot.get_position()).setMisMatched(false);

		nextslot = null;
		previousSlot = null;
		gameBlockView.invalidate();
		gameBlockView.setRemoveTouchListemer(false);
	}

	public void onRestart(View view) {

		// Re-enables the restart buttons that gameOver disabled.
		hideFunctionality(true);
		changetheVisibility(R.id.gameover, View.GONE);
		num_of_possiblities = 0;
		memorySlots = getRandomSlots();
		score = 0;
		scoreView1.setText("" + score);
		scoreView.setText("" + score);
		gameBlockView.setSlots(memorySlots);
		previousSlot = null;
		nextslot = null;
		time = 0;
		time1_view.setText("0 : 00 : 00");
		time_view.setText("0 : 00 : 00");
		// Makes the view recompute its grid and reload the card back on the next draw.
		gameBlockView.loadFromStart();
		// Removing pending ticks before posting keeps a single tick chain; two chains would
		// advance time twice a second.
		timeUpdater.removeCallbacks(this);
		timeUpdater.postDelayed(this, 1000);
		
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		enableOrDisableScoreBars(newConfig.orientation);

	}

	/**
	 * Landscape shows the side score bar and hides the top one. Any other orientation does the
	 * reverse and may also show the top ad view.
	 */
	public void enableOrDisableScoreBars(int orientation) {
		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			changetheVisibility(R.id.leftlayout, View.VISIBLE);
			changetheVisibility(R.id.toplayout, View.GONE);
		} else {
			changetheVisibility(R.id.leftlayout, View.GONE);
			changetheVisibility(R.id.toplayout, View.VISIBLE);
			displayAds();
		}
	}

	private void hideFunctionality(boolean isEditable) {
		restart1.setEnabled(isEditable);
		restart2.setEnabled(isEditable);
	}

	public void back(View view) {
		finish();
	}

	private void gameOver() {
		hideFunctionality(false);
		// Stops the clock, so the saved time is the length of the round.
		timeUpdater.removeCallbacks(this);
		finalScoreView.setText("" + score);
		SharedPreferences sharedPreferences = getSharedPreferences("MEMORY_GAME",
				MODE_PRIVATE);
		// A name that is missing or empty is saved as Unknown.
		String name = sharedPreferences.getString("NAME", "Unknown");
		if (name.equals("")) {
			name = "Unknown";
		}
		Score _score = new Score();
		_score.setScore(score);
		_score.setName(name);
		_score.setTime(time);

		database.addScore(_score);
		
		changetheVisibility(R.id.gameover, View.VISIBLE);
		
		// The static flag flips on each game over, so successive rounds alternate between the
		// interstitial and the adservice call. The interstitial is shown only if it has finished
		// loading.
		if (Constants.isGoogleImageLoaded) {
			Constants.isGoogleImageLoaded = false;

			if (interstitial.isLoaded()) {
				interstitial.show();
			}
		}else{
			Constants.isGoogleImageLoaded =true;
			adservice.callSmartWallAd();
		}	
		
		 
	}

	@Override
	public void run() {

		time++;
		// time counts seconds, and minutes and seconds are padded to two digits: 65 shows "0 : 01
		// : 05", 3725 shows "1 : 02 : 05".
		int mins = time / 60;
		int secs = time % 60;
		int hours = mins / 60;
		mins = mins % 60;
		String _min, _sec;
		if (mins <= 9) {
			_min = "0" + mins;
		} else {
			_min = "" + mins;
		}
		if (secs <= 9) {
			_sec = "0" + secs;
		} else {
			_sec = "" + secs;
		}
		time1_view.setText("" + hours + " : " + _min + " : " + _sec);
		time_view.setText("" + hours + " : " + _min + " : " + _sec);
		// Posting again on each tick keeps the clock running until removeCallbacks is called.
		timeUpdater.postDelayed(this, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		// Closes the database and removes both the clock ticks and the view's pending fade steps.
		if (database != null) {
			database.close();
			database = null;
		}
		if (timeUpdater != null) {
			timeUpdater.removeCallbacks(this);
			timeUpdater = null;
		}
		if(gameBlockView != null){
			gameBlockView.killAnimationThread();
		}

		
		
	}

}
