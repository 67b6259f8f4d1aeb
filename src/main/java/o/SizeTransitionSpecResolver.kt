/*
 * Adapts a ResolveHandler call to the CallbackToFutureAdapter resolver interface. The constructor
 * stores four fields, and attachCompleter passes them with the completer to owner.resolve, whose
 * result becomes the future's debug tag. The companion also runs a float animation under a mutator
 * and appends query parameters to a URL.
 */
package o

import android.net.Uri
import androidx.compose.foundation.MutatePriority
import androidx.concurrent.futures.CallbackToFutureAdapter
import java.net.MalformedURLException
import java.nio.charset.CharacterCodingException

class SizeTransitionSpecResolver() : CallbackToFutureAdapter.Resolver<Any?> {

  @JvmField
  var owner: ResolveHandler? = null

  @JvmField
  var values: List<Any>? = null

  @JvmField
  var config: ResolveConfig? = null

  @JvmField
  var resolveContext: ResolveContext? = null

  constructor(
    owner: ResolveHandler?,
    values: List<Any>?,
    config: ResolveConfig?,
    resolveContext: ResolveContext?
  ) : this() {
    this.owner = owner
    this.values = values
    this.config = config
    this.resolveContext = resolveContext
  }

  @Throws(Exception::class)
  override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<Any?>): Any? {
    // owner must be set before the future is created, because the no-argument constructor leaves
    // it null and !! would then throw a NullPointerException.
    return owner!!.resolve(values, config, resolveContext, completer)
  }

  companion object {
    /**
     * Animates from 0 to [start] while holding [mutator] at default priority
     * and returns the last value reported by the animation.
     */
    @JvmStatic
    suspend fun animateSize(
      mutator: SizeMutator,
      start: Float,
      spec: AnimationConfig<Float>
    ): Float {
      // If the animation reports no frame, current stays 0, so 0 is returned.
      var current = 0f
      mutator.mutate(MutatePriority.Default) {
        val source = 0F
        animate(source, start, spec) { value, _ ->
          current = value
          sizeUpdate(value)
        }
      }

      return current
    }

    @JvmStatic
    @Throws(MalformedURLException::class, CharacterCodingException::class)
    fun appendQueryParameters(url: String, queryParameters: Map<String, String>?): String {
      // A null or empty map returns url unparsed. Otherwise "a?x=1" with {y: "2"} becomes
      // "a?x=1&y=2", with encoding done by Uri.Builder.
      return if (!queryParameters.isNullOrEmpty()) {
        val builder = Uri.parse(url).buildUpon()
        for ((key, value) in queryParameters) {
          builder.appendQueryParameter(key, value)
        }

        builder.toString()
      } else {
        url
      }
    }
  }
}
