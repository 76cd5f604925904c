/*
 * Stores per-user settings in a SharedPreferences file named by a fixed prefix plus the current
 * user id, reached through one lazily created shared instance. Simple values go through putValue
 * and getValue, where the value's runtime type picks the typed accessor. Serializable objects are
 * stored as Base64 text of their Java-serialized bytes by putObject and read back by getObject. A
 * learning-progress list is kept as a JSON array of strings under a key prefixed by the current
 * app type. Every write ends with apply, so it completes asynchronously.
 */
package com.lorlezo.lib_model.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.didiglobal.booster.instrument.ShadowSharedPreferences;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorlezo.lib_model.base.BaseApplication;
import com.lorlezo.lib_model.bean.tiku.ItemTextBooksChildBean;
import com.lorlezo.lib_model.help.TiKuOnLineHelper;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

public class SharePreferencesUserUtil{
	private Context context;
	/**
	 * getInstance keeps returning the file of the user id read when this was created, until reset
	 * replaces it.
	 */
	private static SharePreferencesUserUtil mSharePreferencesUserUtil;

	/**
	 * Prefix of the preferences file name; for example user id 42 gives the file
	 * zy_config_prefs42.
	 */
	private static String KEY = "zy_config_prefs";

	private SharedPreferences sharedPreferences;
	/**
	 * One editor is created per instance and reused by every write method here.
	 */
	private SharedPreferences.Editor editor;

	private SharePreferencesUserUtil(Context context,String key) {
		this.context = context;
		sharedPreferences = ShadowSharedPreferences.getSharedPreferences(context, key, Context.MODE_PRIVATE);
		editor = sharedPreferences.edit();
	}

	/**
	 按当前用户获取单例，每个用户使用独立的存储文件
	 @return
	 */
	public static SharePreferencesUserUtil getInstance(){
		// Created on the first call only, so the user id is read just at that moment.
		if (mSharePreferencesUserUtil==null){
		  mSharePreferencesUserUtil=new SharePreferencesUserUtil(BaseApplication.Companion.context(), KEY+UserUtils.Static.getUserID());
		}
		return mSharePreferencesUserUtil;
	}

	/**
	 * Builds a new instance from the user id current at call time and replaces the singleton;
	 * references that callers already hold keep writing to the old user's file.
	 */
	public void reset(){
		mSharePreferencesUserUtil=new SharePreferencesUserUtil(BaseApplication.Companion.context(), KEY+UserUtils.Static.getUserID());
	}


	/**
	 存储
	 @param key
	 @param object
	 */
	public void putValue(String key, Object object){
		// The branch is picked by runtime type; null or any other type (Double, for example)
		// writes nothing, though apply still runs.
		if(object instanceof String){
			editor.putString(key, String.valueOf(object));
		} else if (object instanceof Boolean) {
			editor.putBoolean(key, (Boolean) object);
		} else if (object instanceof Integer) {
			editor.putInt(key, (Integer) object);
		} else if (object instanceof Float) {
			editor.putFloat(key, (Float) object);
		} else if (object instanceof Long) {
			editor.putLong(key, (Long) object);
		}
		editor.apply();
	}

	public int getLearningProgress() {
		// The key is the current app type followed by learning_progress, so each app type keeps
		// its own list, written by saveLearningProgress as a JSON array.
		String localStoredProgress = sharedPreferences.getString(TiKuOnLineHelper.INSTANCE.getCurrentAppType() + "learning_progress", "");

		// The result is the number of stored entries, for example ["1203","1205"] gives 2; a
		// missing value, an empty array or JSON that parses to null gives 0.
		if (TextUtils.isEmpty(localStoredProgress)) {
			return 0;
		} else {
			java.lang.reflect.Type type = new TypeToken<ArrayList<String>>() {}.getType();
			Gson gson = new Gson();
			ArrayList<String> list = gson.fromJson(localStoredProgress, type);
			if (list == null || list.size() == 0) {
				return 0;
			} else {
				return list.size();
			}
		}
	}

	public void saveLearningProgress(ItemTextBooksChildBean bean) {
		String localStoredProgress = sharedPreferences.getString(TiKuOnLineHelper.INSTANCE.getCurrentAppType() + "learning_progress", "");

		// No stored list yet: a new list holding only this entry is written.
		if (TextUtils.isEmpty(localStoredProgress)) {
			ArrayList<String> list = new ArrayList<>();
			// Each entry is the chapter id directly followed by the item id, with no separator
			// (the form already stored on devices). An existing entry is never added twice.
			list.add(bean.getChapter_id() + bean.getId());
			putValue(TiKuOnLineHelper.INSTANCE.getCurrentAppType() + "learning_progress", new Gson().toJson(list));
		} else {
			java.lang.reflect.Type type = new TypeToken<ArrayList<String>>() {}.getType();
			Gson gson = new Gson();
			ArrayList<String> list = gson.fromJson(localStoredProgress, type);
			boolean isContain = false;
			// If the stored JSON parses to null or an empty array, this branch is skipped and
			// nothing is written.
			if (list != null && list.size() > 0) {
				for (int i = 0; i < list.size(); i++) {
					if (list.get(i).equals(bean.getChapter_id() + bean.getId())) {
						isContain = true;
					}
				}
				if (!isContain) {
					list.add(bean.getChapter_id() + bean.getId());
				}
				String json = new Gson().toJson(list);
				putValue(TiKuOnLineHelper.INSTANCE.getCurrentAppType() + "learning_progress", json);
			}
		}
	}




	/**
	 获取保存的信息 ,默认存储类型和返回类型一致，不一致会报错，int float long String Boolean

	 @return
	 */
	public Object getValue(String key, Object defaultObject) {
		// The default's runtime type decides which typed getter runs and what is returned, so
		// getValue(k, 0) calls getInt and returns an Integer; a null or other-typed default is
		// returned as is, without reading.
		if (defaultObject instanceof String) {
			return sharedPreferences.getString(key, String.valueOf(defaultObject));
		} else if (defaultObject instanceof Boolean) {
			return sharedPreferences.getBoolean(key, (Boolean) defaultObject);
		} else if (defaultObject instanceof Integer) {
			return sharedPreferences.getInt(key, (Integer) defaultObject);
		} else if (defaultObject instanceof Float) {
			return sharedPreferences.getFloat(key, (Float) defaultObject);
		} else if (defaultObject instanceof Long) {
			return sharedPreferences.getLong(key, (Long) defaultObject);
		}else{
			return defaultObject;
		}
	}


	/**
	 清除存储的信息
	 */
	public void clear() {
		// Removes every key in this user's file, not only keys written through this class.
		editor.clear();
		editor.apply();
	}


	/**
	 移除
	 @param key
	 */
	public void remove(String key) {
		editor.remove(key);
		editor.apply();
	}

	/**
	 * Reverses putObject: the Base64 text is decoded, then read with ObjectInputStream. A missing
	 * or empty value, or any exception (bad Base64, unknown class, I/O), gives null, and the
	 * caller must cast the result.
	 */
	public Object getObject(String key) {
		try {
			String productBase64 = sharedPreferences.getString(key, "");

			//读取字节
			if (productBase64 != null && !productBase64.equals("")) {
				byte[] base64 = Base64.decode(productBase64.getBytes(), Base64.DEFAULT);

				//封装到字节流
				ByteArrayInputStream bais = new ByteArrayInputStream(base64);
				//再次封装
				ObjectInputStream bis = new ObjectInputStream(bais);
				//读取对象
				Object obj = bis.readObject();
				bais.close();
				bis.close();
				return obj;
			} else {
				return null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void putObject(String key, Serializable obj) {
		// A null object is ignored and any value already under the key stays.
		if(obj == null){
			return;
		}

		//实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		// Assigned only when serialization succeeds; on IOException the method returns before
		// anything is written.
		String productBase64;
		try {
			//然后将得到的字符数据装载到ObjectOutputStream
			ObjectOutputStream oos = new ObjectOutputStream(baos);
			//writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
			oos.writeObject(obj);
			//最后，用Base64.encode将字节文件转换成Base64编码保存在String中

			productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));

			//关闭流
			baos.close();
			oos.close();
		}catch (IOException e){
			e.printStackTrace();
			return;
		}
		editor.putString(key, productBase64);
		editor.apply();
	}




}
