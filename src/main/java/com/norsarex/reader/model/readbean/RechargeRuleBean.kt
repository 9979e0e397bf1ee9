/*
 * amount, gold and give are held as Strings, while id and is_discount are Ints, with value
 * equality and copy from the data class.
 */
package com.norsarex.reader.model.readbean

data class RechargeRuleBean(
        val id: Int,
        val gp_id: String,
        val amount: String,
        val gold: String,
        val give: String,
        val is_discount: Int,
        val create_date: String,
        val update_date: String
)
