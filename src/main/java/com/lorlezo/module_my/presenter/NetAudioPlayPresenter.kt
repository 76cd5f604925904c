/*
 * Drives an audio player screen from a list of audio items delivered as JSON, keeping a cursor
 * into a flat, two-level or three-level list. refresh reads the launch Intent's extras to choose
 * the list shape (type) and the starting item, decodes jsonArray with Gson, and plays that item.
 * playPrevious and playNext then move the cursor fields nowOnePosition, nowTwoPosition and
 * nowThreePosition across the same list, skipping levels that hold no audio. Every successful move
 * ends in playAudio, which pushes the title, cover and collect state to the view and increments
 * the play count. refresh must run first, because the lateinit lists and the cursor are only set
 * there.
 */
package com.lorlezo.module_my.presenter

import android.content.Intent

import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemAudioDetailsBean
import com.lorlezo.lib_model.bean.course.ItemAudioThreeBean
import com.lorlezo.lib_model.bean.course.ItemAudioTwoBean
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.module_my.contract.NetAudioPlayContract

class NetAudioPlayPresenter : BasePresenter<NetAudioPlayContract.View>(), NetAudioPlayContract.Presenter {
    override fun goToDownAudio() {

    }

    override fun getDownState() {

    }

    lateinit var mIntent: Intent
    var type = -1
    /**
     * Row index of the tapped audio in the expanded list the screen was opened from. Section and
     * group header rows are counted in it, so refresh subtracts them.
     */
    var position = -1
    /**
     * The row indexes of the expanded section header and the expanded group header in that same
     * list. They are used only to turn position into indexes into the decoded lists.
     */
    var proTwoExpandPosition = -1
    var proOneExpandPosition = -1
    /**
     * The current cursor: indexes into threeList, then a section's lesson_list or twoList, then a
     * vod_list or oneList. A level that the current type does not use stays at -1.
     */
    var nowThreePosition = -1
    var nowTwoPosition = -1
    var nowOnePosition = -1
    var audioDetails: ItemAudioDetailsBean? = null
    var isNeedToSeek = true
    var isCollect = false
    var cate_id = -1
    var cate_name = ""
    var appType = ""
    var appId = ""
    /**
     * Must hold the JSON for the list shape given by type before refresh runs. If it is null or
     * empty, the screen is closed.
     */
    var jsonArray: String? = null

    /**
     * Only the list that matches type is initialized. Each navigation branch touches only its own
     * list.
     */
    lateinit var oneList: ArrayList<ItemAudioDetailsBean>
    lateinit var twoList: ArrayList<ItemAudioTwoBean>
    lateinit var threeList: ArrayList<ItemAudioThreeBean>

    override fun refresh() {
        // With no Intent there is nothing to restore, so refresh returns without changing any
        // state.
        mIntent = mView.intent ?: return
        type = mIntent.getIntExtra("type", -1)
        position = mIntent.getIntExtra("position", -1)
        proTwoExpandPosition = mIntent.getIntExtra("proTwoExpandPosition", -1)
        proOneExpandPosition = mIntent.getIntExtra("proOneExpandPosition", -1)
        cate_id = mIntent.getIntExtra("cate_id", -1)
        cate_name = mIntent.getStringExtra("cate_name") ?: ""
        appId = mIntent.getStringExtra("app_id").detailAppId()
        appType = mIntent.getStringExtra("app_type").detailAppType()

        if (jsonArray.isNullOrEmpty()) {
            mView.finishActivity()
            return
        }
        when (type) {
            // flat list of audios
            0, 3 -> {
                // position indexes oneList directly. The extras are not range-checked, so they
                // must point at an existing item.
                oneList = Gson().fromJson(jsonArray, object : TypeToken<ArrayList<ItemAudioDetailsBean>>() {}.type)
                nowOnePosition = position
                audioDetails = oneList[position]
            }
            // two-level list: section -> audios
            1 -> {
                twoList = Gson().fromJson(jsonArray, object : TypeToken<ArrayList<ItemAudioTwoBean>>() {}.type)
                nowTwoPosition = proTwoExpandPosition
                // The section header sits at row proTwoExpandPosition, so its audios start one row
                // below it. For example, proTwoExpandPosition 2 and position 5 give audio index 5
                // - 2 - 1 = 2.
                nowOnePosition = position - nowTwoPosition - 1
                audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
            }
            // three-level list: group -> section -> audios
            2 -> {
                threeList = Gson().fromJson(jsonArray, object : TypeToken<ArrayList<ItemAudioThreeBean>>() {}.type)
                nowThreePosition = proOneExpandPosition
                // The group header takes row proOneExpandPosition, and its sections follow. For
                // example, proOneExpandPosition 1, proTwoExpandPosition 4 and position 7 give
                // group 1, section 4 - 1 - 1 = 2 and audio 7 - 4 - 1 = 2.
                nowTwoPosition = proTwoExpandPosition - nowThreePosition - 1
                nowOnePosition = position - proTwoExpandPosition - 1
                audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
            }
        }
        // A type outside 0 to 3 assigns nothing here, so on a first call audioDetails is still
        // null and the screen closes.
        if (audioDetails == null) {
            mView.finishActivity()
            return
        }
        playAudio(audioDetails!!)
    }

    override fun isNeedToSeek(max: Int) {
        audioDetails?.id
    }

    override fun playPrevious() {
        // isNeedToSeek is cleared for any manual skip, whether or not the skip finds an audio.
        isNeedToSeek = false
        var result = false
        when (type) {
            0, 3 -> {
                if (nowOnePosition > 0) {
                    nowOnePosition--
                    audioDetails = oneList[nowOnePosition]
                    result = true
                }
            }
            // The search first steps back inside the current section, then scans earlier sections
            // from nearest to farthest. Empty sections are skipped, and it lands on the last audio
            // of the first section that has one.
            1 -> {
                if (nowOnePosition > 0) {
                    nowOnePosition--
                    audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
                    result = true
                }
                if (!result && nowTwoPosition > 0) {
                    for (i in nowTwoPosition - 1 downTo 0) {
                        val bean = twoList[i]
                        if (bean.vod_list.size > 0) {
                            nowTwoPosition = i
                            nowOnePosition = bean.vod_list.size - 1
                            audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
                            result = true
                            break
                        }
                    }
                }
            }
            2 -> {
                if (nowOnePosition > 0) {
                    nowOnePosition--
                    audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                    result = true
                }
                if (!result && nowTwoPosition > 0) {
                    for (i in nowTwoPosition - 1 downTo 0) {
                        val bean = threeList[nowThreePosition].lesson_list[i]
                        if (bean.vod_list.size > 0) {
                            nowTwoPosition = i
                            nowOnePosition = bean.vod_list.size - 1
                            audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                            result = true
                            break
                        }
                    }
                }
                // If no earlier section in the current group has audio, earlier groups are
                // scanned, each from its last section backwards. The break on the next check stops
                // the outer loop once the inner loop has found a match.
                if (!result && nowThreePosition > 0) {
                    for (i in nowThreePosition - 1 downTo 0) {
                        val bean = threeList[i]
                        if (bean.lesson_list.size > 0) {
                            for (j in bean.lesson_list.size - 1 downTo 0) {
                                if (bean.lesson_list[j].vod_list.size > 0) {
                                    nowThreePosition = i
                                    nowTwoPosition = j
                                    nowOnePosition = bean.lesson_list[j].vod_list.size - 1
                                    audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                                    result = true
                                    break
                                }
                            }
                            if (result) break
                        }
                    }
                }
            }
        }
        // result is only true when audioDetails was reassigned, which makes the non-null assertion
        // hold. Otherwise the cursor is left unchanged and a toast reports that this is already
        // the first item.
        if (result) {
            playAudio(audioDetails!!)
        } else {
            ToastUtils.showShort("已经是第一个")
        }
    }

    override fun playNext() {
        isNeedToSeek = false
        var result = false
        when (type) {
            0, 3 -> {
                if (nowOnePosition < oneList.size - 1) {
                    nowOnePosition++
                    audioDetails = oneList[nowOnePosition]
                    result = true
                }
            }
            // This mirrors playPrevious: it moves forward in the current section, then to the
            // first audio (index 0) of the next section that has any.
            1 -> {
                if (nowOnePosition < twoList[nowTwoPosition].vod_list.size - 1) {
                    nowOnePosition++
                    audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
                    result = true
                }
                if (!result && nowTwoPosition < twoList.size - 1) {
                    for (i in nowTwoPosition + 1 until twoList.size) {
                        val bean = twoList[i]
                        if (bean.vod_list.size > 0) {
                            nowTwoPosition = i
                            nowOnePosition = 0
                            audioDetails = twoList[nowTwoPosition].vod_list[nowOnePosition]
                            result = true
                            break
                        }
                    }
                }
            }
            2 -> {
                if (nowOnePosition < threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list.size - 1) {
                    nowOnePosition++
                    audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                    result = true
                }
                if (!result && threeList[nowThreePosition].lesson_list != null && nowTwoPosition < threeList[nowThreePosition].lesson_list.size - 1) {
                    for (i in nowTwoPosition + 1 until threeList[nowThreePosition].lesson_list.size) {
                        if (threeList[nowThreePosition].lesson_list[i].vod_list.size > 0) {
                            nowTwoPosition = i
                            nowOnePosition = 0
                            audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                            result = true
                            break
                        }
                    }
                }
                // If no later section in the current group has audio, later groups are scanned
                // front to back. The cursor lands on the first audio of the first non-empty
                // section found.
                if (!result && nowThreePosition < threeList.size - 1) {
                    for (i in nowThreePosition + 1 until threeList.size) {
                        val bean = threeList[i]
                        if (bean.lesson_list!= null && bean.lesson_list.size > 0) {
                            for (j in bean.lesson_list.indices) {
                                if (bean.lesson_list[j].vod_list.size > 0) {
                                    nowThreePosition = i
                                    nowTwoPosition = j
                                    nowOnePosition = 0
                                    audioDetails = threeList[nowThreePosition].lesson_list[nowTwoPosition].vod_list[nowOnePosition]
                                    result = true
                                    break
                                }
                            }
                            if (result) break
                        }
                    }
                }
            }
        }
        // When no later audio exists, the cursor stays where it was and a toast reports that this
        // is already the last item.
        if (result) {
            playAudio(audioDetails!!)
        } else {
            ToastUtils.showShort("已经是最后一个")
        }
    }

    /**
     * Without a playback URL there is nothing to play, so a toast is shown and the screen closes,
     * even when this call came from a skip.
     */
    private fun playAudio(audioDetails: ItemAudioDetailsBean) {
        if (audioDetails.vod_high_url.isNullOrEmpty()) {
            ToastUtils.showShort("音频播放地址不存在")
            mView.finishActivity()
            return
        }
        mView.showTitle(audioDetails.title)
        mView.showArrowIcon(audioDetails.covermap_url)
        // A null, empty or "0" is_coll means not collected, and any other value, such as "1",
        // means collected.
        isCollect = !(audioDetails.is_coll.isNullOrEmpty() || audioDetails.is_coll == "0")
        mView.showCollect(isCollect)
        addPlayAudioNum(audioDetails)
    }

    override fun collectAudio() {
    }

    override fun addPlayAudioNum(audioDetails: ItemAudioDetailsBean) {
        // play_num is kept as a string, so it is parsed, incremented and written back: "12"
        // becomes "13". A non-numeric value makes toInt throw NumberFormatException. Only this
        // in-memory bean is changed.
        audioDetails.play_num = (audioDetails.play_num.toInt() + 1).toString()
    }

    override fun addSpeedProgressToDb(currentPosition: Int, totalPosition: Int) {
    }

}
