package com.telrorex.zaitian.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.telrorex.zaitian.R
import com.telrorex.zaitian.model.bean.Cate
import com.telrorex.zaitian.ui.base.BaseActivity
import com.telrorex.zaitian.ui.fragments.AbsClassifyFilterFragment
import com.telrorex.zaitian.utils.ScreenUtil
import com.telrorex.zaitian.utils.StringUtils

/**
 * Category filter screen: hosts AbsClassifyFilterFragment for one channel. Extras: "sex" (the
 * channel, "1" boy), "pos" (the category tapped) and "text" (the channel's categories) or, from
 * older callers, "sort" (a category name). The chips come from boyCateList/girlCateList, which
 * the category tab fills.
 */
class SortActivity : BaseActivity() {
    var sex: String? = null
    var pos: Int = 0

    override fun getContentId(): Int = R.layout.activity_sort

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate: a restored fragment attaches there and reads pos.
        sex = intent.getStringExtra("sex")
        pos = intent.getIntExtra("pos", 0)
        super.onCreate(savedInstanceState)
        ScreenUtil.setStatusBarPaddingTop(findViewById<View>(R.id.fl_container), 10)
        findViewById<View>(R.id.iv_back)?.setOnClickListener { finish() }
        @Suppress("UNCHECKED_CAST")
        val cates = intent.getSerializableExtra("text") as? List<Cate>
        val title = cates?.getOrNull(pos)?.name ?: intent.getStringExtra("sort")
        findViewById<TextView>(R.id.tv__title)?.text = StringUtils.convertCC(title ?: "")
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.fl_sort_content, AbsClassifyFilterFragment.newInstance(sex))
                .commit()
        }
    }

    companion object {
        @JvmStatic
        var boyCateList: ArrayList<Cate>? = null

        @JvmStatic
        var girlCateList: ArrayList<Cate>? = null
    }
}
