package com.raltanix.memorygame;

/**
 * The flag is static, so the ad alternation carries across game screens for the life of the
 * process.
 */
public class Constants {
	
	/**
	 * Use this field to show google ad and smartWall ad alternatively on game over
	 */
	public static boolean isGoogleImageLoaded;
}
