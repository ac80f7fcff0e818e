/*
 * Declares the string name of the app's C2D_MESSAGE permission as a constant.
 */
package com.zenmebex.android;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE="org.sci.gd.events.permission.C2D_MESSAGE";
  }
}
