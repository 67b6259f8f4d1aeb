package o

import android.net.Uri

/**
 * Holds the given Uri as a FragmentState.Size.
 */
class FragmentUri(val uri: Uri) : FragmentState.Size()
