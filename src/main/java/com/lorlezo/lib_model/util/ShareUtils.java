/*
 * Sends content to social platforms through the Umeng share SDK: web links with title, description
 * and thumbnail, WeChat mini-program cards, pictures from a path or Bitmap, and plain text. Each
 * method builds the media object, sets one platform and calls share. The SDK's callback platform
 * is translated from SHARE_MEDIA into the local SHARE_TYPE by getUMShareType and handed to the
 * caller's ShareListener. The four web-link methods funnel into shareAction, which first checks
 * the network and fills empty fields from saved defaults. Some picture methods also show toasts,
 * and several call the listener without a null check.
 */
package com.lorlezo.lib_model.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.Toast;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.didiglobal.booster.instrument.ShadowToast;
import com.lorlezo.lib_model.Constants;
import com.lorlezo.lib_model.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;

public class ShareUtils {

	/**
	 * The platform is fixed to WeChat; each callback is forwarded only when the listener is not
	 * null, and onStart does nothing.
	 */
	public static void shareWxMini(Activity activity, String webUrl, String path, String userName, String title, String description, String thumbUrl, ShareListener mShareListener) {
		//兼容低版本的网页链接
		UMMin umMini= new UMMin(webUrl);
		//高版本的回调图片
		umMini.setThumb(new UMImage(activity,thumbUrl ));
		// 小程序消息封面图片
		umMini.setTitle(title);
		// 小程序消息title
		umMini.setDescription(description);
		// 小程序消息描述
		umMini.setPath(path);
		//小程序页面路径
		umMini.setUserName(userName);
		// 小程序原始id,在微信平台查询
		new ShareAction(activity)
				.withMedia(umMini)
				.setPlatform(SHARE_MEDIA.WEIXIN)
				.setCallback(new UMShareListener() {
					/**
					 * @descrption 分享开始的回调
					 * @param platform 平台类型
					 */
					@Override
					public void onStart(SHARE_MEDIA platform) {

					}

					/**
					 * @descrption 分享成功的回调
					 * @param platform 平台类型
					 */
					@Override
					public void onResult(SHARE_MEDIA platform) {
						if(mShareListener!=null){
							// The platform is mapped back to a local type, so a WeChat share
							// reports SHARE_TYPE.WEIXIN.
							mShareListener.onReuslt(getUMShareType(platform));
						}
					}

					/**
					 * @descrption 分享失败的回调
					 * @param platform 平台类型
					 * @param t 错误原因
					 */
					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						if(mShareListener!=null){
							mShareListener.onError(getUMShareType(platform),t);
						}
					}

					/**
					 * @descrption 分享取消的回调
					 * @param platform 平台类型
					 */
					@Override
					public void onCancel(SHARE_MEDIA platform) {
						if(mShareListener!=null){
							mShareListener.onCancel(getUMShareType(platform));
						}
					}
				})
				.share();
	}


	/**
	 * Delegates to shareAction with SHARE_TYPE.QQ, which performs the network check and fills
	 * empty fields with defaults.
	 */
	public static void shareQQ(Activity mActy, String title, String content, String iconUrl, String shareUrl,
                        ShareListener mShareListener){
		UMImage thumb = new UMImage(mActy, iconUrl);
		thumb.compressStyle = UMImage.CompressStyle.SCALE;

		UMImage image = new UMImage(mActy, iconUrl);
		image.setThumb(thumb);
		shareAction(mActy, title, content, iconUrl, shareUrl, mShareListener, SHARE_TYPE.QQ);
	}

	/**
	 * Same path as shareQQ, but to QZONE.
	 */
	public static void shareQZONE(Activity mActy, String title, String content, String iconUrl, String shareUrl,
								  ShareListener mShareListener){
		shareAction(mActy, title, content, iconUrl, shareUrl, mShareListener, SHARE_TYPE.QZONE);
	}

	public static void shareWeiXin(Activity mActy, String title, String content, String iconUrl, String shareUrl,
								   ShareListener mShareListener){
		shareAction(mActy, title, content, iconUrl, shareUrl, mShareListener, SHARE_TYPE.WEIXIN);
	}

	/**
	 * WEIXIN_CIRCLE is turned into the SDK's WeChat moments platform by getShareType.
	 */
	public static void shareWeiXinCircle(Activity mActy, String title, String content, String iconUrl, String shareUrl,
										 ShareListener mShareListener){
		shareAction(mActy, title, content, iconUrl, shareUrl, mShareListener, SHARE_TYPE.WEIXIN_CIRCLE);
	}

	/**
	 * Shares a picture given as a path or URL string to WeChat moments and shows a toast on
	 * success or failure. The listener is called without a null check, so a listener is required
	 * here.
	 */
	public static void sharePicWeiXinCircle(Activity mActy, String picPath,
								   ShareListener mShareListener){
		UMImage image = new UMImage(mActy, picPath);
		new ShareAction(mActy)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						ShadowToast.show(Toast.makeText(mActy, "分享成功", Toast.LENGTH_SHORT));
						mShareListener.onReuslt(getUMShareType(share_media));
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						ShadowToast.show(Toast.makeText(mActy, "分享失败", Toast.LENGTH_SHORT));
						mShareListener.onError(getUMShareType(share_media),throwable);

					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						mShareListener.onCancel(getUMShareType(share_media));

					}
				})
				.share();
	}

	/**
	 * Bitmap variant for WeChat moments: it shows no toasts, and the listener may be null.
	 */
	public static void sharePicWeiXinCircle(Activity mActy, Bitmap bitmap,
											ShareListener mShareListener){
		UMImage image = new UMImage(mActy, bitmap);
		new ShareAction(mActy)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						if (mShareListener!=null){
							mShareListener.onReuslt(getUMShareType(share_media));
						}
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						if (mShareListener!=null){
							mShareListener.onError(getUMShareType(share_media),throwable);
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						if (mShareListener!=null){
							mShareListener.onCancel(getUMShareType(share_media));
						}
					}
				})
				.share();
	}


	/**
	 * Shares a picture to [platform] (WeChat, WeChat moments, QQ ...).
	 */
	public static void shareImage(Bitmap bitmap, Activity mActy, SHARE_MEDIA platform,
								  ShareListener mShareListener){
		// The platform goes straight to setPlatform; results from platforms other than QQ, QZONE,
		// WEIXIN and WEIXIN_CIRCLE reach the listener as SHARE_TYPE.QQ through getUMShareType.
		UMImage image = new UMImage(mActy, bitmap);
		new ShareAction(mActy)
				.withMedia(image)
				.setPlatform(platform)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						if (mShareListener!=null){
							mShareListener.onReuslt(getUMShareType(share_media));
						}
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						if (mShareListener!=null){
							mShareListener.onError(getUMShareType(share_media),throwable);
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						if (mShareListener!=null){
							mShareListener.onCancel(getUMShareType(share_media));
						}
					}
				})
				.share();
	}

	/**
	 * Saves the bitmap to WeChat favorites, using the bitmap as its own thumbnail; WEIXIN_FAVORITE
	 * has no SHARE_TYPE, so results arrive as SHARE_TYPE.QQ.
	 */
	public static void sharePicWeiXinColl(Activity mActy, Bitmap bitmap,
											ShareListener mShareListener){
		UMImage image = new UMImage(mActy, bitmap);
		image.setThumb(new UMImage(mActy, bitmap));
		new ShareAction(mActy)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.WEIXIN_FAVORITE)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						if (mShareListener!=null){
							mShareListener.onReuslt(getUMShareType(share_media));
						}
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						if (mShareListener!=null){
							mShareListener.onError(getUMShareType(share_media),throwable);
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						if (mShareListener!=null){
							mShareListener.onCancel(getUMShareType(share_media));
						}
					}
				})
				.share();
	}

	/**
	 * The bitmap must be non-null because its size is logged first. The thumbnail is the launcher
	 * icon and the text is fixed, and since no listener is taken, the outcome is reported only
	 * through short toasts.
	 */
	public static void sharePicWeiXinCircleBitmap(Activity mActy, Bitmap bitmap) {
		UMImage image = new UMImage(mActy,bitmap);

		LogUtils.d(bitmap.getWidth(), bitmap.getHeight());

		image.setThumb(new UMImage(mActy,R.mipmap.icon_launcher));

		new ShareAction(mActy).withText("hello")//分享内容
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)//分享到哪个平台
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						ToastUtils.showShort("分享成功");
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						ToastUtils.showShort("分享失败");
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						ToastUtils.showShort("分享取消");

					}
				})
				.share();//执行分享
	}

	/**
	 * Path variant for a WeChat chat with the launcher icon as thumbnail; each callback is logged
	 * and then sent to the listener, which is not null-checked.
	 */
	public static void sharePicWeiXin(Activity mActy, String picPath,
										 ShareListener mShareListener){
		UMImage image = new UMImage(mActy, picPath);
		image.setThumb(new UMImage(mActy, R.mipmap.icon_launcher));
		new ShareAction(mActy)
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.WEIXIN)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {
						LogUtils.d("tester", this, "ShareUtils.onStart");
					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						LogUtils.d("tester", this, "ShareUtils.onResult");
						mShareListener.onReuslt(getUMShareType(share_media));
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						LogUtils.d("tester", this, "ShareUtils.onError","");
						mShareListener.onError(getUMShareType(share_media),throwable);
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						LogUtils.d("tester", this, "ShareUtils.onCancel");
						mShareListener.onCancel(getUMShareType(share_media));
					}
				})
				.share();
	}

	/**
	 * Bitmap variant for a WeChat chat, with a fixed text and the bitmap as its own thumbnail; the
	 * listener is optional here.
	 */
	public static void sharePicWeiXin(Activity mActy, Bitmap bitmap,
									  ShareListener mShareListener){
		UMImage image = new UMImage(mActy, bitmap);
		image.setThumb(new UMImage(mActy, bitmap));
		new ShareAction(mActy)
				.withText("分享")
				.withMedia(image)
				.setPlatform(SHARE_MEDIA.WEIXIN)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						if (mShareListener!=null){
							mShareListener.onReuslt(getUMShareType(share_media));
						}
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						if (mShareListener!=null){
							mShareListener.onError(getUMShareType(share_media),throwable);
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						if (mShareListener!=null){
							mShareListener.onCancel(getUMShareType(share_media));
						}
					}
				})
				.share();
	}

	/**
	 * sharePicQQ, sharePicQQZone and sharePicSina differ only in the platform they pass to
	 * sharePic.
	 */
	public static void sharePicQQ(Activity mActy, Bitmap picPath,
								  ShareListener mShareListener){
		sharePic(mActy, picPath, SHARE_MEDIA.QQ, mShareListener);
	}

	public static void sharePicQQZone(Activity mActy, Bitmap picPath,
							 ShareListener mShareListener){
		sharePic(mActy, picPath, SHARE_MEDIA.QZONE, mShareListener);
	}

	public static void sharePicSina(Activity mActy, Bitmap picPath,
									  ShareListener mShareListener){
		sharePic(mActy, picPath, SHARE_MEDIA.SINA, mShareListener);
	}

	/**
	 * Shows a toast on success or failure, then calls the listener without a null check. A Sina
	 * result comes back as SHARE_TYPE.QQ because getUMShareType has no Sina case.
	 */
	private static void sharePic(Activity mActy, Bitmap picPath, SHARE_MEDIA platform,
								 ShareListener mShareListener){
		UMImage image = new UMImage(mActy, picPath);
		new ShareAction(mActy)
				.withMedia(image)
				.setPlatform(platform)
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA share_media) {

					}

					@Override
					public void onResult(SHARE_MEDIA share_media) {
						ShadowToast.show(Toast.makeText(mActy, "分享成功", Toast.LENGTH_SHORT));
						mShareListener.onReuslt(getUMShareType(share_media));
					}

					@Override
					public void onError(SHARE_MEDIA share_media, Throwable throwable) {
						ShadowToast.show(Toast.makeText(mActy, "分享失败", Toast.LENGTH_SHORT));
						mShareListener.onError(getUMShareType(share_media),throwable);
					}

					@Override
					public void onCancel(SHARE_MEDIA share_media) {
						mShareListener.onCancel(getUMShareType(share_media));
					}
				})
				.share();
	}


	/**
	 * Local platform codes passed to ShareListener: QQ 1, QZONE 2, WEIXIN 3, WEIXIN_CIRCLE 4.
	 * setType changes the value on the single enum constant, so the change is seen wherever that
	 * constant is used.
	 */
	public enum SHARE_TYPE{
		QQ(1),QZONE(2),WEIXIN(3),WEIXIN_CIRCLE(4);

		private int type = 0;

		SHARE_TYPE(int type) {
			this.type = type;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}
	}
	/**
	 * Steps run in order: the network check, then default filling, then a UMWeb link with a scaled
	 * thumbnail is sent to the platform chosen by getShareType.
	 */
	private static void shareAction(Activity mActy, String title, String content, String iconUrl, String shareUrl,
                                    ShareListener mShareListener, SHARE_TYPE type){
		// When offline, the listener gets onError with the requested type and the network message,
		// a toast shows the same message, and nothing is shared.
		if (!NetworkUtils.isConnected()) {
			if(mShareListener!=null){
				mShareListener.onError(type,new Throwable(mActy.getString(R.string.please_check_your_network)));
			}
			ShadowToast.show(Toast.makeText(mActy, mActy.getString(R.string.please_check_your_network), Toast.LENGTH_SHORT));
			return;
		}
		// 未传入的标题、描述、图标使用已保存的默认分享配置
		title = getShareDefaultData(title, (String) SharedPreferencesUtil.getInstance().getValue("share_title", Constants.shareTitle));
		content = getShareDefaultData(content, (String) SharedPreferencesUtil.getInstance().getValue("share_content", Constants.shareContent));
		iconUrl = getShareDefaultData(iconUrl, (String) SharedPreferencesUtil.getInstance().getValue("share_img_url", Constants.shareImageUrl));

		UMImage image = new UMImage(mActy, iconUrl);
		image.compressStyle = UMImage.CompressStyle.SCALE;
		// shareUrl gets no default and is used exactly as passed.
		UMWeb web = new UMWeb(shareUrl);
		web.setTitle(title);
		web.setDescription(content);
		web.setThumb(image);

		new ShareAction(mActy).withMedia(web)
				.setPlatform(getShareType(type))
				.setCallback(new UMShareListener() {
					@Override
					public void onStart(SHARE_MEDIA platform) {

					}

					@Override
					public void onResult(SHARE_MEDIA platform) {
						if(mShareListener!=null){
							mShareListener.onReuslt(getUMShareType(platform));
						}
					}

					@Override
					public void onError(SHARE_MEDIA platform, Throwable t) {
						if(mShareListener!=null){
							mShareListener.onError(getUMShareType(platform),t);
						}
					}

					@Override
					public void onCancel(SHARE_MEDIA platform) {
						if(mShareListener!=null){
							mShareListener.onCancel(getUMShareType(platform));
						}
					}
				}).share();
	}

	/**
	 * 纯文字分享到指定平台
	 *
	 * @param mActy
	 * @param text
	 */
	public static void shareWeiXinPureText(Activity mActy, String text, SHARE_TYPE type) {
		// No callback is set, so the caller learns nothing of the outcome; the local type is
		// converted by getShareType.
		new ShareAction(mActy)
				.withText(text)//分享内容
				.setPlatform(getShareType(type))//分享到哪个平台
				.share();//执行分享
	}


	/**
	 * Outcomes are keyed by SHARE_TYPE; which method runs follows the SDK callback, and the SDK's
	 * onStart is never forwarded.
	 */
	public interface ShareListener{
		public void onReuslt(SHARE_TYPE type);
		public void onCancel(SHARE_TYPE type);
		public void onError(SHARE_TYPE type, Throwable t);

	}

	/**
	 * 友盟类型转自定义类型
	 *
	 * @param mType
	 * @return
	 */
	private static SHARE_TYPE getUMShareType(SHARE_MEDIA mType) {
		// Only four SDK platforms have a match; any other, such as SINA or WEIXIN_FAVORITE, falls
		// through to QQ.
		if(mType==SHARE_MEDIA.QQ){
			return SHARE_TYPE.QQ;
		}else if(mType==SHARE_MEDIA.WEIXIN){
			return SHARE_TYPE.WEIXIN;
		}else if(mType==SHARE_MEDIA.WEIXIN_CIRCLE){
			return SHARE_TYPE.WEIXIN_CIRCLE;
		}else if(mType==SHARE_MEDIA.QZONE){
			return SHARE_TYPE.QZONE;
		}
		return SHARE_TYPE.QQ;
	}

	/**
	 * 自定义类型转友盟类型
	 *
	 * @param type
	 * @return
	 */
	private static SHARE_MEDIA getShareType(SHARE_TYPE type) {
		// Inverse of getUMShareType for the four local types; QQ, and a null type, map to
		// SHARE_MEDIA.QQ.
		if (type == SHARE_TYPE.WEIXIN) {
			return SHARE_MEDIA.WEIXIN;
		} else if (type == SHARE_TYPE.WEIXIN_CIRCLE) {
			return SHARE_MEDIA.WEIXIN_CIRCLE;
		} else if (type == SHARE_TYPE.QZONE) {
			return SHARE_MEDIA.QZONE;
		} else {
			return SHARE_MEDIA.QQ;
		}
	}

	private static String getShareDefaultData(String targetData, String defaultData) {
		// TextUtils.isEmpty treats null and the empty string alike, so both take the default,
		// while whitespace-only text is kept.
		if (TextUtils.isEmpty(targetData)) {
			return defaultData;
		} else {
			return targetData;
		}
	}

}
