package unnamed

/** Playback state of a desktop audio clip: type 3 started playing, 4 stopped. */
data class VoiceEvent(val voiceId: String?, val type: Int)
