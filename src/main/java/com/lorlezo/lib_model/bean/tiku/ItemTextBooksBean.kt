/*
 * Holds one top-level row of an expandable list: its id and title, its child rows in
 * lectureSection, and the unlock, invite, sharing and payment strings required by UnlockBean. The
 * list library reads getItemType and getLevel to place the row and getSubItems to expand it into
 * ItemTextBooksChildBean children. equals and hashCode are written out by hand over the same
 * constructor properties, so two beans match only when all those values and their child lists
 * match.
 */
package com.lorlezo.lib_model.bean.tiku

import com.chad.library.adapter.base.entity.AbstractExpandableItem
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.lorlezo.lib_model.bean.app.UnlockBean
import java.io.Serializable

/**
 * Defaulted parameters come first; from lectureSection onward no parameter has a default, so every
 * construction must supply the values from unlock_top_img through h5_share_url, by name or
 * position.
 */
data class ItemTextBooksBean(
        var id: String? = "",
        var title: String? = "",
        override var service_id: String = "",
        override var is_unlock: String = "",
        override var unlock_type: String = "",
        var unlock_title_head: String? = "",
        override var unlock_share_url: String = "",
        override var unlock_img: String = "",
        override var unlock_invite_num: String = "",
        override var praise_title_a: String = "",
        override var praise_title_b: String = "",
        override var invite_url: String = "",
        override var invite_num: String = "",
        override var unlock_title: String = "",
        override var unlock_head: String = "",
        override var down_time: String = "",
        override var wx_num: String = "",

        var lectureSection: MutableList<ItemTextBooksChildBean>? = ArrayList(),
        override val unlock_top_img: String,
        override val is_pay: String,
        override var is_top: String,
        override val is_qtt: String?,
        override val qtt_url: String?,
        override val qtt_service_ids: String?,
        override var qtt_text: String?,
        override var tabKey: String,
        override var tabType: String?,
        override var appId: String,
        override var appType: String,
        override var unlock_mode: String?,
        override var service_prompt_title: String?,
        override var h5_share_url: String?
) : AbstractExpandableItem<ItemTextBooksChildBean>(), MultiItemEntity, UnlockBean, Serializable {
    // These two are declared in the body, not the constructor, so the data-class copy and toString
    // leave them out, and the hand-written equals and hashCode skip them too; two beans that
    // differ only here compare equal.
    override var double_unlock_type: String? = ""
    override var double_chapter_id: String? = ""

    // Returns the fixed value 0, so every bean of this class reports the same view type to a
    // multi-type adapter.
    override fun getItemType(): Int {
        return 0
    }

    // Depth 0 marks the row as the top level of the expandable tree.
    override fun getLevel(): Int {
        return 0
    }

    // Falls back to a new empty list when lectureSection is null; that list is not stored back, so
    // items added to it are not kept, and the next call returns another empty list.
    override fun getSubItems(): MutableList<ItemTextBooksChildBean> {
        return lectureSection ?: ArrayList()
    }

    // Compares every constructor property in declaration order and returns false at the first
    // mismatch. lectureSection is compared with the list's own equals, so the children are checked
    // element by element. The expanded state held by AbstractExpandableItem and the two body
    // properties play no part.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ItemTextBooksBean) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (service_id != other.service_id) return false
        if (is_unlock != other.is_unlock) return false
        if (unlock_type != other.unlock_type) return false
        if (unlock_title_head != other.unlock_title_head) return false
        if (unlock_share_url != other.unlock_share_url) return false
        if (unlock_img != other.unlock_img) return false
        if (unlock_invite_num != other.unlock_invite_num) return false
        if (praise_title_a != other.praise_title_a) return false
        if (praise_title_b != other.praise_title_b) return false
        if (invite_url != other.invite_url) return false
        if (invite_num != other.invite_num) return false
        if (unlock_title != other.unlock_title) return false
        if (unlock_head != other.unlock_head) return false
        if (down_time != other.down_time) return false
        if (wx_num != other.wx_num) return false
        if (lectureSection != other.lectureSection) return false
        if (unlock_top_img != other.unlock_top_img) return false
        if (is_pay != other.is_pay) return false
        if (is_top != other.is_top) return false
        if (is_qtt != other.is_qtt) return false
        if (qtt_url != other.qtt_url) return false
        if (qtt_service_ids != other.qtt_service_ids) return false
        if (qtt_text != other.qtt_text) return false
        if (tabKey != other.tabKey) return false
        if (tabType != other.tabType) return false
        if (appId != other.appId) return false
        if (appType != other.appType) return false
        if (unlock_mode != other.unlock_mode) return false
        if (service_prompt_title != other.service_prompt_title) return false
        if (h5_share_url != other.h5_share_url) return false

        return true
    }

    // Folds in the same properties as equals, in the same order, using the usual multiplier of 31,
    // so equal beans hash alike; a null field adds 0. Example: id "a" hashes to 97 and a null
    // title gives 31*97+0 = 3007, and each later field multiplies on from there. Int overflow
    // simply wraps.
    override fun hashCode(): Int {
        var result = id?.hashCode() ?: 0
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + service_id.hashCode()
        result = 31 * result + is_unlock.hashCode()
        result = 31 * result + unlock_type.hashCode()
        result = 31 * result + (unlock_title_head?.hashCode() ?: 0)
        result = 31 * result + unlock_share_url.hashCode()
        result = 31 * result + unlock_img.hashCode()
        result = 31 * result + unlock_invite_num.hashCode()
        result = 31 * result + praise_title_a.hashCode()
        result = 31 * result + praise_title_b.hashCode()
        result = 31 * result + invite_url.hashCode()
        result = 31 * result + invite_num.hashCode()
        result = 31 * result + unlock_title.hashCode()
        result = 31 * result + unlock_head.hashCode()
        result = 31 * result + down_time.hashCode()
        result = 31 * result + wx_num.hashCode()
        result = 31 * result + (lectureSection?.hashCode() ?: 0)
        result = 31 * result + unlock_top_img.hashCode()
        result = 31 * result + is_pay.hashCode()
        result = 31 * result + is_top.hashCode()
        result = 31 * result + (is_qtt?.hashCode() ?: 0)
        result = 31 * result + (qtt_url?.hashCode() ?: 0)
        result = 31 * result + (qtt_service_ids?.hashCode() ?: 0)
        result = 31 * result + (qtt_text?.hashCode() ?: 0)
        result = 31 * result + tabKey.hashCode()
        result = 31 * result + (tabType?.hashCode() ?: 0)
        result = 31 * result + appId.hashCode()
        result = 31 * result + appType.hashCode()
        result = 31 * result + (unlock_mode?.hashCode() ?: 0)
        result = 31 * result + (service_prompt_title?.hashCode() ?: 0)
        result = 31 * result + (h5_share_url?.hashCode() ?: 0)
        return result
    }
}
