/*
 * Each call casts its argument to the type the chosen branch expects, so a mismatched argument
 * throws ClassCastException instead of falling through to another branch.
 */
package app.functions

import kotlin.jvm.internal.Lambda
import ranges.IndexRange
import support.StringBuilders
import text.TextSlices

/** Several one-argument function bodies in one class; [variant] picks the body that runs. */
class DispatchLambda(val variant: Int, val captured: Any?) : Lambda<Any>(1), Function1<Any?, Any> {
  override fun invoke(p1: Any?): Any {
    return when (variant) {
      0 -> {
        // The test is by identity, so an equal but distinct object is still converted with
        // toString.
        if (p1 === captured) "(this Collection)" else p1.toString()
      }

      1 -> {
        val line = p1 as String
        StringBuilders.concat(StringBuilder(), captured as String, line)
      }

      else -> {
        val range = p1 as IndexRange
        TextSlices.slice(captured as CharSequence, range)
      }
    }
  }
}
