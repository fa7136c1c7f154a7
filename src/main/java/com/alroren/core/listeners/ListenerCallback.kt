/*
 * Implementations do their work in notifyListener, which takes no arguments and returns nothing.
 */
package com.alroren.core.listeners

/**
 * A listener that ListenerManager notifies.
 */
interface ListenerCallback {
    fun notifyListener()
}
