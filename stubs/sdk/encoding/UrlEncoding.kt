// Stand-in for ktor's private URL-encoding tables and percent-encoder (io.ktor.http Codecs.kt: URL_ALPHABET,
// OAUTH_SYMBOLS, Byte.percentEncode), which the bundled encodeURLParameter fragment reads.
package encoding

object UrlEncoding {
    val allowedBytes: Set<Byte> = (('a'..'z') + ('A'..'Z') + ('0'..'9')).map { it.code.toByte() }.toSet()
    val extraAllowedBytes: Set<Byte> = listOf('-', '.', '_', '~').map { it.code.toByte() }.toSet()

    fun percentEncode(value: Byte): String {
        val code = value.toInt() and 0xff
        return "%" + "0123456789ABCDEF"[code shr 4] + "0123456789ABCDEF"[code and 0x0f]
    }
}
