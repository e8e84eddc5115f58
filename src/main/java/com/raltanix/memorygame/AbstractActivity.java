package com.raltanix.memorygame;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/***
 * 
 * This is an AbstractActivity of {@link Activity}. 
 * Extending this class for all activities in our application
 *
 */
public abstract class AbstractActivity extends Activity {

	/**
	 * Returns a view from a layout with specified id
	 * @param id View id
	 */
	@SuppressWarnings("unchecked")
	protected <T extends View> T getView(int id){
		// Unchecked cast: asking for the wrong view type throws ClassCastException at the caller's
		// assignment, not here.
		return (T) findViewById(id);
	}
	
	/**
	 * Pushing an activity to a stack
	 * @param className Class to be loaded
	 */
	protected void pushActivity(Class<?> className){
		// Opens the new screen on top of this one, which stays on the back stack unless the caller
		// finishes it.
		Intent pushScreen = new Intent(this, className);
		startActivity(pushScreen);
	}
	
	/**
	 * @param id_of_view view id to show or hide
	 * @param visibility one of 3
	 * <br><br>
	 * {@link View#INVISIBLE}, This view doesn't show up, but it still takes up space for layout purposes.
	 * <br><br>
	 * {@link View#VISIBLE}, This view is visible.
	 * <br><br>
	 * {@link View#GONE},This view is invisible, and it doesn't take any space for layout purposes.
	 */
	protected void changetheVisibility(int id_of_view, int visibility){
		// Throws NullPointerException if the current layout has no view with that id.
		getView(id_of_view).setVisibility(visibility);
	}
}
