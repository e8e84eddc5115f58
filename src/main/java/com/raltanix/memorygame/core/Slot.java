/*
 * Holds the state of one board slot: an image resource id, face-up and mismatch flags, and a
 * position. Each value has a plain getter and setter.
 */
package com.raltanix.memorygame.core;

public class Slot {
	 private   int image_resource;
	 private boolean isUpwards;
	 private boolean isMisMatched;
	 /**
	  * Every field starts at 0 or false until its setter is called.
	  */
	 private int _position;
	 public int get_position() {
		return _position;
	}
	public boolean isMisMatched() {
		return isMisMatched;
	}
	public void setMisMatched(boolean isMisMatched) {
		this.isMisMatched = isMisMatched;
	}
	public void set_position(int _position) {
		this._position = _position;
	}
	public int getImage_resource() {
		return image_resource;
	}
	public void setImage_resource(int image_resource) {
		this.image_resource = image_resource;
	}
	public boolean isUpwards() {
		return isUpwards;
	}
	public void setUpwards(boolean isUpwards) {
		this.isUpwards = isUpwards;
	}
}
