package unnamed

/** The customize-icon page's name for the event ShortcutsManager posts once every pending shortcut was asked for. */
typealias QuickIconMessageEvent = ShortcutsDoneEvent
