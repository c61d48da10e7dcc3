package com.jh.APP997a4307596a4c22a1c761af4912a8f1.news;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
