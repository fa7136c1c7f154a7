/*
 * Returns a Success's data cast to T, or null for a Failure.
 */
package com.alroren.core.utils

@Suppress("UNCHECKED_CAST")
fun <T> Result.getOrNull(): T? {
    val value = (this as? Result.Success<*>)?.data
    return value as T?
}
