/*
 * Hosts BookSubjectFragment. The title comes from the 'title' extra, or is empty if that extra is
 * missing, when 'wrong_type' is 'default'; otherwise a fixed title is used.
 */
package com.lorlezo.module_tiku_online.activity

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.BookSubjectFragment

/**
 * 本书错题本-章节列表/默认标题标签页
 */
class BookChaptersActivity : BaseFragmentActivity() {

    /**
     * Created lazily in one field so that initFragment and onBackPressed reach the same instance.
     */
    private val f by lazy { BookSubjectFragment() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val title = intent.getStringExtra("wrong_type")
        if (title == "default"){
            setDefaultTitle(intent.getStringExtra("title")?:"")
        }else{
            setDefaultTitle("本书错题本")
        }
    }

    override fun initFragment(): Fragment {
        return f
    }

    /**
     * The activity handles back only when the fragment's onBackPressed returns true.
     */
    override fun onBackPressed() {
        if (f.onBackPressed()) {
            super.onBackPressed()
        }
    }
}
