/*
 * Static utility whose one public entry point has an empty body.
 */
package app.render;

public final class RenderWarmup {
    /** Does nothing. */
    public static void warmUp() {
    }
}
