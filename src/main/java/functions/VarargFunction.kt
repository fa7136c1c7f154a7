package functions

import kotlin.jvm.internal.FunctionBase

/**
 * A function that receives all of its arguments as a single vararg array.
 */
@SinceKotlin("1.3")
public interface VarargFunction<R> : Function<R>, FunctionBase<R> {
    /**
     * JvmName is normally rejected on open members, so that error is suppressed.
     */
    @Suppress("INAPPLICABLE_JVM_NAME")
    @JvmName("invoke")
    public operator fun invoke(vararg args: Any?): R

    override val arity: Int
}
