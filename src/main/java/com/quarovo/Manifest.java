package com.quarovo;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
  /**
   * Full permission name, prefixed with the application id.
   */
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.quarovo.permission.JPUSH_MESSAGE";
  }
}
