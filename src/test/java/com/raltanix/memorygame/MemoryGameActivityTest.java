/*
 * Robolectric tests that play the memory game on its 16-card board. Before each test the activity
 * is built and resumed and the board is drawn so its card geometry exists. Tests then tap cards at
 * computed points and advance the main looper clock to drive the timer, the fade delays and
 * game-over handling. The controller, activity and board fields are shared by all helpers.
 */
package com.raltanix.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.raltanix.memorygame.core.Score;
import com.raltanix.memorygame.core.Slot;
import com.raltanix.memorygame.db.MemoryGameDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MemoryGameActivityTest {
	private ActivityController<MemoryGameActivity> controller;
	private MemoryGameActivity activity;
	private MemoryGameView board;

	@Before
	public void openGame() {
		// A static field keeps its value between tests, so it is reset before each activity is
		// built.
		Constants.isGoogleImageLoaded = false;
		controller = Robolectric.buildActivity(MemoryGameActivity.class).setup();
		activity = controller.get();
		board = activity.findViewById(R.id.memoryview);
		drawBoard();
	}

	@Test
	public void wholeGameEndsWithSavedScore() {
		saveName("Ann");
		// 3725000 ms is 1 hour, 2 minutes and 5 seconds on the clock.
		wait(3725 * 1000);
		assertEquals("1 : 02 : 05", text(R.id.time));
		playAllPairs();

		// Only matching pairs are tapped, so no mismatch penalty lowers the total.
		assertEquals("16", text(R.id.score));
		assertEquals("16", text(R.id.score1));
		assertEquals("16", text(R.id.finalScore));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.gameover).getVisibility());
		assertFalse(activity.findViewById(R.id.button1).isEnabled());
		assertFalse(activity.findViewById(R.id.button2).isEnabled());
		Score row = savedScores().get(0);
		assertEquals("Ann", row.getName());
		assertEquals(16, row.getScore());
		assertEquals(3725, row.getTime());
		// Exactly one entry under the MA log tag is expected after this game over.
		assertEquals(1, ShadowLog.getLogsForTag("MA").size());
		wait(3000);
		// The clock stopped at game over, so three more seconds leave it unchanged.
		assertEquals("1 : 02 : 05", text(R.id.time));
	}

	@Test
	public void mismatchCostsAPointAndTurnsBothDown() {
		ArrayList<Slot> slots = board.getSlots();
		int other = 1;
		// Finds the first card after card 0 with a different image, to force a mismatch.
		while (slots.get(other).getImage_resource() == slots.get(0).getImage_resource()) {
			other++;
		}
		// Picks a third card that is neither 0 nor other: if other is 1 this gives 2, otherwise 1.
		int third = other == 1 ? 2 : 1;
		touch(0);
		touch(other);
		assertEquals("-1", text(R.id.score));
		touch(third);
		assertFalse("touches wait for the fade", slots.get(third).isUpwards());

		// 400 ms lets the fade finish, after which both mismatched cards are face down and taps
		// work again.
		wait(400);
		assertFalse(slots.get(0).isUpwards());
		assertFalse(slots.get(other).isUpwards());
		touch(third);
		assertTrue(slots.get(third).isUpwards());
	}

	@Test
	public void restartResetsAndGameOversAlternateAds() {
		// An empty name is saved as Unknown, which is checked on the newest row below.
		saveName("");
		playAllPairs();
		wait(2000);
		activity.findViewById(R.id.button3).performClick();

		assertEquals("0", text(R.id.score));
		assertEquals("0 : 00 : 00", text(R.id.time1));
		assertEquals(View.GONE, activity.findViewById(R.id.gameover).getVisibility());
		assertTrue(activity.findViewById(R.id.button2).isEnabled());
		for (Slot slot : board.getSlots()) {
			assertFalse(slot.isUpwards());
		}
		drawBoard();
		playAllPairs();
		assertEquals("only the first game over calls SmartWall", 1, ShadowLog.getLogsForTag("MA").size());
		ArrayList<Score> rows = savedScores();
		assertEquals(2, rows.size());
		assertEquals("Unknown", rows.get(0).getName());
		activity.findViewById(R.id.button4).performClick();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void pauseStopsClockAndRotationKeepsGame() {
		// Three seconds while paused are not counted: after resuming, one more second shows 0 : 00
		// : 01.
		controller.pause();
		wait(3000);
		controller.resume();
		wait(1000);
		assertEquals("0 : 00 : 01", text(R.id.time));

		touch(0);
		Configuration landscape = new Configuration(activity.getResources().getConfiguration());
		landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(landscape);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.leftlayout).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.toplayout).getVisibility());
		// Card 0, flipped before the orientation change, is still face up afterwards on the same
		// board view.
		assertTrue(board.getSlots().get(0).isUpwards());
	}

	private void playAllPairs() {
		ArrayList<Slot> slots = board.getSlots();
		for (int i = 0; i < 16; i++) {
			// The face-up check ends the scan once card i is matched, and skips cards already
			// turned as an earlier card's partner.
			for (int j = i + 1; j < 16 && !slots.get(i).isUpwards(); j++) {
				if (slots.get(j).getImage_resource() == slots.get(i).getImage_resource()) {
					touch(i);
					touch(j);
				}
			}
		}
	}

	private void drawBoard() {
		// The board works out its card geometry when it is drawn, as on a screen.
		board.draw(new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888)));
	}

	private void touch(int position) {
		int width = ReflectionHelpers.getField(board, "slotWidth");
		int height = ReflectionHelpers.getField(board, "slotHeight");
		int left = ReflectionHelpers.getField(board, "start_x_position");
		int top = ReflectionHelpers.getField(board, "start_y_position");
		// Finds the centre of the card in a 4-column grid with a 3-pixel gap; position 5 is column
		// 1, row 1, so x = left + (width + 3) + width / 2.
		float x = left + position % 4 * (width + 3) + width / 2;
		float y = top + position / 4 * (height + 3) + height / 2;
		board.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private ArrayList<Score> savedScores() {
		MemoryGameDatabase database = new MemoryGameDatabase(activity);
		ArrayList<Score> rows = database.getAllScores();
		database.close();
		return rows;
	}

	private String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private void saveName(String name) {
		RuntimeEnvironment.getApplication().getSharedPreferences("MEMORY_GAME", 0).edit().putString("NAME", name).commit();
	}

	private static void wait(int millis) {
		// Advances the paused main looper clock and runs every task due in that span, so timers
		// fire without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}
}
