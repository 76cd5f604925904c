/*
 * Debug panel page that lets a tester switch which set of server URLs the app uses. Each
 * environment button turns an Environment entry into a LorleZoUrlBean and stores it in MMKV under
 * the key APP_ENV, while the default button deletes that key instead. Nothing is applied while the
 * app is running: the toast asks the user to kill and restart the app for the change to take
 * effect.
 */
package com.lorlezo.lib_model.dokit

import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.ToastUtils
import com.didichuxing.doraemonkit.kit.core.BaseFragment
import com.lorlezo.lib_model.R
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.util.SpMMKVUtil

class DokitFragment : BaseFragment() {
    override fun onRequestLayout(): Int {
        return R.layout.dk_demo
    }

    /**
     * Each entry holds four endpoints in the same order as LorleZoUrlBean's constructor, and
     * setEnvironment relies on that order when it copies them across.
     */
    enum class Environment(val baseUrl: String, val payUrl: String, val courseUrl: String, val examUrl: String) {
        RELEASE("https://tk.quiz.example",
                "https://pay.quiz.example",
                "https://course.quiz.example",
                "https://exam.quiz.example"),
        PREVIEW("https://devtk.quiz.example",
                "https://pay.quiz.example",
                "https://devtk.quiz.example",
                "https://devexam.quiz.example"),
        DEBUG("https://testtk.quiz.example",
                "https://testpay.quiz.example",
                "https://testcourse.quiz.example",
                "https://testexam.quiz.example")
    }

    fun setEnvironment(env: Environment) {
        val bean = LorleZoUrlBean(env.baseUrl, env.payUrl, env.courseUrl, env.examUrl)
        // Overwrites any earlier choice, since every environment is stored under the same key.
        SpMMKVUtil.getInstance().encode("APP_ENV", bean)
        ToastUtils.showShort("杀死应用，重启后生效")
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findViewById<ImageView>(R.id.tv_close).clickWithTrigger {
            activity?.finish()
        }
        view!!.findViewById<TextView>(R.id.tv_release_env).clickWithTrigger {
            setEnvironment(Environment.RELEASE)
        }
        view!!.findViewById<TextView>(R.id.tv_preview_env).clickWithTrigger {
            setEnvironment(Environment.PREVIEW)
        }
        view!!.findViewById<TextView>(R.id.tv_debug_env).clickWithTrigger {
            setEnvironment(Environment.DEBUG)
        }
        view!!.findViewById<TextView>(R.id.tv_default_env).clickWithTrigger {
            // Clears the stored override instead of writing a new one, so no bean is found under
            // APP_ENV afterwards.
            SpMMKVUtil.getInstance().removeValueForKey("APP_ENV")
            ToastUtils.showShort("杀死应用，重启后生效")
        }
    }
}
