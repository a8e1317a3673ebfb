package com.evdevel.xcsg.activitymm;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
