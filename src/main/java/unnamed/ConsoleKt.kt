/*
 * Reads all of standard input as one string in the platform default charset and forwards print and
 * println overloads to System.out. readRequiredText calls readTextOrNull, which calls
 * readTextFromStdin, which passes System.in to StreamTextReader.readText. Only the reading
 * functions are public. The file-level suppression lets the file refer to declarations the
 * compiler would otherwise reject as not visible, such as ReadAfterEOFException.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import java.io.IOException
import java.nio.charset.Charset
import kotlin.SinceKotlin
import kotlin.io.ReadAfterEOFException

private fun println(message: Boolean) {
    System.out.println(message)
}

private fun print(message: Byte) {
    System.out.print(message)
}

private fun print(message: Long) {
    System.out.print(message)
}

/**
 * Returns whatever readTextFromStdin gives, including null, unchanged; readRequiredText treats
 * that null as end of input.
 */
@SinceKotlin("1.6")
@Throws(IOException::class)
fun readTextOrNull(): String? = readTextFromStdin()

private fun print(message: Float) {
    System.out.print(message)
}

private fun print(message: Short) {
    System.out.print(message)
}

private fun println(message: Char) {
    System.out.println(message)
}

private fun println(message: Int) {
    System.out.println(message)
}

/**
 * Passing a CharArray selects the char[] overload, so the characters are printed as text rather
 * than as the array's identity string.
 */
private fun print(message: CharArray) {
    System.out.print(message)
}

private fun println(message: Byte) {
    System.out.println(message)
}

private fun print(message: Double) {
    System.out.print(message)
}

/**
 * System.out.println(Object) prints a null argument as the text "null".
 */
private fun println(message: Any?) {
    System.out.println(message)
}

private fun println(message: CharArray) {
    System.out.println(message)
}

private fun print(message: Boolean) {
    System.out.print(message)
}

@Throws(IOException::class)
fun readTextFromStdin(): String? {
    // The bytes are decoded with Charset.defaultCharset(), so the same input can give different
    // text on machines with different defaults.
    return StreamTextReader.readText(System.`in`, Charset.defaultCharset())
}

private fun print(message: Any?) {
    System.out.print(message)
}

private fun print(message: Char) {
    System.out.print(message)
}

// Like readTextOrNull, but fails once the end of input has been reached.
@SinceKotlin("1.6")
@Throws(IOException::class)
fun readRequiredText(): String =
    readTextOrNull() ?: throw ReadAfterEOFException("EOF has already been reached")

private fun println(message: Long) {
    System.out.println(message)
}

private fun println(message: Float) {
    System.out.println(message)
}

private fun println(message: Double) {
    System.out.println(message)
}

private fun print(message: Int) {
    System.out.print(message)
}

private fun println(message: Short) {
    System.out.println(message)
}

/**
 * Writes only the line separator.
 */
private fun println() {
    System.out.println()
}
