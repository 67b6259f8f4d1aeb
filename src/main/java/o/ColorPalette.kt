package o

/**
 * ARGB colours, each placed in the upper 32 bits of the colour value.
 */
object ColorPalette {
    /**
     * The mask keeps the low 32 bits before the shift, so 0xFFBB86FC becomes 0xFFBB86FC00000000.
     */
    @JvmStatic
    val firstColor = ColorPoint((0xFFBB86FCL.toULong() and 0xFFFFFFFFUL) shl 32)

    @JvmStatic
    val secondColor = ColorPoint((0xFF6200EEL.toULong() and 0xFFFFFFFFUL) shl 32)

    @JvmStatic
    val thirdColor = ColorPoint((0xFF3700B3L.toULong() and 0xFFFFFFFFUL) shl 32)

    @JvmStatic
    val fourthColor = ColorPoint((0xFF03DAC5L.toULong() and 0xFFFFFFFFUL) shl 32)
}
