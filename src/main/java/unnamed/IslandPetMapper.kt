package unnamed

import com.dalritro.pipi.wallpaper.desktop.pet.IslandPetEnum

/** Finds the island pet by its saved name or by the widget code the server lists it under; Null if none. */
object IslandPetMapper {
    fun fromName(name: String?): IslandPetEnum =
        IslandPetEnum.values().firstOrNull { it != IslandPetEnum.Null && it.name == name } ?: IslandPetEnum.Null

    fun mapToPet(widgetCode: String): IslandPetEnum =
        IslandPetEnum.values().firstOrNull { it != IslandPetEnum.Null && it.getWidgetCode() == widgetCode }
            ?: IslandPetEnum.Null
}

/** Whether this text equals [other]. */
fun String?.matchesText(other: String?): Boolean = TextMatcher.matches(this, other)
