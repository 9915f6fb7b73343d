package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum

/**
 * Finds the island pet by its saved name (the island saves the widget code the server lists it under) or by that
 * widget code; Null if none.
 */
object IslandPetMapper {
    fun fromName(name: String?): IslandPetEnum = mapToPet(name ?: "")

    fun mapToPet(widgetCode: String): IslandPetEnum =
        IslandPetEnum.values().firstOrNull { it != IslandPetEnum.Null && it.getWidgetCode() == widgetCode }
            ?: IslandPetEnum.Null
}

/** Whether this text equals [other]. */
fun String?.matchesText(other: String?): Boolean = TextMatcher.matches(this, other)
