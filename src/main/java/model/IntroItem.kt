package model

/**
 * One intro page: an image resource with its title and description.
 */
data class IntroItem(
    var imageRes: Int = 0,
    var title: String = "",
    var description: String = ""
)
