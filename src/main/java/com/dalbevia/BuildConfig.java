package com.dalbevia;

public final class BuildConfig {
  public static final boolean DEBUG = true;
}
