/*
 * Holds a mutable label and resId; toString prints both.
 */
package icon.model

data class FakeIconModel(
    var label: String,
    var resId: Int
) {
    override fun toString(): String {
        return "FakeIconModel(label=$label, resId=$resId)"
    }
}
