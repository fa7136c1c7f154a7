/*
 * Static factory returning a fresh android.graphics.HardwareRenderer on each call, with nothing
 * configured on it.
 */
package app.render;

import android.graphics.HardwareRenderer;

/** Creates {@link HardwareRenderer} instances. */
public final class HardwareRendererFactory {
    public static android.graphics.HardwareRenderer createHardwareRenderer() {
        return new android.graphics.HardwareRenderer();
    }
}
