/*
 * Holds the shared state of a question practice and exam screen: the loaded question list, the
 * paging position, screen parameters and many LiveData signals that views observe and post to.
 * requestTagList loads each question's tags once on an IO thread and delivers them through a
 * per-question LiveData in tagMap. Its subscriptions go into compositeDisposable, which is
 * disposed when the ViewModel is cleared. getAdChapterId picks a chapter id either from the
 * screen-level chapter fields or from a question's own fields, depending on tabType. The index
 * helpers map pager positions to entries in list and to the numbers shown to the user.
 */
package com.lorlezo.module_tiku_online.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.lorlezo.lib_model.bean.tiku.MaterialsBean
import com.lorlezo.lib_model.bean.tiku.OnlineUserAnswerCacheBean
import com.lorlezo.lib_model.bean.tiku.QuestionBean
import com.lorlezo.lib_model.bean.tiku.TiKuQuestionTagBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.model.AllModelSingleton

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class TiKuTestCenterViewModel : ViewModel() {
    var isReview:Boolean=false//是否是复习
    var scrollPosition=-1//"报错"消息定位的位置 用于显示键盘后滚动判断

    var list = mutableListOf<QuestionBean>()

    //复习分析 小题目录 部分小题不显示
    var isCommentOutSize=false

    var caseStudiesList: MutableList<QuestionBean>? = mutableListOf()//案例分析 子题集合

    //案例分析 选中的父题
    var materialList: MutableList<MaterialsBean>? = mutableListOf()

    var isHaveChildTitle=false//是否有小题的目录显示
    var isSee= MutableLiveData<Boolean>()//true  正确  false  错误
    var change= MutableLiveData<Float>()//字体变化
    var night= MutableLiveData<Boolean>()//黑夜模式
    var currentPosition= MutableLiveData<Int>()//当前页码
    var next= MutableLiveData<Boolean>()//是否切换下一章刷新
    var showNextChapter = MutableLiveData<Int>()//自动显示音频后  显示下一个播放视频
    /**
     * LinkedHashMap keeps answers in insertion order, so iterating yields them in the order they
     * were stored.
     */
    var examAnswerList = LinkedHashMap<String, OnlineUserAnswerCacheBean>()//考试答案
    var isExam=false//是否是考试
    var cutStateChange = MutableLiveData<String>()//切换删改通知
    var isHaveCutQ =false//是否有删改
    var redoQuestion = MutableLiveData<String>()//重做题
    var isHaveCReward=false//是否有vip（奖励）

    var playTCAllIndex =  MutableLiveData<Int>()//播放的当前的音频
    var playTCAllIndexChange = MutableLiveData<Int>()//切换当前播放的
    var enterAnswerClick =  MutableLiveData<Boolean>()//自学答疑 提交答案
    var editEnterAnswerClick =  MutableLiveData<Boolean>()//自学答疑 编辑回答
    var enterAnswerRefresh =  MutableLiveData<String>()//答疑自学

    var showBottomRightWrong =  MutableLiveData<Boolean>()//显示 我的答题卡

    var commitBottomRightWrong =  MutableLiveData<Int>()//提交

    var showTitleBarCommentSearch =  MutableLiveData<Boolean>()

    var showChildTitle =  MutableLiveData<Boolean>()

    var examOutChopQ = false//考试报告-定位到解析获取到的答案是含有题库多种题型按顺序拼接的答案
    var examCacheAnswerList =  mutableListOf<String>()//考试缓存答案

    var parentFragmentViewpagerHeight = 0//ViewPage的最小高度

    var tabKey=""
    var tabType=""
    var isFromTC=false        //是否是智能模考

    var tcRealTabKey = ""
    var tcRealTabType = ""

    var bookId: String? = null
    var wrongType = ""
    var isFromRandom=false//是否是随机组卷
    var randomTime=0L//随机组卷
    var commentSource = "question"
    var sheetID=""
    var appType=""
    var appID=""
    var chapterId=""
    var chapterParentId=""
    var title=""
    var childTitle=""//章节下面小题目录本身的名字显示
    var randomTitle=""//随机模块名字显示
    var sheetRandomType=""//是错题相关  还是空  空内部会自己处理
    var sheetTypeId=""//是错误记录保存时对应章节得id

    var haveAnswerModel = false

    var vodClassId = ""
    var vodId = ""

    /**
     * requestTagList only posts into entries already present here, so a LiveData must be
     * registered for a question id before its tags are requested; while this map is empty no
     * request is made at all.
     */
    var tagMap=  LinkedHashMap<String, MutableLiveData<List<TiKuQuestionTagBean>>>()

    var imgResult:((List<String>)->Unit)?=null

    /**
     * An id is added only after a successful response, so a failed request can be retried on a
     * later call.
     */
    var tagGetHistoryFlagList = arrayListOf<String>()//已经请求过标签的题目ID，防止重复请求
    /**
     * 查询获取保存在服务器的标签
     */
    fun requestTagList(position:Int,overloadNum:Int=2){
        if (list.isNotEmpty()){
            if (tagMap.isNotEmpty()){
                // getOrNull makes an out-of-range position a silent no-op instead of an exception.
                val bean=list.getOrNull(position)
                if (bean!=null){
                    if (!tagGetHistoryFlagList.contains(bean.question_id)){
                        // Sheet questions use the sheet endpoint, which also takes sheetTypeId,
                        // unless the screen came from the intelligent mock exam; every other case
                        // uses the general detail endpoint.
                        val disposable = if (bean.tab_key== "sheet" && !isFromTC)
                            AllModelSingleton.getIiKuLineModel().getSheetDetailTag(bean.app_id, bean.questionTiType, bean.user_id, bean.question_id,sheetTypeId)
                        else AllModelSingleton.getIiKuLineModel().getDetailTag(bean.app_id, bean.questionTiType, bean.tab_key, bean.user_id, bean.question_id)

                        // Network work runs on the IO scheduler and results arrive on the main
                        // thread.
                        disposable
                            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                tagGetHistoryFlagList.add(bean.question_id)
                                // If no LiveData is registered for this id, the result is dropped,
                                // yet the id is still recorded as fetched.
                                tagMap[bean.question_id]?.postValue(it)
                            }){
                                it.printStackTrace()
                            }.apply { compositeDisposable.add(this) }
                    }
                }
            }
        }
    }

    /**
     * Initialized when the object is constructed, so it already exists before requestTagList can
     * first run.
     */
    var compositeDisposable = CompositeDisposable()

    override fun onCleared() {
        // Disposing cancels pending tag requests; a CompositeDisposable that is already disposed
        // also disposes anything added to it later.
        compositeDisposable.dispose()
        super.onCleared()
    }

    var isHaveNote = MutableLiveData<Boolean>()

    var refreshCommentNum = MutableLiveData<Boolean>()

    fun getAdChapterId(bean:QuestionBean?):String{
        var id=""
        // Only when both screen-level ids are empty is the id taken from the question itself. For
        // example, a question with tab_type "2" and a chapter_parent_id that normalizes to "0"
        // yields its chapter_id; otherwise it yields its parent id.
        if (checkEmpty(chapterParentId)&&checkEmpty(chapterId)){
            bean?.let {
                when(it.tab_type){
                    "2"->{
                        id = if (checkNullOrEmptyReturn0(bean.chapter_parent_id)=="0"){
                            bean.chapter_id
                        }else{
                            bean.chapter_parent_id
                        }
                    }
                    "4"->{
                        id = if (checkNullOrEmptyReturn0(bean.chapter_parent_id)=="0"){
                            bean.chapter_id
                        }else{
                            bean.chapter_parent_id
                        }
                    }
                    "6"->{
                        // Type "6" reads the disorder chapter fields instead of the regular ones.
                        id = if (checkNullOrEmptyReturn0(bean.chapter_disorder_parent_id)=="0"){
                            bean.chapter_disorder_id
                        }else{
                            bean.chapter_disorder_parent_id
                        }
                    }
                    "5"->{
                        // Type "5" prefers the question's year, falling back to the chapter rule
                        // only when year normalizes to "0".
                        id = if (checkNullOrEmptyReturn0(bean.year)=="0"){
                            if (checkNullOrEmptyReturn0(bean.chapter_parent_id)=="0"){
                                bean.chapter_id
                            }else{
                                bean.chapter_parent_id
                            }
                        }else{
                            bean.year
                        }
                    }
                }

            }
        }else if (tabType == "4"
                || tabType == "6"
                || tabType == "5"
                || tabType == "2") {
            // With screen-level ids present, the parent id wins unless it normalizes to "0".
            id = if (checkNullOrEmptyReturn0(chapterParentId)=="0"){
                chapterId
            }else{
                chapterParentId
            }
        }else if(tabType == "100"){
            // Type "100" always uses chapterId with no parent check; any other tabType returns an
            // empty string.
            id = chapterId
        }
        return id
    }
    var addExplainNote=MutableLiveData<String>()

    var commentRuleImg = ""

    var commentRuleDes = ""

    var isWrongQuestionClear = false

    /**
     * 记录删改题部分选项删除的状态
     */
    var clearQuestionList = arrayListOf<String>()
    // 保留的选项
    var cutOptionsMap = LinkedHashMap<String,List<String>>()

    /**
     * 获取当前题目
     */
    fun getCurrentQuestion():QuestionBean?{
        // A null position counts as 0; a position past the end returns null rather than throwing.
        val pos = currentPosition.value ?: 0
        return if (list.size > pos) list[pos] else null
    }
    /**
     * 获取当前索引
     */
    fun getCurrentIndex(position: Int): String {
        // Uses the question's own s_num when it has one, otherwise a 1-based number, so position 4
        // with a blank s_num shows "5".
        return if (list.size > position && checkNotEmpty(list[position].s_num)) {
            list[position].s_num
        } else {
            "${position + 1}"
        }
    }

    /**
     * 获取最大索引
     */
    fun getMaxIndex(): String {
        // Requires a non-empty list, since last() throws on an empty one; it falls back to the
        // list size when the last s_num is blank.
        return if (checkNotEmpty(list.last().s_num)) {
            list.last().s_num
        } else {
            "${list.size}"
        }
    }
}
