/*
 * Keeps a question list and material list for a paged question screen, with LiveData for a Float
 * change value, night mode, current position, cut state and next. The helper methods derive the
 * max number, answered and unanswered counts and the current question from list and
 * currentPosition. The daily dialog pair stores today's date in MMKV under one key and compares
 * against it.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.blankj.utilcode.util.TimeUtils
import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.util.SpMMKVUtil
import com.lorlezo.module_tiku_online.helper.DetailUtils
import io.reactivex.disposables.CompositeDisposable

class HEQlViewModel : ViewModel() {
    var list: MutableList<QuestionBean> = ArrayList()
    var materialList: MutableList<MaterialsBean>? = ArrayList()
    var change: MutableLiveData<Float> = MutableLiveData()
    var night: MutableLiveData<Boolean> = MutableLiveData()
    var currentPosition: MutableLiveData<Int> = MutableLiveData()
    var cutStateChange: MutableLiveData<String> = MutableLiveData()
    var next: MutableLiveData<Boolean> = MutableLiveData()
    var compositeDisposable = CompositeDisposable()
    override fun onCleared() {
        compositeDisposable.dispose()
        super.onCleared()
    }

    /**
     * 获取最大题号
     */
    fun getMaxIndex():String{
        // An empty list always gives "0".
        return if(list.isEmpty()){
            "0"
        }else{
            // Uses the last question's s_num, e.g. "45"; if it fails checkNotEmpty, falls back to
            // the list size, e.g. 30 questions give "30".
            list.last().s_num.let {
                if(it.checkNotEmpty()){
                    it
                }else{
                    list.size.toString()
                }
            }
        }
    }

    /**
     * 获取已做数量
     */
    fun getAnswerNum() = list.count { DetailUtils.getAnswer(it.option).isNotEmpty() }

    /**
     * 获取未做题数量
     */
    fun getUndoQuestionNum(isIncludeChop: Boolean): Int {
        // With isIncludeChop true, unanswered questions whose is_chop is "1" are skipped: 10
        // questions, 4 answered, 2 of the rest chopped give 4, or 6 when false.
        return list.count { DetailUtils.getAnswer(it.option).isEmpty() && !(isIncludeChop&&it.is_chop == "1") }
    }

    var isExam = false
    var isReview = false

    /**
     * 当天是否显示过提示加入每日一背弹窗
     */
    fun isShowDailyBackDialog() = SpMMKVUtil.getInstance().decodeString("daily_back_dialog_showing") == TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd"))

    /**
     * 修改当前日期已提示过弹窗
     */
    fun changeDailyBackDialogShow() {
        // Stores today as yyyy-MM-dd, so isShowDailyBackDialog stays true until the date changes.
        SpMMKVUtil.getInstance().encode("daily_back_dialog_showing", TimeUtils.getNowString(TimeUtils.getSafeDateFormat("yyyy-MM-dd")))
    }


    fun getCurrentQuestion(): QuestionBean? {
        // A null currentPosition counts as 0; a position at or past the list size returns null.
        return if(list.size>(currentPosition.value?:0)){
            list[currentPosition.value?:0]
        }else{
            null
        }
    }

}
