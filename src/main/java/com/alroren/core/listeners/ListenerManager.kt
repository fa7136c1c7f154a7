/*
 * Process-wide registry that maps string keys to listener objects, reached through static
 * companion functions that all forward to one shared instance. Adding under an existing key
 * replaces the earlier listener. Notifying walks every entry and calls notifyListener only on
 * values that implement ListenerCallback, silently skipping any others.
 */
package com.alroren.core.listeners

import app.util.Logger

class ListenerManager private constructor() {

    private val listeners = HashMap<String, Any>()

    companion object {
        private fun ListenerManager.putListener(key: String, listener: Any) {
            listeners[key] = listener
            Logger.log("key = $key, listener = $listener")
        }

        private fun ListenerManager.notifyListeners() {
            listeners.forEach { (_, value) ->
                (value as? ListenerCallback)?.notifyListener()
            }
        }

        private fun ListenerManager.removeListener(key: String) {
            listeners.remove(key)
        }

        // The holder object is initialized on first access, so the single instance is created the
        // first time getInstance runs.
        private object ListenerManagerHolder {
            private val MANAGER_LISTENER = ListenerManager()

            fun getManager(): ListenerManager {
                return MANAGER_LISTENER
            }
        }

        @JvmStatic
        fun addListener(key: String, listener: Any) {
            getInstance().putListener(key, listener)
        }

        @JvmStatic
        fun removeListener(key: String) {
            getInstance().removeListener(key)
        }

        @JvmStatic
        fun notifyAllListeners() {
            getInstance().notifyListeners()
        }

        @JvmStatic
        fun getInstance(): ListenerManager {
            return ListenerManagerHolder.getManager()
        }
    }

}
