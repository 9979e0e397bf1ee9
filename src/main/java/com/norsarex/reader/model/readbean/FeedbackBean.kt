/*
 * Both ids are non-null Strings and status is an Int; comment, remark, replay and both dates may
 * be null.
 */
package com.norsarex.reader.model.readbean

data class FeedbackBean(
        val id: String,
        val user_id: String,
        val comment: String?,
        val remark: String?,
        val status: Int,
        val replay: String?,
        val create_date: String?,
        val update_date: String?
)
