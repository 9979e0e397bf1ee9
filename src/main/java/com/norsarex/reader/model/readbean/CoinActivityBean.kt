/*
 * Groups five Int fields: sign, read_30, read_60, recharge and share.
 */
package com.norsarex.reader.model.readbean

data class CoinActivityBean(
        val sign: Int,
        val read_30: Int,
        val read_60: Int,
        val recharge: Int,
        val share: Int
)
