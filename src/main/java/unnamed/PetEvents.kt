package unnamed

/** Posted on the EventBus when a pet was added to or removed from the desktop: the pet screens redraw. */
class PetRefreshEvent

/** Posted on the EventBus when a pet was added to the desktop: the list of my pets reloads. */
class PetListEvent

/** Posted (sticky) on the EventBus when the saved pets were put back on the desktop. */
class PetListEvent2
