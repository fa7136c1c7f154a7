/*
 * Holder class with no members whose private constructor prevents instances.
 */
package com.alroren.core.bads;

public final class AdsConstants {

    private AdsConstants() {
    }
}
