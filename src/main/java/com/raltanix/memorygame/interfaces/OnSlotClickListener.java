/*
 * Callbacks for a slot tap at a position and for a finished animation.
 */
package com.raltanix.memorygame.interfaces;

public interface OnSlotClickListener {
	void onSlotClick(int position);

	void onAnimationCompleted();
}
