/*
 * Gives AbsBBillFragment the tap "-2" and its own companion page counter, which is shared by all
 * instances and separate from BillBoyFragmentA's.
 */
package com.telrorex.zaitian.ui.fragments

/**
 * 女生书单
 */
class BillGirlFragmentA : AbsBBillFragment() {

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
       return  "-2"
    }

    companion object {
        var page = 1
        fun newInstance(): BillGirlFragmentA {
            return BillGirlFragmentA()
        }
    }
}
