/*
 * Builds round letter avatars, picking text and colour deterministically from hash codes so the
 * same question or pid keeps the same look. Question avatars pair initials, or a Greek-letter key,
 * with a palette colour; the other builders take caller text with either a given colour or the
 * theme's navigation bar colours.
 */
package o

import android.graphics.Color
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.ui.livestream.model.Question
import com.amulyakhare.textdrawable.TextDrawable as AvatarBuilder

object AvatarStyles {
    private val greekLetters = arrayOf("α", "β", "γ", "δ", "ε", "ζ", "η", "θ", "ι", "κ", "λ", "μ", "ν", "ξ", "ο", "π", "ρ", "ς", "σ", "τ", "υ", "φ", "χ", "ψ", "ω")
    /**
     * colorFor indexes this by hash modulo its size, so changing the entries reassigns existing
     * colours.
     */
    private val colorHexes = arrayOf(
            "#6F1E00",
            "#705000",
            "#886F65",
            "#74564A",
            "#3B2823",
            "#B04021",
            "#CC3E20",
            "#80762C",
            "#457A3B",
            "#305C28",
            "#36685D",
            "#10828F",
            "#C4281B",
            "#C73461",
            "#B22F5B",
            "#7D1F4E",
            "#B52C61",
            "#9E50B6",
            "#8232A4",
            "#612794",
            "#431E87",
            "#9B2EF5",
            "#A60064",
            "#700041",
            "#775BBC",
            "#6041B1",
            "#7355F6",
            "#5823E1",
            "#5E6CBB",
            "#3466F6",
            "#2F65B9",
            "#1E499C",
            "#1A2679",
            "#001082",
            "#001082",
            "#00185A",
            "#DA1F77",
            "#965635",
            "#6162A9",
            "#7CA00D",
            "#529AA3",
            "#296FB4",
            "#264C41",
            "#596D79",
            "#495A63",
            "#757575",
            "#616161",
            "#212121",
            "#E46C51",
            "#D08015")

    /** Uses the participant's initials, or a Greek-letter key derived from the question id when there is no participant. */
    @JvmStatic
    fun avatarFor(question: Question): AvatarBuilder {
        val inits = question.participant?.let { initials(it) } ?: greekKey(question.id.hashCode())
        // Keys the colour on pid when present, so one pid's questions share a colour.
        val color = colorFor((question.pid ?: question.id).hashCode())
        return AvatarBuilder.builder().beginConfig().toUpperCase().endConfig().buildRound(inits, color)
    }

    @JvmStatic
    fun avatarFor(participantName: String?, color: Int): AvatarBuilder {
        // Draws the name whole, not its initials.
        return AvatarBuilder.builder().beginConfig().toUpperCase().endConfig().buildRound(participantName, color)
    }

    /** Text colour and background follow the theme's navigation bar. */
    fun themedAvatar(participantName: String): AvatarBuilder {
        // Reads the theme on each call, passing -1 to colorOrDefault as the fallback background.
        return AvatarBuilder.builder().beginConfig().textColor(ThemeHelper.Companion.getInstance().navigationTitleColor).toUpperCase().endConfig().
                buildRound(participantName, ThemeHelper.Companion.getInstance().let { helper -> helper.colorOrDefault(helper.loadTheme().default.path("navigation_bar").path("background_color").asText(), -1) })
    }

    @JvmStatic
    fun colorFor(hashCode: Int): Int {
        // Example: hash 123 gives 123 % 50 = 23, the 24th hex, #700041.
        return Color.parseColor(colorHexes[Math.abs(hashCode) % colorHexes.size])
    }

    /** Greek letter followed by a single digit, both picked from the hash. */
    @JvmStatic
    fun greekKey(hashCode: Int): String {
        // Example: hash 123 gives letter index 123 % 25 = 23, ψ, and digit 3, making "ψ3"; both
        // come from one hash, so only 50 keys occur.
        return "${greekLetters[Math.abs(hashCode) % greekLetters.size]}${Math.abs(hashCode) % 10}"
    }

    /** First letter of the first word plus, for several words, the first letter of the last one, upper-cased. */
    @JvmStatic
    fun initials(participantName: String): String {
        val nameSplit = participantName.split(" ")
        return buildString {
            // Splitting on single spaces can yield empty words, which add nothing: "" gives "" and
            // "Ada " gives "A".
            append(nameSplit.firstOrNull()?.getOrNull(0) ?: "")
            if (nameSplit.size > 1) {
                // Middle words are skipped: "Ada King Lovelace" gives "AL".
                append(nameSplit.lastOrNull()?.getOrNull(0) ?: "")
            }
        }.uppercase()
    }
}
