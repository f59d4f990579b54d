/*
 * Shared singleton function objects let callers reuse one instance instead of allocating lambdas.
 * They cover an always-true predicate, a null-returning function, identity, and no-op callbacks of
 * one to three arguments. Of these, only getAlwaysTrue and noOp3 are visible outside the file.
 */
package app.util

private object AlwaysTrueFunction : Function1<Any?, Boolean> {
  override fun invoke(p1: Any?) = true
}

private object ReturnNullFunction : Function1<Any?, Any?> {
  override fun invoke(p1: Any?) = null
}

private object NoOpFunction1 : Function1<Any?, Unit> {
  override fun invoke(p1: Any?) {
    // do nothing
  }
}

private object NoOpFunction2 : Function2<Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?) {
    // do nothing
  }
}


private object NoOpFunction3 : Function3<Any?, Any?, Any?, Unit> {
  override fun invoke(p1: Any?, p2: Any?, p3: Any?) {
    // do nothing
  }
}


private val alwaysTrue = AlwaysTrueFunction as (Any?) -> Boolean

/**
 * The unchecked cast cannot fail in use, because the function ignores its argument and always
 * returns true, so it fits any T.
 */
@Suppress("UNCHECKED_CAST")
fun <T> getAlwaysTrue(): (T) -> Boolean = alwaysTrue as (T) -> Boolean

private val returnNull: (Any?) -> Any? = ReturnNullFunction

private val noOp1: (Any?) -> Unit = NoOpFunction1

private val noOp2: (Any?, Any?) -> Unit = NoOpFunction2

val noOp3: (Any?, Any?, Any?) -> Unit = NoOpFunction3

private object IdentityFunction : Function1<Any?, Any?> {
  override fun invoke(p: Any?): Any? = p
}

private val identity: (Any?) -> Any? = IdentityFunction
