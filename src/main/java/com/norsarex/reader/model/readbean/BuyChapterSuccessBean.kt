/*
 * Immutable record mixing string and integer amounts, plus a list of integer chapter values.
 */
package com.norsarex.reader.model.readbean

data class BuyChapterSuccessBean(
    val user_id: String,
    val discount: String,
    val book_id: String,
    val price_num: Int,
    val unit_price: String,
    val pay_money: Int,
    val chapter: List<Int>
)
