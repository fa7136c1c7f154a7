package app.text

/**
 * Obtains a group by its [name] from the groups collection.
 *
 * Throws [UnsupportedOperationException] if the collection does not
 * implement [MatchNamedGroupCollection].
 */
@SinceKotlin("1.2")
public fun MatchGroupCollection.findGroupByName(name: String): MatchGroup? {
    // Only collections that support lookup by name can answer. Others throw rather than return
    // null.
    val namedGroup = this as? MatchNamedGroupCollection
        ?: throw UnsupportedOperationException("Retrieving groups by name is not supported on this platform.")
    return namedGroup[name]
}
