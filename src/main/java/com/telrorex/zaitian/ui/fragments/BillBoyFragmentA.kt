/*
 * Gives AbsBBillFragment the tap "-1" and a page counter kept in the companion object, so every
 * instance shares one count starting at 1.
 */
package com.telrorex.zaitian.ui.fragments

/**
 * 男生书单
 */
class BillBoyFragmentA : AbsBBillFragment() {

    override fun initPage() {
        page = 1
    }

    override fun getPage(): Int {
        return page
    }

    override fun increasePage(): Int {
        return ++page
    }

    override val tap: String get() {
        return "-1"
    }

    companion object {
        var page = 1
        fun newInstance(): BillBoyFragmentA {
            return BillBoyFragmentA()
        }
    }
}
