/*
 * Holds either a value of any type or a failure's throwable.
 */
package com.alroren.core.utils

sealed class Result {
    data class Success<T>(val data: T) : Result()

    data class Failure(val throwable: Throwable) : Result()
}
