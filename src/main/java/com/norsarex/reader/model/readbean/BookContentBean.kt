/*
 * Groups a page's title, links, previous and next ids, paging counters and two Book summaries;
 * only cache, and content inside it, are declared nullable.
 */
package com.norsarex.reader.model.readbean

class BookContentBean(
    val title: String,
    val rewriteurl: String,
    val sourceurl: String,
    val prevcid: Int,
    val nextcid: Int,
    val nextpage: String,
    val hash: String,
    val allsub: Int,
    val nowsub: Int,
    val prev: Book,
    val next: Book,
    val cache:  Content?
) {
    /**
     * One shape serves both prev and next.
     */
    data class Book(
        val link: String,
        val title: String,
        val id: String,
        val cate: String,
        val sub: String
    )

    /**
     * content may be null even when cache is present.
     */
    data class Content(
        val content: String?,
        val title: String,
        val link: String,
        val rewriteurl: String,
        val nextcid: Int,
        val prevcid: Int
    )
}
