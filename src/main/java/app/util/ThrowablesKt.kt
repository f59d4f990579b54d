/*
 * Recognises a cancellation exception by class name and rethrows any throwable as is.
 */
package app.util

fun Throwable.isProcessCanceledException(): Boolean {
  // Walks the superclass chain comparing canonical names, so subclasses match too without the
  // class being loaded here.
  var clazz: Class<*>? = javaClass
  do {
    if (clazz?.canonicalName == "com.intellij.openapi.progress.ProcessCanceledException") return true
    clazz = clazz?.superclass
  }
  while (clazz != null)
  return false
}

/**
 * Always throws e itself; the declared RuntimeException is never returned.
 */
fun rethrowUnchecked(e: Throwable): RuntimeException {
  throw e
}
