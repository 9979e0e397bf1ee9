/*
 * id, user_id and type are Ints, and every other field is a non-null String.
 */
package com.norsarex.reader.model.readbean

data class CoinHistoryBean(
        val id: Int,
        val user_id: Int,
        val type: Int,
        val condition: String,
        val gift: String,
        val expire: String,
        val create_date: String,
        val description: String
)
