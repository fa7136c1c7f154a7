package app.buildinfo;

/**
 * Build constants of the Remote Config Interop library.
 */
public final class BuildInfo {

  /**
   * Compile-time constants are copied into callers, so callers must be recompiled after edits.
   */
  public static final String VERSION_NAME = "16.0.1";

  public static final String BUILD_TYPE = "release";

  public static final boolean DEBUG = false;

  public static final String LIBRARY_PACKAGE_NAME = "com.google.firebase.remoteconfiginterop";
}
