package com.velrono;

// Fields from build type: debug
public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
}
