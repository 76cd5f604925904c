package com.callatra;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Process;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.callatra.prefs.PrefUtils;
import com.callatra.bean.DaoMaster;
import com.callatra.bean.DaoMasterTiKu;
import com.callatra.bean.DaoSession;
import com.callatra.bean.DaoSessionTiKu;
import com.callatra.util.Constants;
import com.callatra.util.LogUtils;
import com.yijiaoyuan.zhiyeyaoshi.R;

import org.greenrobot.greendao.database.Database;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Application object that keeps the single app instance, the list of open BaseActivity screens,
 * and the DAO masters and sessions that are created on first use and shared through static
 * getters.
 */
public class ProjectApp extends Application{
    public static final String TAG = "ZXProjectApp";
	private static ProjectApp instance;
	private List<Activity> activities = new LinkedList<Activity>();
	private static DaoMaster daoMaster;
	private static DaoSession daoSession;
	private static DaoMasterTiKu daoMasterTiKu;
	private static DaoSessionTiKu daoSessionTiKu;

	/**
	 * The copied files and the open helpers below must use the same names, because the
	 * helpers open databases by name from the context's database directory.
	 */
	private static final String SELF_DB_NAME = "cawmedicine_self";
	
	public static boolean isActivityResumed = false;
	/**
	 * getDaoSessionTiKu reassigns this field from the subject preference, so it names either the
	 * zong or the xi bank.
	 */
	public static String tikuDbName = "cawmedicinezong_tiku";
	private static String xiTikuDbName = "cawmedicinexi_tiku";

	public boolean statusFlag = false;
	
	/**
	 * Copies the bundled raw database into place. Without force it only copies when the file is
	 * missing, so data already on the device is kept. With force it deletes the file and copies
	 * again. Failures are only printed. The target name is read from tikuDbName at call time.
	 */
	public static void copyZongTikuDatabase(Context mc, boolean force) {

		LogUtils.e(TAG, "--------------------------------copyDatabaseTikuFile-");
		File dir = mc.getDatabasePath(tikuDbName).getParentFile();
		if (!dir.exists() || force) {
			try {
				dir.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File file = new File(dir, tikuDbName);
		if (!file.exists() || force) {
			try {
				if(file.exists())
					file.delete();
				file.createNewFile();
				// The resource is copied to the file in chunks.
				copyRawToFile(mc, R.raw.cawmedicinezong_tiku, file);
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			}
		}
	}
	
	/**
	 * Same copy rule as copyZongTikuDatabase, but the target name is always xiTikuDbName.
	 */
	public static void copyXiTikuDatabase(Context mc, boolean force) {
		
		LogUtils.e(TAG, "--------------------------------copyDatabaseTikuFile-");
		File dir = mc.getDatabasePath(xiTikuDbName).getParentFile();
		if (!dir.exists() || force) {
			try {
				dir.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File file = new File(dir, xiTikuDbName);
		if (!file.exists() || force) {
			try {
				if(file.exists())
					file.delete();
				file.createNewFile();
				copyRawToFile(mc, R.raw.cawmedicinexi_tiku, file);
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			}
		}
	}
	
	/**
	 * Same copy rule, for the per-user database that getDaoMaster opens.
	 */
	public static void copySelfDatabase(Context mc, boolean force) {
		
		LogUtils.e(TAG, "--------------------------------copyDatabaseFile-");
		File dir = mc.getDatabasePath(SELF_DB_NAME).getParentFile();
		if (!dir.exists() || force) {
			try {
				dir.mkdir();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		File file = new File(dir, SELF_DB_NAME);
		if (!file.exists() || force) {
			try {
				if(file.exists())
					file.delete();
				file.createNewFile();
				copyRawToFile(mc, R.raw.cawmedicine_self, file);
			} catch (Exception e) {
				e.printStackTrace();
				file.delete();
			}
		}
	}

	private static void copyRawToFile(Context mc, int resId, File file) throws IOException {
		InputStream inputStream = mc.getResources().openRawResource(resId);
		try {
			FileOutputStream outputStream = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[8192];
				int len;
				while ((len = inputStream.read(buffer)) != -1) {
					outputStream.write(buffer, 0, len);
				}
			} finally {
				outputStream.close();
			}
		} finally {
			inputStream.close();
		}
	}
	

	/**
	 * Returns null until onCreate has run.
	 */
	public static ProjectApp getInstance() {
		return ProjectApp.instance;
	}


    @Override
	public void onCreate() {
		super.onCreate();

		instance = this;

		copySelfDatabase(this, false);

		copyZongTikuDatabase(this, false);
		copyXiTikuDatabase(this, false);

		AppInitializer.getInstance().init(this.getApplicationContext());


		// Image defaults: the avatar icon is shown while loading and on failure, and images are
		// cached in memory and on disk. RGB_565 uses 2 bytes per pixel instead of 4 and has no
		// alpha, so a 100x100 bitmap takes 20,000 bytes instead of 40,000.
		DisplayImageOptions defaultDisplayImageOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.personal_headimg_icon)
				.showImageOnFail(R.drawable.personal_headimg_icon).cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();

		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
				.defaultDisplayImageOptions(defaultDisplayImageOptions)
				.build();

		ImageLoader.getInstance().init(config);
	}

    /**
     * Created once. The context passed on later calls is ignored.
     */
    public static DaoMaster getDaoMaster(Context context){
        if (daoMaster == null) {
            // On a schema upgrade the stored rows stay; only the tables still missing are created.
            DaoMaster.OpenHelper helper = new DaoMaster.OpenHelper(context, SELF_DB_NAME, null) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    DaoMaster.createAllTables(db, true);
                }
            };
            daoMaster = new DaoMaster(helper.getWritableDatabase());
        }
        return daoMaster;
    }

    /**
     * Opens whichever file tikuDbName names at the first call. The result stays cached until
     * getDaoSessionTiKu clears it.
     */
    public static DaoMasterTiKu getDaoMasterTiKu(Context context){
        if (daoMasterTiKu == null) {
            DaoMasterTiKu.OpenHelper helper = new DaoMasterTiKu.OpenHelper(context, tikuDbName, null) {
                @Override
                public void onUpgrade(Database db, int oldVersion, int newVersion) {
                    DaoMasterTiKu.createAllTables(db, true);
                }
            };
            daoMasterTiKu = new DaoMasterTiKu(helper.getWritableDatabase());
        }
        return daoMasterTiKu;
    }

    public static DaoSession getDaoSession(Context context) {
        if (daoSession == null) {
            if (daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

	/**
	 * "Zhongyao" selects the zong bank and any other subject selects the xi bank. "share_mark"
	 * stores the subject the cached session belongs to. For example, if it holds "Zhongyao" and
	 * the subject changes, the master and session are dropped and reopened on the xi file.
	 */
	public static DaoSessionTiKu getDaoSessionTiKu(Context context) {
	    
	    if(PrefUtils.getString(Constants.SUBJECT_TYPE,context).equals("Zhongyao")) {
            tikuDbName = "cawmedicinezong_tiku";
        } else {
            tikuDbName = "cawmedicinexi_tiku";
        }
        
        // Reset the question bank session when the selected subject changed
        if(PrefUtils.getString("share_mark", context).equals("")) {
            PrefUtils.putString("share_mark", PrefUtils.getString(Constants.SUBJECT_TYPE,context), context);
        } else {
            if(!PrefUtils.getString("share_mark", context).equals(PrefUtils.getString(Constants.SUBJECT_TYPE,context))) {
                if (daoSessionTiKu != null) {
                    daoSessionTiKu = null;
                    daoMasterTiKu = null;
                }
                PrefUtils.putString("share_mark", PrefUtils.getString(Constants.SUBJECT_TYPE,context), context);
            }
        }

        if (daoSessionTiKu == null) {
            if (daoMasterTiKu == null) {
                daoMasterTiKu = getDaoMasterTiKu(context);
            }
            daoSessionTiKu = daoMasterTiKu.newSession();
        }
        return daoSessionTiKu;
    }

	/** Names the screens use for the user's record session and the question bank session. */
	public static DaoSession getUserDaoSession(Context context) { return getDaoSession(context); }
	public static DaoSession getDatabaseSession(Context context) { return getDaoSession(context); }
	public static DaoSession getRecordSession(Context context) { return getDaoSession(context); }
	public static DaoSessionTiKu getQuestionDaoSession(Context context) { return getDaoSessionTiKu(context); }
	public static DaoSessionTiKu getQuestionSession(Context context) { return getDaoSessionTiKu(context); }

	public void addActivity(Activity activity) {
		if (activities != null) {
		    LogUtils.log(TAG, "添加了Activity：" +activity); 
			activities.add(activity);
		}
	}

	public void removeActivity(Activity activity) {
		if (activities != null) {
            LogUtils.log(TAG, "移除了Activity：" +activity); 
			activities.remove(activity);
		}
	}

	/**
	 * Finishing does not remove entries from the list.
	 */
	public void finishAllActivities() {
		if (activities != null) {
			for (Activity activity : activities) {
				activity.finish();
			}
		}
	}

	/**
	 * Finishes every tracked activity and then kills the process, so no code after killProcess
	 * runs.
	 */
	public void exitApp() {
		if (activities != null) {
		    LogUtils.log(TAG, "activity 个数" + activities.size()); 
			for (Activity activity : activities) {
				activity.finish();
			}
			Process.killProcess(Process.myPid());
		}
	}
	
	public void finishAllActivitiesWithLog() {
		if (activities != null) {
		    LogUtils.log(TAG, "activity 个数" + activities.size()); 
			for (Activity activity : activities) {
				activity.finish();
			}
		}
	}
}
