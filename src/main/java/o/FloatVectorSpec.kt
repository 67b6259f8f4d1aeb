/*
 * Implements resize<V> by building a getServerTimestamp from two floats and forwarding every V
 * calculation to a size that wraps it; AudioAttributesCompatParcelizer always answers false.
 */
package o

class FloatVectorSpec<V : getCardBackgroundColor> private constructor(
	private val firstValue: Float,
	private val secondValue: Float,
	animations: getServerTimestamp
) : resize<V> {
	private val delegate: size<V> = size(animations)

	/**
	 * A non-null v goes into put$write together with both floats; with null,
	 * put$RemoteActionCompatParcelizer is built from the floats alone.
	 */
	constructor(firstValue: Float, secondValue: Float, v: V?) : this(
		firstValue, secondValue,
		if (v != null) `put$write`(v, firstValue, secondValue) else `put$RemoteActionCompatParcelizer`(firstValue, secondValue)
	)

	override fun AudioAttributesCompatParcelizer(): Boolean {
		return false
	}

	override fun IconCompatParcelizer(v: V, v2: V, v3: V): V {
		return delegate.IconCompatParcelizer(v, v2, v3)
	}

	override fun RemoteActionCompatParcelizer(j: Long, v: V, v2: V, v3: V): V {
		return delegate.RemoteActionCompatParcelizer(j, v, v2, v3)
	}

	override fun read(j: Long, v: V, v2: V, v3: V): V {
		return delegate.read(j, v, v2, v3)
	}

	override fun write(v: V, v2: V, v3: V): Long {
		return delegate.write(v, v2, v3)
	}
}
