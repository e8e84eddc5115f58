/*
 * Robolectric tests of the start screen, which share state through the MEMORY_GAME preferences.
 * They check the one-time name dialog and the buttons that open the game, the high scores and a
 * mail chooser. They also check the rate dialog, which depends on a stored launch count, and a
 * call logged under the MA tag 45 seconds after start.
 */
package com.raltanix.memorygame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.raltanix.memorygame.db.MemoryGameShared;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {
	/**
	 * This is the same preferences file the screen reads and writes, so values set here steer each
	 * launch.
	 */
	private final SharedPreferences preferences = RuntimeEnvironment.getApplication().getSharedPreferences("MEMORY_GAME", 0);

	@Test
	public void firstLaunchShowsStartScreenAndAsksNameOnce() {
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals("Play", ((Button) activity.findViewById(R.id.play)).getText().toString());
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ChooseNameDialog);
		// The dialog is not cancelable, so back presses or outside taps do not close it.
		assertFalse(shadowOf(dialog).isCancelable());
		((EditText) dialog.findViewById(R.id.choosename)).setText("Ann");
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());
		// OK stores the typed name under NAME and dismisses the dialog.
		assertEquals("Ann", preferences.getString("NAME", null));

		activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		// The count stays at 1 because this second launch opens no dialog.
		assertEquals("a later launch asks no name", 1, ShadowDialog.getShownDialogs().size());
		activity.findViewById(R.id.changeName).performClick();
		EditText name = ShadowDialog.getLatestDialog().findViewById(R.id.choosename);
		// The change-name dialog is prefilled with the saved name.
		assertEquals("Ann", name.getText().toString());
	}

	@Test
	public void buttonsOpenScreensAndMail() {
		// With IS_SHOWED set, the launch skips the name dialog.
		preferences.edit().putBoolean("IS_SHOWED", true).commit();
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		activity.findViewById(R.id.play).performClick();
		// getNextStartedActivity removes the intent it returns, so each call sees the one started
		// by the click just before.
		assertEquals(MemoryGameActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.highscore).performClick();
		assertEquals(HighScoreActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		activity.findViewById(R.id.contact).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Contact wraps a send intent in a chooser titled Contact Us.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("Contact Us", chooser.getStringExtra(Intent.EXTRA_TITLE));
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("feedback@mail.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("FeedBack - Memory Game", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void rateDialogShowsAtEvenLaunchCountsFromTwo() {
		preferences.edit().putBoolean("IS_SHOWED", true).commit();
		MemoryGameShared share = new MemoryGameShared(RuntimeEnvironment.getApplication());
		// A stored count of 2 makes the launch show the rate dialog.
		share.storeValue(2);
		StartActivity activity = Robolectric.buildActivity(StartActivity.class).setup().get();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate instanceof RateUsDialog);
		rate.findViewById(R.id.rate_us).performClick();
		// The store URI ends with this app's package name.
		assertEquals("market://details?id=com.raltanix.memorygame", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(rate.isShowing());

		share.storeValue(3);
		ActivityController<StartActivity> controller = Robolectric.buildActivity(StartActivity.class).setup();
		// The count is still 1 because the launch with count 3 shows no rate dialog.
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		controller.destroy();
		// That launch leaves the stored count at 4.
		assertEquals(4, share.restoreValue());
	}

	@Test
	public void smartWallIsCalledOnce45SecondsAfterStart() {
		Robolectric.buildActivity(StartActivity.class).setup();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(44));
		// At 44 seconds the delayed call has not run yet.
		assertTrue(ShadowLog.getLogsForTag("MA").isEmpty());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		// It runs once by 104 seconds and is not repeated in that span.
		assertEquals(1, ShadowLog.getLogsForTag("MA").size());
	}
}
