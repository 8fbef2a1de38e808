/*
 * Exposes one permission name string as the constant Manifest.permission.rennoro for other code to
 * reference.
 */
package com.rennoro.jiuze.example.administrator.rennoro;

public final class Manifest {
  public static final class permission {
    public static final String rennoro = "getui.permission.GetuiService.com.rennoro.jiuze.example.administrator.rennoro";
  }
}
