/*
 * Holds two integers, is_sign and days, as one immutable value.
 */
package com.norsarex.reader.model.readbean

data class CheckStatusBean(
        val is_sign: Int,
        val days: Int
)
