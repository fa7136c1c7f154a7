package app.analytics.scope

import app.analytics.instance
import app.analytics.lock
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Runs [block] with [analytics] installed as the shared instance, restoring the previous one afterwards.
 */
fun withAnalytics(analytics: FirebaseAnalytics, block: () -> Unit) {
    // Holding the shared lock serializes swaps with lazy creation, and finally restores the
    // previous instance even if block throws.
    synchronized(lock) {
        val original = instance
        instance = analytics
        try {
            block()
        } finally {
            instance = original
        }
    }
}
