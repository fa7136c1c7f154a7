/*
 * Holds a results map and passes it to the callback when run.
 */
package com.alroren.core.utils

class NamedKeysCallback(
    private val callback: (Map<String, Result>) -> Unit,
    private val results: Map<String, Result>
) {
    fun run() {
        callback(results)
    }
}
