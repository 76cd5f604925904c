package com.lorlezo.module_course.contract

import android.graphics.Bitmap
import com.aliyun.player.source.VidAuth
import com.lorlezo.aliyunplayer.bean.VideoVidAuth
import com.lorlezo.lib_model.base.interfaces.IBaseView
import com.lorlezo.lib_model.base.interfaces.IPresenter
import com.lorlezo.lib_model.bean.course.CourseClassBean
import com.lorlezo.lib_model.bean.course.CourseNotes
import com.lorlezo.lib_model.bean.course.ItemVideoBean
import com.lorlezo.lib_model.bean.download.AliyunDownloadMediaInfo

/**
 * Network playback contract. Video can come from a VideoVidAuth or from a local path tied to a
 * mediaId. Downloads use VidAuth with AliyunDownloadMediaInfo.
 */
interface NetVideoPlayContract {
    interface View : IBaseView {
        /**
         * 显示有赠送弹窗
         */
        fun showLevelTopAd(money: String)

        /**
         * 显示课程详情
         * @param info CourseClassBean
         */
        fun showCourseInfo(info: CourseClassBean)

        /**
         * 显示是否购买界面
         */
        fun showBuyLayout(isShow: Boolean)

        /**
         * 跳转下一个
         */
        fun playNextPro(itemVideo: ItemVideoBean)

        /**
         * index is passed through as given; its meaning is not defined here.
         */
        fun showAddNoteDialog(index: Int)

        /**
         * isAlreadyDown matches the flag of the same name in Presenter.getVidAuth.
         */
        fun playVideoByVidSts(vidAuth: VideoVidAuth, isAlreadyDown: Boolean)

        /**
         * 提交截图
         */
        fun commitShotPicSuccess(bean: ItemVideoBean)

        /**
         * 开始下载视频
         * @param itemVideo ItemVideoBean
         */
        fun startDownVod(itemVideo: ItemVideoBean)

        /**
         * 获取下载视频标识
         * @param vidAuth VidAuth
         * @param info AliyunDownloadMediaInfo
         */
        fun downVideoByVidAuth(vidAuth: VidAuth, info: AliyunDownloadMediaInfo)

        /**
         * 播放本地视频
         * @param localPath String
         */
        fun playLocalVideo(mediaId: String,localPath: String)

        /**
         * 设置收藏状态
         * @param isColl Boolean
         */
        fun setCollectState(isColl: Boolean)

        /**
         * 跳转进度
         * @param position Int
         */
        fun seekToPosition(position: Int)

        /**
         * 显示视频标题
         * @param title String
         */
        fun showVideoTitle(title: String)

        /**
         * 设置跑马灯
         */
        fun setMarqueeText(text: String)

        /** 显示视频校阅页面 */
        fun showJCLayout()

    }

    /**
     * Every method returns nothing, so results reach the caller only through View methods or side
     * effects.
     */
    interface Presenter : IPresenter<View> {
        /**
         * 检查商品是否可升级
         */
        fun checkGoodsCanLevel()

        /**
         * 视频JC
         * @param vodId String
         * @param vodTime String
         * @param type String
         * @param content String
         */
        fun videoJC(vodId: String, vodTime: String, type: String, content: String)

        /**
         * Takes no arguments, so the course has to be known by the Presenter already.
         */
        fun getCourseInfo()

        /**
         * Receives the whole ItemVideoBean, not just an id.
         */
        fun addVideoPlayNum(itemVideo: ItemVideoBean)

        /**
         * 提交视频截图
         */
        fun commitShotPic(bitmap: Bitmap, shotTime: String)

        /**
         * 删除本地视频截图
         */
        fun deleteLocalShotPic(bean: ItemVideoBean)

        /**
         * 根据当前视频的播放历史，seek到上次播放时间(如果有)
         * @param duration Int
         */
        fun seekToHistoryPosition(duration: Int)

        /**
         * 刷新本地笔记的图片地址(去云端备份)
         * @param bean CourseNotes
         */
        fun refreshLocalNote(bean: CourseNotes, isDelete: Boolean)

        /**
         * 提交收藏
         */
        fun doCollect()

        /** 提交播放速度  */
        fun commitPlaySpeed(speedTime: String)

        /** 提交看课记录 */
        fun addClassRecord(bean: ItemVideoBean)

        /** 视频切换 */
        fun changePlayVideo(itemVideo: ItemVideoBean)

        /** 提交观看记录 */
        fun addRecord(bean: ItemVideoBean)

        /** 视频缓存 */
        fun downVod()

        /** 下载视频 */
        fun getDownVidAuth(info: AliyunDownloadMediaInfo)

        /** 根据mediaId播放 */
        fun getVidAuth(mediaId: String, videoId: String?, isAlreadyDown: Boolean)
    }
}
