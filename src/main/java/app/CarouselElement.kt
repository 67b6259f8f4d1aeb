/*
 * Holds a carousel's id, optional action script, config and item sequence, and passes the id,
 * action and config up to BaseElement. Each part is read back through an accessor, and equality,
 * hashing and the text form are all built from the same four values. Two elements whose four parts
 * are equal therefore compare equal and hash alike.
 */
package app

import com.prirero.android.models.AppScriptInfo
import kotlin.sequences.Sequence

public class CarouselElement(
    private val id: String,
    private val action: AppScriptInfo?,
    private val config: CarouselConfig,
    private val data: Sequence<CarouselItem>
) : BaseElement(id, action, config) {
    override fun id(): String = id
    override fun action(): AppScriptInfo? = action
    public fun config(): CarouselConfig = config
    public fun data(): Sequence<CarouselItem> = data

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CarouselElement) return false
        if (id() != other.id()) return false
        if (action() != other.action()) return false
        if (config() != other.config()) return false
        return data == other.data
    }

    /**
     * Folds the four parts together with the multiply-by-31 scheme, and a null action adds 0. It
     * uses the same parts as equals, so elements that are equal also hash equal.
     */
    override fun hashCode(): Int {
        var result = id().hashCode()
        result = 31 * result + (action()?.hashCode() ?: 0)
        result = 31 * result + config().hashCode()
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String {
        return "CarouselElement(id=${id()}, action=${action()}, config=${config()}, data=$data)"
    }
}
