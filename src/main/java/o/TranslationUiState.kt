/*
 * Holds translation UI state as one nullable URL string, compared by value.
 */
package o

data class TranslationUiState(val url: String?)
