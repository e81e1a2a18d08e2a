package com.aldelia.offroadracerS;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
