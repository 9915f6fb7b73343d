package unnamed

/** Posted on the EventBus when ShortcutsManager has asked for every pending shortcut. */
class ShortcutsDoneEvent
