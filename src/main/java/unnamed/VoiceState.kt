/*
 * An immutable snapshot of a voice id, an integer progress value and an error flag that defaults
 * to false.
 */
package unnamed

data class VoiceState(val voiceId: String, val progress: Int, val error: Boolean = false)
