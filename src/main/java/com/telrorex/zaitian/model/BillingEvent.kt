/*
 * Wraps one BillingEasyResult in a data class, giving value-based equality.
 */
package com.telrorex.zaitian.model

import com.telrorex.zaitian.utils.billing.info.BillingEasyResult

data class BillingEvent (
        val result: BillingEasyResult
)
