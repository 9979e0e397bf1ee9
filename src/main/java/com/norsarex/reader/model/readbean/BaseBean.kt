/*
 * Immutable record of an integer code, a message string and a time string.
 */
package com.norsarex.reader.model.readbean

data class BaseBean(
    val code: Int,
    val msg: String,
    val time: String
)
