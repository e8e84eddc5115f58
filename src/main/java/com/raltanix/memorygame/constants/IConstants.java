/*
 * Holds shared constants: an undefined marker of -1 and three string keys.
 */
package com.raltanix.memorygame.constants;

public interface IConstants {
	int UNDEFINED = -1;
	String NAME = "NAME";
	String MEMROY_GAME = "MEMORY_GAME";
	String IS_SHOWED = "IS_SHOWED";
}
