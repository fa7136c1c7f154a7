/*
 * Runs one named suspend task and wraps its value or thrown error in a Result.
 */
package com.alroren.core.utils

class NamedKeyIoJob(
    private val entry: Map.Entry<String, suspend () -> Any?>
) {
    suspend fun run(): Result {
        return try {
            Result.Success(entry.value())
        } catch (e: Throwable) {
            Result.Failure(e)
        }
    }
}
