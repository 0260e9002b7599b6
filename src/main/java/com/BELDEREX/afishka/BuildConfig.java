package com.BELDEREX.afishka;

public final class BuildConfig {
    public static final boolean DEBUG = true;
}
