/*
 * Chooses which video in a nested course catalog to play, and hands it to the view. The catalog is
 * a list of ItemVideoBean in which non-video entries can hold child lists, and the private finders
 * walk these depth-first in list order. Every play path ends in changePlay, so the unlock and
 * trial check is applied in one place. findVideoById and findHistoryVideo fall back to playFirst
 * when nothing matches, and playNextVideo looks for the entry after the current one. The presenter
 * keeps no state of its own beyond mView.
 */
package com.lorlezo.module_course.presenter

import com.blankj.utilcode.util.ToastUtils
import com.lorlezo.lib_model.base.presenter.BasePresenter
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.greendao.gen.VideoCateHistoryBeanDao
import com.lorlezo.lib_model.help.SqLiteHelper
import com.lorlezo.lib_model.util.UserUtils
import com.lorlezo.module_course.contract.CatalogVideoListContract

class CatalogVideoListPresenter : BasePresenter<CatalogVideoListContract.View>(), CatalogVideoListContract.Presenter {

    override fun refresh() {

    }

    /**
     * is_unlock is compared as the string "1". Any other value, null included, plays only when
     * is_try_see is true; otherwise a toast is shown and the view is not told.
     */
    override fun changePlay(item: ItemVideoBean) {
        if (item.is_unlock == "1" || item.is_try_see) {
            mView.changePlayVideo(item)
        } else {
            ToastUtils.showShort("此视频不支持试看哦~")
        }
    }

    /**
     * An empty progress leaves the matched item's saved vod_speed as it is.
     */
    override fun findVideoById(list: List<ItemVideoBean>, videoId: String, progress: String) {
        val find = findVideo(list, videoId, progress)
        if (find != null) {
            changePlay(find)
        } else {
            playFirst(list)
        }
    }

    /**
     * The first match in depth-first order wins. Only entries where isVideo() is true are matched
     * by id, and other entries are searched through their children. A non-empty progress is
     * written into the matched bean itself, so the caller's list carries the resume position.
     */
    private fun findVideo(list: List<ItemVideoBean>, videoId: String, progress: String): ItemVideoBean? {
        for (item in list) {
            if (item.isVideo() && item.id == videoId) {
                if (progress.isNotEmpty()) {
                    item.vod_speed = progress
                }
                return item
            } else {
                if (item.list != null && item.list!!.isNotEmpty()) {
                    val find = findVideo(item.list ?: ArrayList(), videoId, progress)
                    if (find != null) {
                        return find
                    }
                }
            }
        }
        return null
    }

    /**
     * Rows are filtered by the current bigUserID, the category and the chapter. Only the first
     * row's media_id is used, and the query sets no ordering. Passing an empty progress keeps the
     * found item's vod_speed.
     */
    override fun findHistoryVideo(list: List<ItemVideoBean>, cateId: String, parentId: String) {
        val videoHisList = SqLiteHelper.getVideoCHBeanDao().queryBuilder()
            .where(VideoCateHistoryBeanDao.Properties.Big_user_id.eq(UserUtils.bigUserID),
                VideoCateHistoryBeanDao.Properties.Cate_id.eq(cateId),
                VideoCateHistoryBeanDao.Properties.Chapter_id.eq(parentId))
            .list()
        val find = if (videoHisList.size > 0) {
            findVideo(list, videoHisList[0].media_id, "")
        } else {
            null
        }
        if (find != null) {
            changePlay(find)
        } else {
            playFirst(list)
        }
    }

    /**
     * Does nothing if the tree contains no video at all.
     */
    override fun playFirst(list: List<ItemVideoBean>) {
        val find = findFirstVideo(list)
        if (find != null) {
            changePlay(find)
        }
    }

    /**
     * Example: for [chapterA[section[v1]], v2] this returns v1, because children are searched
     * before later siblings.
     */
    private fun findFirstVideo(list: List<ItemVideoBean>): ItemVideoBean? {
        for (item in list) {
            if (item.isVideo()) {
                return item
            } else {
                if (item.list != null && item.list!!.isNotEmpty()) {
                    val find = findFirstVideo(item.list ?: ArrayList())
                    if (find != null) {
                        return find
                    }
                }
            }
        }
        return null
    }

    /**
     * A top-level current video moves to list[i+1], or to the first video after it. When the
     * current video sits inside a top-level entry's children, the next child is taken. After the
     * last child, later top-level entries are tried. Example: for [v1, ch[c1, c2], v3] with c2
     * playing, c is 1, which is the last child, so j=2 yields v3.
     */
    override fun playNextVideo(list: List<ItemVideoBean>, item: ItemVideoBean) {
        var find: ItemVideoBean? = null
        loop@ for ((i, video) in list.withIndex()) {
            if (video.isVideo() && video.id == item.id) {
                if (i < list.size - 1) {
                    if (list[i + 1].isVideo()) {
                        find = list[i + 1]
                        break
                    } else {
                        find = findFirstVideo(list.subList(i + 1, list.size))
                        if (find != null) {
                            break
                        }
                    }
                } else {
                    // current video is the last one
                    break
                }
            } else if (video.list != null) {
                // Checks only the direct children of this top-level entry, so deeper nesting is
                // not matched here.
                val c = findCurrentVideoIndex(video.list!!, item)
                if (c >= 0) {
                    if (c < video.list!!.size - 1) {
                        // The next sibling is taken as it is, without an isVideo() check.
                        find = video.list!![c + 1]
                        break
                    } else {
                        for (j: Int in (i + 1) until list.size) {
                            if (i < list.size - 1) {
                                find = if (list[j].isVideo()) list[j] else findChildNext(list[j].list ?: ArrayList())
                                if (find != null) {
                                    // The label is needed because a plain break would leave only
                                    // the inner for loop, and the outer loop would keep scanning.
                                    break@loop
                                }
                            }
                        }
                    }
                }

            }
        }
        if (find != null) {
            changePlay(find)
        } else {
            // Reached when nothing follows the current video, for example when it is the last
            // top-level entry.
            ToastUtils.showShort("播放完成")
        }
    }

    /**
     * Returns -1 when the item is absent, and the caller treats that as "not in this entry".
     */
    private fun findCurrentVideoIndex(list: List<ItemVideoBean>, item: ItemVideoBean): Int {
        for ((i, video) in list.withIndex()) {
            if (video.isVideo() && video.id == item.id) {
                return i
            }
        }
        return -1
    }

    /**
     * Follows only the first child at each level. An empty list at any depth gives null.
     */
    private fun findChildNext(list: List<ItemVideoBean>): ItemVideoBean? {
        return when {
            list.isEmpty() -> {
                null
            }
            list[0].isVideo() -> {
                list[0]
            }
            else -> {
                findChildNext(list[0].list ?: ArrayList())
            }
        }
    }
}
