package com.pelnobex.babyracecar;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
