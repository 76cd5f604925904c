package com.lorlezo.module_my.activity

import android.os.Bundle
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.lib_model.fragment.MyReceiveCommentFragment

class ReceiveCommentForMyActivity : BaseFragmentActivity() {
    /**
     * The return type is narrowed to the lib_model fragment, and a new instance is created on
     * every call.
     */
    override fun initFragment(): MyReceiveCommentFragment {
        return MyReceiveCommentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setDefaultTitle("我收到的评论")
    }
}
