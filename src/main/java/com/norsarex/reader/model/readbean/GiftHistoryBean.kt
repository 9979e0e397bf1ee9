/*
 * Only id is an Int; num, user_id, book_id and all the rest stay non-null Strings.
 */
package com.norsarex.reader.model.readbean

data class GiftHistoryBean(
        val id: Int,
        val user_id: String,
        val book_id: String,
        val num: String,
        val thumb: String,
        val author: String,
        val create_date: String,
        val title: String
)
