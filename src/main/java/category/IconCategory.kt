package category

import icon.model.IconItem

/** A titled group of launcher icons on the change-icon screen. */
data class IconCategory(
    val title: String,
    val icons: ArrayList<IconItem>
)
