package com.telrelix.cmgsingledemo;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
