package com.dallavan.gpuvideo.composer;

/**
 * No-op stub.
 */
public class ComposerNoop {
    /**
     * Has no body, so calling it never changes any state.
     */
    public void execute() {
        // no-op
    }
}
