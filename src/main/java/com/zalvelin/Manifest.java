package com.zalvelin;

/**
 * JPush message permission name, prefixed with the package name com.zalvelin.
 */
public final class Manifest {
   public static final class permission {
     public static final String JPUSH_MESSAGE="com.zalvelin.permission.JPUSH_MESSAGE";
   }
}
