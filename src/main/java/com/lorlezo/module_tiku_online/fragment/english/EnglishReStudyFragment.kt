/*
 * Shows a finished practice sheet with two choices: start it again or go on to the /on/ENWActivity
 * route. initView wires the screen. The restart button opens a confirm dialog whose confirm button
 * asks the presenter to clear the sheet's answers. The other button passes identifiers held by the
 * presenter to the route. Button colours come from SkinManager and are reapplied when the
 * night-mode event arrives, and the bar margin is reapplied after configuration changes.
 */
package com.lorlezo.module_tiku_online.fragment.english

import android.content.res.Configuration
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.cardview.widget.CardView
import com.alibaba.android.arouter.launcher.ARouter
import com.kongzue.dialog.v3.CustomDialog
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.extensions.applyClickAlpha
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.english.EnglishReStudyContract
import com.lorlezo.module_tiku_online.presenter.english.EnglishReStudyPresenter
import com.wind.me.xskinloader.SkinManager

class EnglishReStudyFragment : BasePresenterFragment<String, EnglishReStudyContract.View, EnglishReStudyContract.Presenter>(), EnglishReStudyContract.View {

    /**
     * Built eagerly and returned from getPresenter. Its sheetId, appId, appType and haveChapter
     * are read only when the navigation button is tapped, so the route gets whatever values the
     * presenter holds at that moment.
     */
    val mPresenter = EnglishReStudyPresenter()

    override fun getPresenter(): IPresenter<EnglishReStudyContract.View> = mPresenter

    override fun initLayoutId(): Int = R.layout.fragment_re_study

    override fun initView() {
        // Offsets the top bar by the status-bar height. onConfigurationChanged repeats this so the
        // offset is recomputed after rotation or similar changes.
        requireView().findViewById<RelativeLayout>(R.id.rl_r_s_bar).topNewMarginStatusBarHeight()
        requireView().findViewById<ImageView>(R.id.iv_r_s_back).clickWithTrigger {
            finishActivity()
        }
        requireView().findViewById<RoundButton>(R.id.rb_r_s_again).clickWithTrigger {
            // The host activity is cast to AppCompatActivity, so this throws if the fragment is
            // hosted by any other activity type. The card colour is read from SkinManager so the
            // dialog matches the active skin.
            CustomDialog.show(mActivity as AppCompatActivity, R.layout.dialog_english_re_study) { dialog, view ->
                view.findViewById<CardView>(R.id.cv_dialog).setCardBackgroundColor(SkinManager.get().getColor(R.color.white_ffffff))
                view.findViewById<TextView>(R.id.dialog_delete_address_confrim).apply {
                    applyClickAlpha()
                    this.clickWithTrigger {
                        // Dismisses the dialog first, then asks the presenter to clear the sheet's
                        // answers.
                        dialog.doDismiss()
                        mPresenter.clearSheetAnswer()
                    }
                }
                view.findViewById<TextView>(R.id.dialog_delete_address_cancel).apply {
                    applyClickAlpha()
                    this.clickWithTrigger {
                        dialog.doDismiss()
                    }
                }
            }.setCancelable(true)

        }
        requireView().findViewById<RoundButton>(R.id.rb_r_s_to_sentence).clickWithTrigger {
            ARouter.getInstance().build("/on/ENWActivity")
                    .withString("sheet_id", mPresenter.sheetId)
                    .withString("app_id", mPresenter.appId)
                    .withString("app_type", mPresenter.appType)
                    .withBoolean("chapter_level", mPresenter.haveChapter)
                    .navigation(mActivity)
        }
        // Applies the skin colours once at setup; receiveEvent applies them again later.
        changeNightLight()
    }

    override fun receiveEvent(selectTagEvent: String) {
        // Only the exact string "night_mode_change" triggers a recolour; any other event is
        // ignored.
        if (selectTagEvent == "night_mode_change") {
            changeNightLight()
        }
    }

    private fun changeNightLight() {
        // Colours are looked up from SkinManager at call time, so calling this after a skin switch
        // picks up the new palette.
        requireView().findViewById<RoundButton>(R.id.rb_r_s_again).setBtnSolidColor(SkinManager.get().getColor(R.color.color_14204E))
        requireView().findViewById<RoundButton>(R.id.rb_r_s_to_sentence).setBtnSolidColor(SkinManager.get().getColor(R.color.color_e85f5a))
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        requireView().findViewById<RelativeLayout>(R.id.rl_r_s_bar).topNewMarginStatusBarHeight()
    }

}
