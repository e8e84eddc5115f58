/*
 * Start screen of the game. onCreate shows the layout, schedules one delayed call on the main
 * thread, may open a rating dialog, and opens the name dialog on first launch. Button handlers
 * open the high-score screen, the game or an email chooser. A counter read from MemoryGameShared
 * at creation is incremented and stored again in onDestroy.
 */
package com.raltanix.memorygame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;

import com.lhsolyhz.indvzroi123770.MA;
import com.raltanix.memorygame.db.MemoryGameShared;

public class StartActivity extends AbstractActivity {
    private MA adservice;
    private Handler backgroundservice;
    /**
     * Counter loaded in onCreate and stored, plus one, in onDestroy.
     */
    private int restoreValue;
    private MemoryGameShared share;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.start_screen);
        this.adservice = new MA(this, null, false);
        startBackgroundservice();
        SharedPreferences pref = getSharedPreferences("MEMORY_GAME", MODE_PRIVATE);
        // The first-launch flag lives in the private preferences file "MEMORY_GAME" and defaults
        // to false when absent.
        boolean isShowed = pref.getBoolean("IS_SHOWED", false);
        this.share = new MemoryGameShared(this);
        this.restoreValue = this.share.restoreValue();
        // The rating dialog shows only for an even count of at least 2: 0 and 1 skip it, 2 shows
        // it, 3 skips it, 4 shows it.
        if (this.restoreValue >= 2 && this.restoreValue % 2 == 0) {
            RateUsDialog rate_it = new RateUsDialog(this);
            rate_it.show();
        }
        if (!isShowed) {
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean("IS_SHOWED", true);
            // commit writes synchronously, so the flag is saved before the name dialog opens and
            // the dialog appears only on the first creation.
            editor.commit();
            changeName(null);
        }
    }

    /**
     * Also a click handler; onCreate passes null, which works because the view is unused.
     */
    public void changeName(View view) {
        ChooseNameDialog chooseName = new ChooseNameDialog(this);
        chooseName.show();
    }

    public void highScore(View view) {
        pushActivity(HighScoreActivity.class);
    }

    public void play(View view) {
        pushActivity(MemoryGameActivity.class);
    }

    public void contactUs(View view) {
        sendEmail();
    }

    private void startBackgroundservice() {
        this.backgroundservice = new Handler();
        // Runs once, 45000 ms after onCreate, on the main thread, unless the screen is destroyed first.
        this.backgroundservice.postDelayed(new Runnable() {
            @Override
            public void run() {
                StartActivity.this.adservice.callSmartWallAd();
            }
        }, 45000);
    }

    private void sendEmail() {
        Intent emailIntent = new Intent(Intent.ACTION_SEND);
        emailIntent.setType("plain/text");
        emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, "FeedBack - " + getResources().getString(R.string.app_name));
        emailIntent.putExtra(Intent.EXTRA_TEXT, "");
        startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.contact)));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending runnable so it cannot fire after the activity is gone.
        this.backgroundservice.removeCallbacksAndMessages(null);
        // Pre-increment stores the loaded value plus one, which the next onCreate reads back.
        this.share.storeValue(++this.restoreValue);
    }
}
