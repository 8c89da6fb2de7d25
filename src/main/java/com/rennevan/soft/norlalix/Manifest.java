/*
 * Holds the package's custom permission name as a string constant that code can reference.
 */
package com.rennevan.soft.norlalix;

public final class Manifest {

  public static final class permission {
    public static final String JPUSH_MESSAGE="com.rennevan.soft.norlalix.permission.JPUSH_MESSAGE";
  }
}
