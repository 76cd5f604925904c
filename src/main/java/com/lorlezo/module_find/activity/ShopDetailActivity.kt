/*
 * Hosts ShopDetailFragment with the default layout hidden. It passes activity results on to the
 * Umeng share API and gives the fragment control of the back key.
 */
package com.lorlezo.module_find.activity

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_find.fragment.ShopDetailFragment
import com.umeng.socialize.UMShareAPI

class ShopDetailActivity : BaseFragmentActivity() {


    val f = ShopDetailFragment()

    override fun initFragment(): Fragment {
        return f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHideDefaultayout()
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result, whatever its request code, goes to UMShareAPI as well as to the base
        // class.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }


    override fun onBackPressed() {
        // super is not called, so closing on back is left to f.onBackPressed.
        f.onBackPressed()
    }


}
