/*
 * Robolectric tests of the high-score screen and the score database behind it. An empty store must
 * show only a play prompt whose click finishes the screen and starts a game. Two stored rows must
 * render newest first, with times shown as hours, minutes and seconds. The database itself is
 * checked for ids, ordering, the ten-row limit and deletes.
 */
package com.raltanix.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltanix.memorygame.core.Score;
import com.raltanix.memorygame.db.MemoryGameDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class HighScoreActivityTest {
	/**
	 * A new instance is made per test on the same application context the activity uses, so rows
	 * added here appear on screen.
	 */
	private final MemoryGameDatabase database = new MemoryGameDatabase(RuntimeEnvironment.getApplication());

	@Test
	public void noScoresOffersAGame() {
		HighScoreActivity activity = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.noscores).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.header).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.listview).getVisibility());
		View letsPlay = activity.findViewById(R.id.letsplay);
		assertEquals(View.VISIBLE, letsPlay.getVisibility());

		letsPlay.performClick();
		assertTrue(activity.isFinishing());
		assertEquals(MemoryGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void listShowsEveryScoreNewestFirst() {
		database.addScore(score("Ann", 10, 65));
		database.addScore(score("Bob", 4, 3725));
		HighScoreActivity activity = Robolectric.buildActivity(HighScoreActivity.class).setup().get();
		ListView list = activity.findViewById(R.id.listview);
		// Makes the list inflate its adapter rows so getChildAt returns them without a real layout
		// pass.
		shadowOf(list).populateItems();

		assertEquals(2, list.getChildCount());
		View first = list.getChildAt(0);
		assertEquals("Bob", ((TextView) first.findViewById(R.id.name)).getText().toString());
		// Bob, added second, is listed first; 3725 seconds is 1 hour, 2 minutes and 5 seconds.
		assertEquals("1 : 02 : 05", ((TextView) first.findViewById(R.id.time)).getText().toString());
		assertEquals("4", ((TextView) first.findViewById(R.id.score)).getText().toString());
		assertEquals("0 : 01 : 05", ((TextView) list.getChildAt(1).findViewById(R.id.time)).getText().toString());
	}

	@Test
	public void storeOrdersLimitsAndDeletes() {
		for (int i = 1; i <= 12; i++) {
			// Ids run 1 to 12; the scores i * 7 % 13 come out as 7, 1, 8, 2, 9, 3, 10, 4, 11, 5,
			// 12, 6, each of 1 to 12 once.
			assertEquals(i, database.addScore(score("P" + i, i * 7 % 13, i)));
		}
		ArrayList<Score> newest = database.getAllScores();
		assertEquals(12, newest.size());
		assertEquals("P12", newest.get(0).getName());
		ArrayList<Score> top = database.getTopTenHighScores();
		assertEquals(10, top.size());
		assertEquals(12, top.get(0).getScore());
		// The top ten by descending score runs from 12 down to 3, leaving out 2 and 1.
		assertEquals(3, top.get(9).getScore());

		assertEquals(1, database.delete(newest.get(0)));
		// Deleting the same row again matches nothing and returns 0.
		assertEquals(0, database.delete(newest.get(0)));
		assertEquals(11, database.getAllScores().size());
		database.close();
	}

	private static Score score(String name, int points, int seconds) {
		Score score = new Score();
		score.setName(name);
		score.setScore(points);
		score.setTime(seconds);
		return score;
	}
}
