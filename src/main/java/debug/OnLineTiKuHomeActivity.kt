/*
 * Hosts TiKuHomeOnlineFragment as the single fragment of a BaseFragmentActivity and calls
 * setHideDefaultayout once the base onCreate has run.
 */
package debug

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lorlezo.lib_model.base.activity.BaseFragmentActivity
import com.lorlezo.module_tiku_online.fragment.TiKuHomeOnlineFragment

/**
 * 描述：联网版题库首页
 */
class OnLineTiKuHomeActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate, so the base activity's setup is done first.
        setHideDefaultayout()
    }

    override fun initFragment(): Fragment {
        return TiKuHomeOnlineFragment()
    }

}
