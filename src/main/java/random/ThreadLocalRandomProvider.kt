/*
 * Adapts the JDK's ThreadLocalRandom to Kotlin's Random API. Each call fetches the calling
 * thread's generator, so threads share no state. Ranges follow the JDK: until is exclusive and has
 * to exceed from.
 */
package random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

class ThreadLocalRandomProvider : AbstractPlatformRandom() {
    override val impl: Random
        get() = ThreadLocalRandom.current()

    override fun nextDouble(until: Double): Double =
        ThreadLocalRandom.current().nextDouble(until)

    /**
     * Example: nextInt(1, 7) returns a value from 1 to 6. If from >= until, it throws
     * IllegalArgumentException.
     */
    override fun nextInt(from: Int, until: Int): Int =
        ThreadLocalRandom.current().nextInt(from, until)

    /**
     * until has to be positive, and the result falls in 0 to until - 1.
     */
    override fun nextLong(until: Long): Long =
        ThreadLocalRandom.current().nextLong(until)

    override fun nextLong(from: Long, until: Long): Long =
        ThreadLocalRandom.current().nextLong(from, until)
}
