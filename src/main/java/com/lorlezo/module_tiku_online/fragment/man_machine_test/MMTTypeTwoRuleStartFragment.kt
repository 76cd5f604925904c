/*
 * Runs the last rule step before a man-machine dialogue exam: tapping the first button hides it,
 * shows a second one, and opens a non-cancelable tips dialog 500 ms later. Closing that dialog
 * through either of its two controls calls ruleSure. After a further second, ruleSure recolors the
 * second button's label and gives that button a handler that starts the questions through the
 * parent manager's first fragment. Both delays are RxJava timers kept in timeD, which
 * onDestroyView disposes.
 */
package com.lorlezo.module_tiku_online.fragment.man_machine_test

import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BaseFragment
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.inVisible
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

/**
 * 人机对话考试
 */
class MMTTypeTwoRuleStartFragment : BaseFragment() {

    /**
     * Holds the most recently started timer; the assignment in ruleSure replaces the one from the
     * first tap, and onDestroyView disposes whichever value is held at that point.
     */
    private var timeD: Disposable? = null

    override fun initLayoutId(): Int {
        return R.layout.fragment_mmtype_two_rule_start
    }

    override fun initView() {
        requireView().findViewById<RelativeLayout>(R.id.rl_back_rule_start).clickWithTrigger {
            mActivity.onBackPressed()
        }

        requireView().findViewById<XUIRelativeLayout>(R.id.rb_rule_start_1).clickWithTrigger {
            requireView().findViewById<XUIRelativeLayout>(R.id.rb_rule_start_1).inVisible()
            requireView().findViewById<XUIRelativeLayout>(R.id.rb_rule_start_2).visible()
            // The timer fires on RxJava's computation scheduler, so observeOn moves delivery back
            // to the main thread before the dialog is built.
            timeD = Observable.timer(500, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe {
                        // setCancelable(false) leaves the close icon and the confirm button as the
                        // only ways out of the dialog, and both run ruleSure before dismissing it.
                        CustomDialog.build(mActivity as AppCompatActivity?, R.layout.dialog_mmt_two_start_tips,
                                object : CustomDialog.OnBindView {
                                    override fun onBind(dialog: CustomDialog, v: View) {
                                        v.findViewById<ImageView>(R.id.dialog_iv_rule_close).clickWithTrigger {
                                            ruleSure()
                                            dialog.doDismiss()
                                        }
                                        v.findViewById<XUIRelativeLayout>(R.id.dialog_rb_rule_sure).clickWithTrigger {
                                            ruleSure()
                                            dialog.doDismiss()
                                        }
                                    }
                                })
                                .setCustomDialogStyleId(R.style.reportDialog)
                                .setCancelable(false)
                                .show()
                    }

        }
        // Does nothing until ruleSure registers another handler on this same view through
        // clickWithTrigger.
        requireView().findViewById<XUIRelativeLayout>(R.id.rb_rule_start_2).clickWithTrigger {
        }
    }

    fun ruleSure() {
        timeD = Observable.timer(1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    requireView().findViewById<TextView>(R.id.tv_rule_start_2).setTextColor(
                            SkinManager.get().getColor(R.color.color_333333))
                    requireView().findViewById<XUIRelativeLayout>(R.id.rb_rule_start_2).clickWithTrigger {
                        // getOrNull(0) gives null when the parent manager holds no fragments; the
                        // when then matches no branch and the tap has no effect.
                        val fragment = parentFragmentManager.fragments.getOrNull(0)
                        when (fragment) {
                            is MMTTypeTwoRuleFragment -> {
                                fragment.toDoQuestion()
                            }
                        }
                    }
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        timeD?.dispose()
    }

}
