/*
 * Implements a popup that slides up from the bottom to adjust reading settings: line spacing,
 * background swatch or night mode, and a global font scale. onCreateContentView builds two
 * single-choice tag rows from fixed four-item lists and wires the two font-size buttons. Choices
 * are written to TiKuOnLineHelper or SharedPreferences and then reported through
 * SystemSettingCallback4; switching between night and day mode instead posts a "night_mode_change"
 * string on EventBus. Each call to showPopupWindow stretches the popup to screen width, maps the
 * stored spacing and background to tag indices, preselects them, and only then shows the window.
 */
package com.lorlezo.module_tiku_online.widget.detail

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.widget.ImageView
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.bean.tiku.FlowTag
import com.lorlezo.lib_model.extensions.dp2px
import com.lorlezo.lib_model.extensions.gone
import com.lorlezo.lib_model.extensions.visible
import com.lorlezo.lib_model.help.ArouterParams
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.util.NightModeUtil
import com.lorlezo.lib_model.util.SharedPreferencesUtil
import com.lorlezo.lib_model.widget.layout.XUIRelativeLayout
import com.lorlezo.module_tiku_online.R
import com.wind.me.xskinloader.SkinManager
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout
import de.hdodenhof.circleimageview.CircleImageView
import org.greenrobot.eventbus.EventBus
import razerdp.basepopup.BasePopupWindow
import razerdp.util.animation.AnimationHelper
import razerdp.util.animation.Direction
import razerdp.util.animation.TranslationConfig

class SystemSettingPopupWindow4(context: Context) : BasePopupWindow(context){
    /**
     * Kept nullable; resize only applies a width when this is non-null.
     */
    var popupContext: Context? = context
    /**
     * Assigned by the owner after construction; every notification uses a safe call, so while this
     * is null changes are stored but nobody is told.
     */
    var callback: SystemSettingCallback4? = null

    override fun onCreateContentView(): View {
        val view = createPopupById(R.layout.pop_system_setting_4)
        // The order of these entries fixes the tag positions; the index mapping in showPopupWindow
        // assumes type1..type4 sit at 0..3.
        val spacingList:ArrayList<FlowTag> = ArrayList()
        spacingList.add(FlowTag(ArouterParams.smallCopySpacing.type1))
        spacingList.add(FlowTag(ArouterParams.smallCopySpacing.type2))
        spacingList.add(FlowTag(ArouterParams.smallCopySpacing.type3))
        spacingList.add(FlowTag(ArouterParams.smallCopySpacing.type4))

        // Same ordering contract as spacingList; position 3 (bgType4) is the night-mode choice.
        val bgList:ArrayList<FlowTag> = ArrayList()
        bgList.add(FlowTag(ArouterParams.smallCopyBg.bgType1))
        bgList.add(FlowTag(ArouterParams.smallCopyBg.bgType2))
        bgList.add(FlowTag(ArouterParams.smallCopyBg.bgType3))
        bgList.add(FlowTag(ArouterParams.smallCopyBg.bgType4))


        val spacingAdapter = object : TagAdapter<FlowTag>(spacingList) {
            override fun getView(parent: FlowLayout, position: Int, t: FlowTag?): View {
                val inflate = LayoutInflater.from(view.context).inflate(R.layout.item_setting_spacing_tag, parent, false)
                val ivTag = inflate.findViewById<ImageView>(R.id.iv_tag)
                // A null tag or type1 falls to the else branch; icons come from SkinManager so
                // they follow the active skin.
                when (t?.type) {
                    ArouterParams.smallCopySpacing.type2 -> {
                        ivTag.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_spacing_2))
                    }
                    ArouterParams.smallCopySpacing.type3 -> {
                        ivTag.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_spacing_3))
                    }
                    ArouterParams.smallCopySpacing.type4 -> {
                        ivTag.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_spacing_4))
                    }
                    else ->{
                        ivTag.setImageDrawable(SkinManager.get().getDrawable(R.drawable.ic_spacing_1))
                    }
                }
                return inflate
            }
        }
        // With a maximum of one selected tag, picking another tag replaces the current selection,
        // so the row behaves like a radio group.
        view.findViewById<TagFlowLayout>(R.id.tfl_spacing).setMinSelectOne(true)
        view.findViewById<TagFlowLayout>(R.id.tfl_spacing).setMaxSelectCount(1)
        view.findViewById<TagFlowLayout>(R.id.tfl_spacing).adapter = spacingAdapter
        view.findViewById<TagFlowLayout>(R.id.tfl_spacing).adapter.setOnCheckedChangeListener(object : TagAdapter.OnCheckedChangeListener{
            override fun onSelected(position: Int, view: View?) {
                view?.findViewById<XUIRelativeLayout>(R.id.xrl_tag)?.apply {
                    // The new spacing is stored before the callback runs, so the owner reads the
                    // updated value inside onSpacingChanged.
                    TiKuOnLineHelper.fontSpacing = spacingList[position].type
                    // Width matches unSelected; only the border color distinguishes the chosen
                    // tag.
                    borderWidth = SizeUtils.dp2px(1f)
                    borderColor = SkinManager.get().getColor(R.color.color_2C3031)
                    callback?.onSpacingChanged()

                }
            }
            override fun unSelected(position: Int, view: View?) {
                view?.findViewById<XUIRelativeLayout>(R.id.xrl_tag)?.apply {
                    borderWidth = SizeUtils.dp2px(1f)
                    borderColor = SkinManager.get().getColor(R.color.EAEAEA_2C2C2C)
                }
            }
        })

        view.findViewById<TagFlowLayout>(R.id.tfl_bg).setMaxSelectCount(1)
        view.findViewById<TagFlowLayout>(R.id.tfl_bg).setMinSelectOne(true)
        view.findViewById<TagFlowLayout>(R.id.tfl_bg).adapter = object : TagAdapter<FlowTag>(bgList) {
            override fun getView(parent: FlowLayout, position: Int, t: FlowTag?): View {
                val inflate = LayoutInflater.from(view.context).inflate(R.layout.item_setting_color_tag, parent, false)
                val ivTag = inflate.findViewById<ImageView>(R.id.iv_tag)
                val civBg = inflate.findViewById<CircleImageView>(R.id.civ_bg)
                // The params come from inflating against the parent without attaching, and the
                // cast requires the parent to produce MarginLayoutParams.
                val marginParams = inflate.layoutParams as ViewGroup.MarginLayoutParams
                when (t?.type) {
                    ArouterParams.smallCopyBg.bgType2 -> {
                        civBg.setImageResource(R.color.color_EFE4CF)
                        civBg.borderColor = view.resources.getColor(R.color.color_EFE4CF)
                        // The first three swatches get a 50dp right gap; bgType4 gets none and is
                        // the only one showing ivTag.
                        marginParams.setMargins(0,0,SizeUtils.dp2px(50f),0)
                        ivTag.gone()
                    }
                    ArouterParams.smallCopyBg.bgType3 -> {
                        civBg.setImageResource(R.color.color_D7E3CB)
                        civBg.borderColor = view.resources.getColor(R.color.color_D7E3CB)
                        marginParams.setMargins(0,0,SizeUtils.dp2px(50f),0)
                        ivTag.gone()
                    }
                    ArouterParams.smallCopyBg.bgType4 -> {
                        civBg.setImageResource(R.color.black_000000)
                        civBg.borderColor = view.resources.getColor(R.color.black_000000)
                        marginParams.setMargins(0,0,0,0)
                        ivTag.visible()
                    }
                    else ->{
                        civBg.setImageResource(R.color.white_ffffff)
                        civBg.borderColor = view.resources.getColor(R.color.color_EFEFEF)
                        marginParams.setMargins(0,0,SizeUtils.dp2px(50f),0)
                        ivTag.gone()

                    }
                }
                // Reassigned so the edited margins take effect on the returned tag view.
                inflate.layoutParams = marginParams
                return inflate
            }
        }
        view.findViewById<TagFlowLayout>(R.id.tfl_bg).adapter.setOnCheckedChangeListener(object : TagAdapter.OnCheckedChangeListener{
            // The parameter is named tagView so that view below still refers to the popup root and
            // its resources.
            override fun onSelected(position: Int, tagView: View?) {
                tagView?.findViewById<CircleImageView>(R.id.civ_bg)?.apply {
                    borderColor = view.resources.getColor(R.color.color_333333)
                }
                // Choosing night leaves SCQBgType untouched, so the previous day background is
                // kept; showPopupWindow detects night from NightModeUtil instead.
                if(bgList[position].type == ArouterParams.smallCopyBg.bgType4){
                    NightModeUtil.setNightMode()
                    NightModeUtil.setSystemModel(false)
                    EventBus.getDefault().post("night_mode_change")
                }else{
                    TiKuOnLineHelper.SCQBgType = bgList[position].type
                    // Leaving night mode is announced only through EventBus, and in that case
                    // onDayNightChanged is not called; a plain day-to-day swatch change uses only
                    // the callback.
                    if(NightModeUtil.isNightMode()){
                        NightModeUtil.setDayMode()
                        NightModeUtil.setSystemModel(false)
                        EventBus.getDefault().post("night_mode_change")
                    }else{
                        callback?.onDayNightChanged()
                    }
                }
            }
            override fun unSelected(position: Int, view: View?) {
                view?.findViewById<CircleImageView>(R.id.civ_bg)?.apply {
                    // Restores the same border color getView gave each swatch, so color_333333
                    // marks only the selected one.
                    when (bgList[position].type) {
                        ArouterParams.smallCopyBg.bgType2 -> {
                            borderColor = resources.getColor(R.color.color_EFE4CF)
                        }
                        ArouterParams.smallCopyBg.bgType3 -> {
                            borderColor = resources.getColor(R.color.color_D7E3CB)
                        }
                        ArouterParams.smallCopyBg.bgType4 -> {
                            borderColor = resources.getColor(R.color.black_000000)
                        }
                        else ->{
                            borderColor = resources.getColor(R.color.color_EFEFEF)
                        }
                    }
                }
            }
        })
        // Raises the scale one step through 1, 1.1, 1.2, 1.3, 1.4; for example a stored 1.2f
        // becomes 1.3f. At 1.4f, or any value that is not exactly one of the listed ones, a toast
        // appears and nothing is saved.
        view.findViewById<View>(R.id.lt_size_big).setOnClickListener {
            // The cast requires the stored value to be a Float; 1f is used when nothing has been
            // saved yet.
            val value = SharedPreferencesUtil.getInstance().getValue("fontSize", 1f) as Float
            val rate: Float
            when (value) {
                1f -> {
                    rate = 1.1f
                }
                1.1f -> {
                    rate = 1.2f
                }
                1.2f -> {
                    rate = 1.3f
                }
                1.3f -> {
                    rate = 1.4f
                }
                else -> {
                    ToastUtils.showShort("已经最大了~")
                    return@setOnClickListener
                }
            }
            // The new scale is persisted before the callback, so the owner can read either the
            // preference or the argument.
            SharedPreferencesUtil.getInstance().putValue("fontSize", rate)
            callback?.onGlobalFontChanged(rate)
        }

        // Mirror of the enlarge button: 1.4f drops to 1.3f and so on down to 1f; at 1f or an
        // unlisted value, a toast appears and nothing changes.
        view.findViewById<View>(R.id.lt_size_small).setOnClickListener {
            val value = SharedPreferencesUtil.getInstance().getValue("fontSize", 1f) as Float
            val rate: Float
            when (value) {
                1.1f -> {
                    rate = 1f
                }
                1.2f -> {
                    rate = 1.1f
                }
                1.3f -> {
                    rate = 1.2f
                }
                1.4f -> {
                    rate = 1.3f
                }
                else -> {
                    ToastUtils.showShort("已经最小了~")
                    return@setOnClickListener
                }
            }
            SharedPreferencesUtil.getInstance().putValue("fontSize", rate)
            callback?.onGlobalFontChanged(rate)
        }
        return view
    }

    /**
     * Slides in from the bottom edge; the dismiss animation slides back out the same way.
     */
    override fun onCreateShowAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().from(Direction.BOTTOM))
                .toShow()
    }

    override fun onCreateDismissAnimation(): Animation {
        return AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig().to(Direction.BOTTOM))
                .toDismiss()
    }

    /**
     * Selections are resynced on every show, so changes made elsewhere since the last show are
     * reflected before super.showPopupWindow displays it.
     */
    override fun showPopupWindow(anchorView: View?) {
        resize()
        // Example: fontSpacing equal to type3 gives index 2, matching the order of spacingList; an
        // unknown value selects index 0.
        val selectedSpacing = when(TiKuOnLineHelper.fontSpacing){
            ArouterParams.smallCopySpacing.type2 ->{
                1
            }
            ArouterParams.smallCopySpacing.type3 ->{
                2
            }
            ArouterParams.smallCopySpacing.type4 ->{
                3
            }
            else ->{
                0
            }

        }
        // Night mode overrides the stored SCQBgType and always selects index 3.
        val bgType :Float = if (NightModeUtil.isNightMode()) ArouterParams.smallCopyBg.bgType4 else TiKuOnLineHelper.SCQBgType
        val selectedBg = when(bgType){
            ArouterParams.smallCopyBg.bgType2 ->{
                1
            }
            ArouterParams.smallCopyBg.bgType3 ->{
                2
            }
            ArouterParams.smallCopyBg.bgType4 ->{
                3
            }
            else ->{
                0
            }
        }


        // Both adapters are set in onCreateContentView, so these safe calls only skip if the
        // content view has none.
        contentView.findViewById<TagFlowLayout>(R.id.tfl_spacing).adapter?.setSelectedList(selectedSpacing)
        contentView.findViewById<TagFlowLayout>(R.id.tfl_bg).adapter?.setSelectedList(selectedBg)
        super.showPopupWindow(anchorView)
    }

    /**
     * Sets the popup width to the full screen width in pixels, converting screenWidthDp with
     * dp2px; because it runs on each show, it follows configuration changes such as rotation.
     */
    private fun resize() {
        popupContext?.let {
            val widthDp = it.resources.configuration.screenWidthDp
            val mWidth = dp2px(widthDp, it)
            width = mWidth
        }
    }

    /**
     * onGlobalFontChanged receives the newly saved scale, onSpacingChanged runs after fontSpacing
     * is updated, and onDayNightChanged runs only for a day swatch change while already in day
     * mode.
     */
    interface SystemSettingCallback4 {
        fun onGlobalFontChanged(rate: Float)
        fun onDayNightChanged()
        fun onSpacingChanged()
    }
}
