/*
 * Feeds the classify base fragment tap "2" and a page counter held in the companion, so all
 * instances share one page number.
 */
package com.telrorex.zaitian.ui.fragments

class SortGirlFragment : AbsClassifyFragmentOld(){
    override val tap="2"
    override val page: Int
        get() = Companion.page

    override fun increasePage():Int {
        // Pre-increments, so the first call after initPage returns 2.
        return ++Companion.page
    }

    override fun initPage() {
        Companion.page = 1
    }

    companion object {
        var page = 1

        fun newInstance(): SortGirlFragment {
            return SortGirlFragment()
        }
    }
}
