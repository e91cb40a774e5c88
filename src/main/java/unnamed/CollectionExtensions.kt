/*
 * Non-instantiable subclass of CollectionUtils that declares no members of its own.
 */
package unnamed

class CollectionExtensions private constructor() : CollectionUtils() {
}
