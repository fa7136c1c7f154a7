/*
 * A final class in the worker package with an empty body.
 */
package com.dallavan.gpuvideo.worker;

public final class WorkerPlaceholderC {
}
