package o

interface WindowCalculator {
  companion object {
    /**
     * Set when the companion object first loads; initialize always returns true.
     */
    val initialized: Boolean = initialize()

    // Referencing the holder forces it to load the identity decorator.
    private fun initialize(): Boolean {
      val holder = SourceNamesHolder
      return true
    }

    private object SourceNamesHolder {
      val identity = SharedElementSourceIdentity
    }
  }

}
