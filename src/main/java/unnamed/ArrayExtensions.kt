/*
 * Non-instantiable class that inherits ArraysKt___ArraysKt and adds nothing.
 */
package unnamed

import kotlin.collections.ArraysKt___ArraysKt

class ArrayExtensions private constructor() : ArraysKt___ArraysKt() {
}
