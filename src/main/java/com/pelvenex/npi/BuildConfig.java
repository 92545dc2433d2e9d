package com.pelvenex.npi;

public final class BuildConfig {
	public final static boolean DEBUG = true;
}
