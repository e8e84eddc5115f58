package com.raltanix.memorygame;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
