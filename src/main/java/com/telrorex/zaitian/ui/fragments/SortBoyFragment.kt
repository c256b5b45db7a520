/*
 * Supplies tap "1" and keeps the page number in the companion, so all instances share one counter;
 * initPage resets it to 1.
 */
package com.telrorex.zaitian.ui.fragments

class SortBoyFragment : AbsClassifyFragmentOld() {

    override val tap = "1" // Boy
    override var page: Int get() = Companion.page
        set(value) { Companion.page = value }

    override fun increasePage(): Int {
        page++
        return page
    }

    override fun initPage() {
        page = 1
    }

    companion object {
        var page = 1

        fun newInstance(): SortBoyFragment {
            return SortBoyFragment()
        }
    }
}
