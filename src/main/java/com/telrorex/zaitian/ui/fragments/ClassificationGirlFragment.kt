/*
 * Classification screen for channel "2" that keeps its page number in the companion object, so
 * every instance of this class shares one counter.
 */
package com.telrorex.zaitian.ui.fragments

class ClassificationGirlFragment : BaseMVPClassificationFragmentA() {

    override var page: Int
        get() = Companion.page
        set(value) { Companion.page = value }

    /**
     * Advances the shared counter and returns the new value.
     */
    override fun increasePage(): Int {
        page += 1
        return page
    }

    companion object {
        var page = 1

        fun newInstance(): ClassificationGirlFragment {
            return ClassificationGirlFragment()
        }
    }

    override val tap: String get() {
        return "2"
    }

    override fun initPage() {
        page=1
    }

}
