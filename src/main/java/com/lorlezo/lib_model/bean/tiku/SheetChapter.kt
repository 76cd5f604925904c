/*
 * A question-bank chapter that is also a node in an expandable tree: nested chapters sit in
 * chapter_list and are given to the tree adapter through getChildNode. It also implements
 * UnlockBean, with fixed defaults for the unlock fields it does not take from the constructor. The
 * counts arrive as strings, and the getters turn them into Ints, falling back to 0. The val
 * properties at the end only call those getters.
 */
package com.lorlezo.lib_model.bean.tiku

import com.lorlezo.lib_model.bean.app.UnlockBean
import com.lorlezo.lib_model.extensions.checkNullOrEmptyReturn0
import com.lorlezo.lib_model.help.TiKuOnLineHelper
import com.lorlezo.library.adapter.base.entity.node.BaseExpandNode
import com.lorlezo.library.adapter.base.entity.node.BaseNode

data class SheetChapter(
        var chapter_id:String,
        var parent_id:String,
        var sheet_id:String,
        var title:String,
        var sort:String,
        var is_del:String,
        var ctime:String,
        var chapter_parent_title:String?,
        var question_num:String,
        var right_num:String,
        var wrong_num:String,
        var count:String,
        override val unlock_type: String,
        override val service_id: String,
        override val unlock_title: String,
        override val unlock_img: String,
        override val unlock_top_img: String,
        override val unlock_head: String,
        override val unlock_share_url: String,
        override val invite_url: String,
        override val invite_num: String,
        override val praise_title_a: String,
        override val praise_title_b: String,
        override val unlock_invite_num: String,
        override val down_time: String,
        override val wx_num: String,
        override val is_pay:String,
        override var is_top:String,
        override var tabKey:String,
        override var tabType:String?,
        override var unlock_mode:String?,
        override var service_prompt_title:String?,
        override var h5_share_url:String?
) : BaseExpandNode(), UnlockBean {

    var level: Int = 0
    /**
     * The default ArrayList passes the MutableList check in getChildNode. A read-only list
     * assigned here makes the node report no children.
     */
    var chapter_list: List<SheetChapter> = ArrayList()

    // The child list is handed out as is, and only when it is mutable
    override fun getChildNode(): List<BaseNode>? {
        return if (chapter_list is MutableList) {
            chapter_list as MutableList<BaseNode>
        } else null
    }

    override var is_unlock: String = "0"
    /**
     * appId and appType are read from TiKuOnLineHelper once, when the object is built, and become
     * "" if the helper returns null. Later changes to the current app are not picked up.
     */
    override var appId: String = TiKuOnLineHelper.getCurrentAppId() ?: ""
    override var appType: String = TiKuOnLineHelper.getCurrentAppType() ?: ""
    override var double_unlock_type: String? = ""
    override var double_chapter_id: String? = ""
    override val is_qtt: String = "0"
    override val qtt_service_ids: String = ""
    override val qtt_url: String = ""
    override var qtt_text: String? = ""
    var is_idea: String = ""
    var idea_count: String = ""

    var isContinue = false

    /**
     * The text first goes through checkNullOrEmptyReturn0, and any exception from parsing gives 0.
     * For example, "abc" gives 0 rather than a crash.
     */
    fun getCountInt(): Int {
        return try {
            question_num.checkNullOrEmptyReturn0().toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun getRealCountInt(): Int {
        return try {
            count.checkNullOrEmptyReturn0().toInt()
        } catch (e: Exception) {
            0
        }
    }

    /**
     * Both parts sit in one try, so with right_num "3" and wrong_num "2" the result is 5. If
     * either part fails, the result is 0, not the other part alone.
     */
    fun getAnswerNumInt():Int{
        return try {
            right_num.checkNullOrEmptyReturn0().toInt()+
            wrong_num.checkNullOrEmptyReturn0().toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun getRightCountInt(): Int {
        return try {
            right_num.checkNullOrEmptyReturn0().toInt()
        } catch (e: Exception) {
            0
        }
    }

    fun getWrongCountInt(): Int {
        return try {
            wrong_num.checkNullOrEmptyReturn0().toInt()
        } catch (e: Exception) {
            0
        }
    }

    /** Property forms of the getters above, as most callers read them. */
    val countInt: Int @JvmName("countIntValue") get() = getCountInt()
    val realCountInt: Int @JvmName("realCountIntValue") get() = getRealCountInt()
    val answerNumInt: Int @JvmName("answerNumIntValue") get() = getAnswerNumInt()
    val rightCountInt: Int @JvmName("rightCountIntValue") get() = getRightCountInt()
    val wrongCountInt: Int @JvmName("wrongCountIntValue") get() = getWrongCountInt()
}
