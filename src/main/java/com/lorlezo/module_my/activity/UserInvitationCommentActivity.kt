/*
 * Hosts a NewCommentFragment, supplied through initFragment, inside the BaseFragmentActivity
 * shell, and calls setHideDefaultayout once the base onCreate has run.
 */
package com.lorlezo.module_my.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_comment.fragment.NewCommentFragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity

class UserInvitationCommentActivity: BaseFragmentActivity() {
    override fun initFragment(): Fragment {
        return NewCommentFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs after super.onCreate, so the base activity's own creation steps are already
        // finished when this call is made.
        setHideDefaultayout()
    }
}
