/*
 * Keeps one shape set, built once from two 4.0-size rounded corners and one 0.0, returned to every
 * caller.
 */
package o

import androidx.room.RoomDatabase

private val shapes: ShapeSet = ShapeSet(
    roundedShape(cornerSize(4.0f)) as RoomDatabase.write,
    roundedShape(cornerSize(4.0f)) as RoomDatabase.write,
    roundedShape(cornerSize(0.0f)) as RoomDatabase.write
)

fun diagnosticsShapes(): ShapeSet {
    return shapes
}
