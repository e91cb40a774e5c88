package unnamed

interface DefaultValueMap<K, V> : Map<K, V> {

    val map: Map<K, V>

    // Looks up the key, falling back to this map's default value
    fun getWithDefault(key: K): V

}
