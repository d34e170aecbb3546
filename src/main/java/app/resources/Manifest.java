/*
 * Holds the custom message permission name as a string constant.
 */
package app.resources;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "xjkj.snhl.tyyj.permission.JPUSH_MESSAGE";
  }
}
