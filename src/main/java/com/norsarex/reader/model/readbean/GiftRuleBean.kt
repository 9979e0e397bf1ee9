/*
 * Pairs an Int id with num and create_time, both kept as Strings.
 */
package com.norsarex.reader.model.readbean

data class GiftRuleBean(
        val id: Int,
        val num: String,
        val create_time: String
)
