/*
 * Collects an error report: the user picks one of two error types in a tag flow layout, types a
 * description capped at 100 characters, and attaches pictures through a horizontal list that ends
 * in an "add" placeholder item. On submit it checks the network and the description length, then
 * passes the text and the adapter's image list to NewErrorCorrectionPresenter. The presenter keeps
 * the chosen type and calls back through showTitle and hideText. Picked photos come back in
 * onActivityResult and are inserted at the front of the list. The placeholder is dropped when the
 * list grows past five entries and is restored by the adapter's delImg callback.
 */
package com.lorlezo.module_tiku.fragment

import android.app.Activity.RESULT_OK
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import android.widget.Toast
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.NetworkUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.extensions.applyNightMode
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.emptyWithDefault
import com.lorlezo.lib_model.help.ConvertImgUtils
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.lib_model.widget.RoundButton
import com.lorlezo.library.adapter.base.ext.adapter
import com.lorlezo.library.adapter.base.ext.horizontal
import com.lorlezo.module_tiku.R
import com.lorlezo.module_tiku.activity.NewErrorCorrectionActivity
import com.lorlezo.module_tiku.adapter.CommitErrorCImageAdapter
import com.lorlezo.module_tiku.contract.NewErrorCorrectionContract
import com.lorlezo.module_tiku.presenter.NewErrorCorrectionPresenter
import com.wind.me.xskinloader.SkinManager
import com.zhihu.matisse.Matisse
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

class NewErrorCorrectionFragment:BasePresenterFragment<String, NewErrorCorrectionContract.View,NewErrorCorrectionContract.Presenter>(),NewErrorCorrectionContract.View{
    private val mPresenter = NewErrorCorrectionPresenter()
    override fun initLayoutId(): Int {
       return R.layout.activity_new_error_correction
    }

    override fun getPresenter(): NewErrorCorrectionPresenter {
        return mPresenter
    }

    override fun initView() {
        super.initView()
        initRecyclerView()
        val list = arrayListOf("题目有误", "还原或解析有误")
        requireView().findViewById<TagFlowLayout>(R.id.tfl_type).let {
            it.adapter = object : TagAdapter<String>(list) {
                override fun getView(
                    parent: FlowLayout,
                    position: Int,
                    t: String
                ): View {
                    // The tag layout is passed only for layout params; attachToRoot is false
                    // because TagFlowLayout adds the returned view itself.
                    return layoutInflater.inflate(
                        R.layout.item_error_correction,
                        requireView().findViewById<TagFlowLayout>(R.id.tfl_type),
                        false
                    ).apply {
                        // This is the unselected look: a thin gray stroke, a transparent fill and
                        // dark text. unSelected at 86 restores the same style.
                        findViewById<RoundButton>(R.id.rb_item_check).let { btn ->
                            btn.setStrokeWAndC(SizeUtils.dp2px(0.5f), SkinManager.get().getColor(R.color.gray_eaeaea))
                            btn.setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                            btn.setTextColor(SkinManager.get().getColor(R.color.black_333333))
                            btn.text = t
                        }

                    }
                }

            }
            it.adapter?.setOnCheckedChangeListener(object :TagAdapter.OnCheckedChangeListener{
                override fun onSelected(position: Int, view: View?) {
                    // Stores the chosen index in the presenter. unSelected does not reset it, so
                    // the presenter keeps the last selected position.
                    mPresenter.selectPosition = position
                    view?.findViewById<RoundButton>(R.id.rb_item_check)?.let {
                        it.setStrokeWAndC(SizeUtils.dp2px(0.5f), SkinManager.get().getColor(R.color.blue_3982f7))
                        it.setBtnSolidColor(SkinManager.get().getColor(R.color.blue_3982f7))
                        it.setTextColor(SkinManager.get().getColor(R.color.white_ffffff))
                    }
                }

                override fun unSelected(position: Int, view: View?) {
                    view?.findViewById<RoundButton>(R.id.rb_item_check)?.let {
                        it.setStrokeWAndC(SizeUtils.dp2px(0.5f), SkinManager.get().getColor(R.color.gray_eaeaea))
                        it.setBtnSolidColor(SkinManager.get().getColor(R.color.transparent))
                        it.setTextColor(SkinManager.get().getColor(R.color.black_333333))
                    }
                }

            })
            // Preselects whatever index the presenter already holds, so the selected style from
            // onSelected is applied on first display.
            requireView().findViewById<TagFlowLayout>(R.id.tfl_type).adapter.setSelectedList(mPresenter.selectPosition)
        }
        requireView().findViewById<TextView>(R.id.tv_submit).applyNightMode()
        requireView().findViewById<TextView>(R.id.tv_submit).clickWithTrigger {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.showShort("当前无网络，请检查网络设置")
                return@clickWithTrigger
            }
            val title = requireView().findViewById<EditText>(R.id.et_title).text.toString().trim()
            // The text is trimmed first, so padded input such as "  ab  " counts as 2 characters
            // and is rejected.
            if (title.isEmpty() || title.length < 3) {
                ToastUtils.showShort("描述文字不能少于3个字")
                return@clickWithTrigger
            }
            // Passes the live adapter list, which can still contain the OTHER placeholder entry
            // alongside picked images.
            mPresenter.addErrorCorrection(title, mImageAdapter.data)
        }
        requireView().findViewById<EditText>(R.id.et_title).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                var content = requireView().findViewById<EditText>(R.id.et_title).text.toString()

                // Cuts the text back to its first 100 characters and moves the cursor to the end.
                // The setText call fires afterTextChanged again, but the length is then exactly
                // 100, so the cut does not repeat.
                if (content.length > 100) {
                    Toast.makeText(mActivity, "字数超过100字", Toast.LENGTH_SHORT).show()
                    requireView().findViewById<EditText>(R.id.et_title).setText(content.substring(0, 100))
                    requireView().findViewById<EditText>(R.id.et_title).setSelection(100)
                }

            }

            override fun beforeTextChanged(
                s: CharSequence,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence,
                start: Int,
                before: Int,
                count: Int
            ) {
            }
        })
    }

    /**
     * Requires the host activity to be NewErrorCorrectionActivity; any other host makes this cast
     * throw.
     */
    override fun showTitle(title: String?) {
        (mActivity as NewErrorCorrectionActivity).setDefaultTitle(title)
    }

    /**
     * Despite its name, this sets the hint shown in the description field.
     */
    override fun hideText(text: String?) {
        requireView().findViewById<EditText>(R.id.et_title).hint = text
    }

    private val mImageAdapter: CommitErrorCImageAdapter by lazy {
        CommitErrorCImageAdapter()
    }
    /**
     * A single shared placeholder instance. Its OTHER type is what the click handler treats as
     * "pick more photos".
     */
    private var mTImage: TImage = TImage.of("", TImage.FromType.OTHER)
    /**
     * Seeds the list with only the placeholder, so the user sees just the add item at first.
     */
    override fun initData() {
        mImageAdapter.setNewData(arrayListOf(mTImage))
    }
    private fun initRecyclerView(){
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recycler_view)
        recyclerView.horizontal().adapter(mImageAdapter)
        mImageAdapter.setOnItemClickListener { adapter, view, position ->
            KeyboardUtils.hideSoftInput(view)
            if (mImageAdapter.data.size>5) {
                ToastUtils.showShort("最多只能上传5张图片")
                return@setOnItemClickListener
            }
            when{
                mImageAdapter.data[position]?.fromType == TImage.FromType.OTHER -> {
                    // Requests 6 minus the list size. With only the placeholder (size 1) that is
                    // 5, and with three images plus the placeholder (size 4) it is 2.
                    ImageShowUtils.selectPhotos(mActivity,6 - mImageAdapter.data.size,false)

                }
                else -> {
                    // When the list holds a single item there is nothing to preview, so the src is
                    // empty. Otherwise the compressed path is used, falling back to the original
                    // path.
                    val src = if(mImageAdapter.data.size>1) {
                        mImageAdapter.data[position]?.compressPath.emptyWithDefault(
                            mImageAdapter.data[position]?.originalPath ?: ""
                        )
                    }else {
                        ""
                    }
                    ConvertImgUtils.showPreviewImg(mActivity, view, src, false)
                }
            }
        }
        // Re-add the "add picture" placeholder once it has been removed
        mImageAdapter.delImg = {
            if (mImageAdapter.data.none { it.fromType == TImage.FromType.OTHER }){
                // addData appends, so the restored placeholder goes back after the remaining
                // images and the same mTImage instance is reused.
                mImageAdapter.addData(mTImage)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only results with request code 1202 and RESULT_OK are handled; anything else goes
        // straight to super.
        if (requestCode == 1202 && resultCode==RESULT_OK) {
            val list = Matisse.obtainPathResult(data)
            if (list.isNotEmpty()) {
                // Each path is inserted at index it, so new picks come first, in picked order,
                // ahead of the existing items. For example, [placeholder] plus two picks becomes
                // [p0, p1, placeholder].
                repeat(list.size) {
                    mImageAdapter.addData(it, TImage.of(list[it], TImage.FromType.CAMERA))
                }
                LogUtils.e("图片", list.size, mImageAdapter.data.size)
                // Trims the list back to five entries by removing the last one. For example, [a,
                // b, c, placeholder] plus two picks gives six entries, so the placeholder at the
                // end is dropped and only the five images remain.
                if (mImageAdapter.data.size > 5) {
                    mImageAdapter.remove(mImageAdapter.data.size - 1)
                }
            } else {
                ToastUtils.showShort("图片选择失败")
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }
}
