package com.jaltalor.candyempire;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
