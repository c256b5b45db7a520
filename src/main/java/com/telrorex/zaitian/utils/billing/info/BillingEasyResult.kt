package com.telrorex.zaitian.utils.billing.info

/**
 * The outcome of a purchase, carried by model.BillingEvent. A result without a state carries no
 * purchase outcome: it only tells listeners that the membership may have changed.
 */
data class BillingEasyResult(var state: State? = null) {

    enum class State { SUCCESS, ERROR_OWNED, ERROR_OTHER, ERROR_NOT_OWNED, CANCEL }
}
