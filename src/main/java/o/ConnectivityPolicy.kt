/*
 * Four singleton connectivity policies in a closed set, so a when over them needs no else branch.
 */
package o

sealed class ConnectivityPolicy {
    object Notify : ConnectivityPolicy()

    object Refresh : ConnectivityPolicy()

    object Required : ConnectivityPolicy()

    object Queued : ConnectivityPolicy()
}
