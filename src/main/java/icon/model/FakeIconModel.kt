package icon.model

/**
 * Both fields are mutable, so changing one changes the hash code of an instance used as a key.
 */
data class FakeIconModel(
    var name: String,
    var reSrc: Int
) {
    override fun toString(): String {
        return "FakeIconModel(name=$name, reSrc=$reSrc)"
    }
}
