package common

import java.util.Locale

/**
 * The event short code as the legal-requirements lookup expects it (the last path segment of
 * legal/requirements/{brand}/{shortCode}): the typed or scanned code without surrounding blanks,
 * in lower case.
 */
fun String.normalizeShortCode(): String = trim().lowercase(Locale.ROOT)
