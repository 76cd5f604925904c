/*
 * Loads the chapter tree for the wrong-question, note or collection list of one subject, applies
 * the user's filter values, and hands the tree to the view. initData must run first, because it
 * fills the identifiers and type that getData sends to the model. getData picks the model call by
 * type and runs it on an IO thread. getLevel then walks the returned tree, marking every node and
 * collecting leaf chapters into allNextChapterList while totalling allQuestionCount, before the
 * list is shown on the main thread. changePopSelect stores filter values, builds a summary label
 * and reloads.
 */
package com.lorlezo.module_tiku_online.presenter

import android.os.Bundle

import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.online.OnLineChapterBean
import com.lorlezo.lib_model.bean.tiku.NextChapterBean
import com.lorlezo.lib_model.extensions.checkEmpty
import com.lorlezo.lib_model.extensions.checkNotEmpty
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.extensions.detailAppId
import com.lorlezo.lib_model.extensions.detailAppType
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.lib_model.model.AllModelSingleton
import com.lorlezo.lib_model.model.TiKuLineModel
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_tiku_online.contract.WrongChapterContract

import io.reactivex.ObservableSource
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class WrongChapterPresenter : BasePresenter<WrongChapterContract.View>(), WrongChapterContract.Presenter{

    private val mModel: TiKuLineModel = AllModelSingleton.getIiKuLineModel()

    /**  错题数据获取类型 */
    var type = ""
    /** 是否题型细分 */
    var isQuestionType = false
    var isRefreshData = false

    /** 科目参数 */
    var app_id = ""
    var app_type = ""
    var title: String? = ""
    var user_id = ""

    /** Tab类型 */
    var tab_type = ""
    var tab_key = ""

    /**
     * With a null bundle every field keeps its default, but isQuestionType is still computed from
     * the empty app_type.
     */
    override fun initData(bundle: Bundle?) {
        bundle?.let { args ->
            type = args.getString("wrong_type", "default")
            title = args.getString("title", "")
            tab_type = args.getString("tab_type") ?: ""
            tab_key = args.getString("tab_key") ?: ""
            app_type = detailAppType(args.getString("app_type"))
            app_id = detailAppId(args.getString("app_id"))
            user_id = args.getString("user_id") ?: ""
            // An empty user_id or "0" means none was passed, so the id is looked up from the app
            // id.
            if (user_id.checkEmpty() || user_id == "0") {
                user_id = UserUtils.getUserIDByAppId(app_id)
            }
        }
        // This flag decides which of the last two request parameters receives popTypeStr; the
        // other is sent as an empty string.
        isQuestionType = TiKuOnLineHelper.getSelectQuestionType(app_type).key == "questionType"
    }

    /** 全局下一节点数据 */
    var allNextChapterList = mutableListOf<NextChapterBean>()

    /** 获取目录总数 */
    var allQuestionCount = 0

    /** 筛选所需参数数据 */
    var popCutStr = ""  // 切割
    var popYearTag = "all"  // 默认显示全部 (有两种 全部和选择范围)
    var popYearStr = ""  // 选择范围多选示例:2014,2013,2012... 单选示例:2014
    var popTypeStr = ""
    var popWrongStr = ""  // 1:1次 2:2次 3:3次及以上

    /** 获取目录数据 */
    override fun getData() {
        getChapterList(type,app_id,app_type)
    }

    override fun refresh() {

    }

    /** 获取目录 */
    private fun getChapterList(type:String, app_id:String, app_type:String){
        // Any type other than "wrong", "note" or "collect" gives a null observable, so no request
        // is subscribed.
        val observer = when(type) {
            "wrong" ->{
                // A comma marks a multi-year selection, which is sent as the range parameter. For
                // example, "2014,2013" sends year "" and range "2014,2013", while "2014" sends
                // year "2014" and range "".
                val yearTemp = if (popYearStr.contains(",")) "" else popYearStr
                val yearRangeTemp = if (popYearStr.contains(",")) popYearStr else ""
                mModel.getWrongChapterList(user_id,app_id,app_type, tab_key,"",yearTemp,"","",yearRangeTemp,popCutStr,
                    popWrongStr,if (isQuestionType) popTypeStr else "",if (!isQuestionType) popTypeStr else "")
            }
            "note" ->{
                // Notes ignore every filter value.
                mModel.getNoteChapterList(user_id,app_id,app_type, tab_key,"","","")
            }
            "collect" ->{
                val yearTemp = if (popYearStr.contains(",")) "" else popYearStr
                val yearRangeTemp = if (popYearStr.contains(",")) popYearStr else ""
                mModel.getCollChapterList(user_id,app_id,app_type, tab_key,yearTemp,"","",yearRangeTemp,
                    popCutStr,popWrongStr,if (isQuestionType) popTypeStr else "",if (!isQuestionType) popTypeStr else "")
            }
            else -> null
        }
        mView.setListEmptyView(0)
        mView.showWaitDialog("加载中")
        observer?.subscribeOn(Schedulers.io())
            ?.flatMap{
                val result = it
                // The reset happens here, inside the IO pipeline, so a reload does not add to the
                // previous leaves and total. The list emitted is the same tree, annotated in
                // place.
                ObservableSource<List<OnLineChapterBean>> {
                    allNextChapterList.clear()
                    allQuestionCount = 0
                    it.onNext(getLevel(0,result,null))
                }
            }
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({
                // Failures skip this reset, so isRefreshData only goes back to false after a
                // successful load.
                isRefreshData = false
                mView.showChapterList(it)
                mView.hideDialog()
            },{
                allNextChapterList.clear()
                mView.hideDialog()
                mView.loadFailed()
                it.printStackTrace()
            })?.addDispose()
    }

    /**
     * Applies the flag to the node and then recursively to all its descendants.
     */
    override fun changeCheckStatus(bean: OnLineChapterBean, isCheck:Boolean) {
        bean.set_checked(isCheck)
        bean.list?.forEach {
            changeCheckStatus(it,isCheck)
        }
    }

    override fun changePopSelect(cutTemp: String,
                                 yearTag: String,
                                 yearTemp: String,
                                 typeTemp: String,
                                 wrongTemp: String) {
        popCutStr = cutTemp
        popYearTag = yearTag
        popYearStr = yearTemp
        popTypeStr = typeTemp
        popWrongStr = wrongTemp
        val cutList = mutableListOf<String>()
        // "1" and "2" map to labels; any other cut value adds nothing to the summary.
        if(popCutStr == "1"){
            cutList.add("未斩的")
        }else if(popCutStr == "2"){
            cutList.add("已斩的")
        }
        if (popYearTag != "all" && popYearStr.checkNotEmpty()){
            // A multi-year string is labelled last-to-first. For example, "2014,2013,2012" becomes
            // "2012-2014".
            if (popYearTag == "select" && popYearStr.contains(",")){
                popYearStr.split(",").run {
                    cutList.add("${this.lastOrNull()}-${this.firstOrNull()}")
                }
            }else{
                cutList.add(TiKuOnLineHelper.getYearStringByYear(popYearStr))
            }
        }
        if(popTypeStr != ""){
            cutList.add(TiKuOnLineHelper.getTypeNameByType(popTypeStr))
        }
        when(popWrongStr){
            "1"->{
                cutList.add("错1次")
            }
            "2"->{
                cutList.add("错2次")
            }
            "3"->{
                cutList.add("错3次及以上")
            }
        }
        // The label is passed with false in both cases; only the text differs between no filter
        // and active filters.
        if (cutList.isEmpty()){
            mView.showSiftLayout("您可以对题目进行筛选后再导出，点此筛选",false)
        } else {
            mView.showSiftLayout("已筛选："+cutList.joinToString("、"),false)
        }
        // Every change triggers a fresh request with the new filter values.
        getData()
    }

    /**
     * Only clears the stored values; it neither reloads nor updates the summary label.
     */
    override fun resetPopSelect() {
        popCutStr = ""
        popYearTag = "all"
        popYearStr = ""
        popTypeStr = ""
        popWrongStr = ""
    }

    /**
     * Depth-first walk in which lastLevel is the depth, starting at 0. Only top-level counts are
     * added to allQuestionCount, so child counts are not counted twice. Nodes with no children
     * become NextChapterBean entries in tree order, while others recurse with themselves as
     * parent.
     */
    private fun getLevel(lastLevel:Int, mList:List<OnLineChapterBean>, parent:OnLineChapterBean?):List<OnLineChapterBean>{
        mList.forEach { bean ->
            if(lastLevel == 0){
                allQuestionCount += bean.count.checkNullOrEmptyReturn0().toInt()
            }
            bean.level = lastLevel
            bean.wrong_type = type
            bean.tab_type = tab_type
            // childNode is set only when the list is already a MutableList; otherwise it is null.
            bean.childNode = if (bean.list is MutableList<OnLineChapterBean>)
                bean.list as MutableList<OnLineChapterBean> else null

            // Null or empty count strings become 0.
            bean.countInt = if (bean.count.isNullOrEmpty()) 0 else bean.count!!.toInt()
            bean.rightCountInt = if (bean.right_count.isNullOrEmpty()) 0 else bean.right_count!!.toInt()
            bean.wrongCountInt = if (bean.wrong_count.isNullOrEmpty()) 0 else bean.wrong_count!!.toInt()
            // For example, 3 right and 2 wrong give answerNumInt 5.
            bean.answerNumInt = bean.rightCountInt + bean.wrongCountInt
            if ( bean.list.isNullOrEmpty()){
                val nextChapterBean = NextChapterBean()
                nextChapterBean.chapter_id = bean.chapter_id ?: "0"
                nextChapterBean.chapter_name = bean.title ?: ""
                if (parent != null){
                    nextChapterBean.parent_id = parent.chapter_id ?: ""
                    nextChapterBean.parent_name = parent.title ?: ""
                    // A leaf is unlocked only if both it and its direct parent have is_unlock "1";
                    // higher ancestors are not checked.
                    nextChapterBean.is_unlock = if (parent.is_unlock == "1" && bean.is_unlock == "1")true else false
                }else{
                    nextChapterBean.is_unlock = if (bean.is_unlock == "1")true else false
                }

                nextChapterBean.level = lastLevel
                nextChapterBean.count = bean.count ?: "0"
                allNextChapterList.add(nextChapterBean)
            }else{
                val mTemp = bean.list ?: arrayListOf()
                getLevel(lastLevel+1,mTemp,bean)
            }
        }
        // Returns the input list itself, not a copy.
        return mList
    }
}
