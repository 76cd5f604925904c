/*
 * Screen where a student answers an assignment with text and pictures. showInfo fills the title
 * and the task text from the presenter. The add-image button opens a picker for up to 9 photos,
 * and the result comes back through onActivityResult into the images list. The commit button sends
 * that list and the trimmed text to the presenter's uploadImages.
 */
package com.lorlezo.module_tiku_online.fragment.high_class

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.launcher.ARouter
import com.lorlezo.lib_model.base.fragment.BasePresenterFragment
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.online.TImage
import com.lorlezo.lib_model.bean.tiku.HighClassAssignmentBean
import com.lorlezo.lib_model.extensions.clickWithTrigger
import com.lorlezo.lib_model.extensions.topNewMarginStatusBarHeight
import com.lorlezo.lib_model.help.ImageShowUtils
import com.lorlezo.module_tiku_online.R
import com.lorlezo.module_tiku_online.contract.high_class.HighSubmitWorkContract
import com.lorlezo.module_tiku_online.presenter.high_class.HighSubmitWorkPresenter
import com.zhihu.matisse.Matisse
import kotlinx.android.synthetic.main.fragment_high_submit_work.*

class HighSubmitWorkFragment : BasePresenterFragment<String, HighSubmitWorkContract.View, HighSubmitWorkContract.Presenter>(), HighSubmitWorkContract.View {

    override fun getPresenter(): IPresenter<HighSubmitWorkContract.View> {
        return mPresenter
    }

    override fun initLayoutId(): Int {
        return R.layout.fragment_high_submit_work
    }

    private val mPresenter = HighSubmitWorkPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Route injection runs in onCreate, so it happens before initView builds the screen.
        ARouter.getInstance().inject(this)
    }

    override fun initView() {
        super.initView()

        topNewMarginStatusBarHeight(rl_title_bar)


        addListener()
    }

    private fun addListener() {
        iv_back.clickWithTrigger {
            finishActivity()
        }
        tv_add_img.clickWithTrigger {
            // Allows at most 9 pictures per pick; the result comes back through onActivityResult.
            ImageShowUtils.selectPhotos(mActivity, 9, false)
        }
        tv_commit.clickWithTrigger {
            // Sends the live images list, which is empty if nothing was picked; surrounding
            // whitespace is trimmed from the text.
            mPresenter.uploadImages(images, et_content.text.trim().toString())
        }
    }

    // the pictures of the answer, as the last pick left them
    private val images = ArrayList<TImage>()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result with request code 1202 is handled, so a cancelled pick keeps
        // the earlier pictures.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK) {
            // Each pick replaces the earlier one instead of adding to it; picking 3 and then 2
            // leaves 2 pictures, and the button shows (2).
            images.clear()
            Matisse.obtainPathResult(data).forEach { images.add(TImage.of(it, TImage.FromType.CAMERA)) }
            tv_add_img.text = "添加图片（${images.size}）"
        }
    }

    override fun showInfo(bean: HighClassAssignmentBean,isCommit:Boolean) {
        tv_title.text = bean.work_title
        tv_work_content.text = bean.title
    }

}
