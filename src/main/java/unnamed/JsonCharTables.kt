package unnamed

/**
 * The lookup tables of [getCharClass] and [getEscapeChar]: the class of each ASCII character below '~'
 * (string quote, escape, object braces, colon; all others default) and the character each one-letter
 * JSON escape (\n, \t, \", ...) stands for.
 */
internal object JsonCharTables {
    val charClasses = ByteArray('~'.code).also {
        it['"'.code] = TC_CHAR
        it['\\'.code] = TC_ESCAPE
        it['{'.code] = TC_BEGIN_OBJ
        it['}'.code] = TC_END_OBJ
        it[':'.code] = TC_COLON
    }

    val escapeChars = CharArray('u'.code).also {
        it['b'.code] = '\b'
        it['t'.code] = '\t'
        it['n'.code] = '\n'
        it['f'.code] = '\u000c'
        it['r'.code] = '\r'
        it['/'.code] = '/'
        it['"'.code] = '"'
        it['\\'.code] = '\\'
    }
}
