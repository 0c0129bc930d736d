/*
 * An IOException that marks a parse failure and can wrap an underlying IOException as its cause.
 */
package app.datastore

import java.io.IOException

class ParsingException : IOException {
    constructor(
        message: String
    ) : super(message, null)

    constructor(
        message: String,
        cause: IOException?
    ) : super(message, cause)
}
