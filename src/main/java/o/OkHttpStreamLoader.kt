/*
 * Adapts an OkHttp client to the stream loader contract. Each string model yields a listener for
 * that model plus a fetcher reading it through the client. The factory builds loaders that share
 * one client.
 */
package o

import java.io.InputStream

import okhttp3.OkHttpClient

class OkHttpStreamLoader(
  private val client: OkHttpClient,
) : StreamLoader<String, InputStream> {

  // Every string model is accepted.
  override fun handles(model: String): Boolean {
    return true
  }

  override fun load(
    model: String,
    width: Int,
    height: Int,
    transform: LoadOptions,
  ): StreamLoader.Result<String, InputStream> {
    // Width, height and options are ignored, and each call creates a new fetcher.
    return StreamLoader.Result(
        LaunchBoundaryListener(model),
        OkHttpStreamFetcher(client, model)
    )
  }

  class Factory(
    private val client: OkHttpClient,
  ) : StreamFactory<String, InputStream> {
    override fun build(multiFactory: StreamCollection): StreamLoader<String, InputStream> {
      return OkHttpStreamLoader(client)
    }
  }
}
