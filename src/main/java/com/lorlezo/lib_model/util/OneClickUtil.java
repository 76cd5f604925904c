/*
 * Throttles repeated calls: check() returns false and records the time when more than mills
 * milliseconds have passed since the last accepted call, and true otherwise. With 3000 ms, calls
 * at t, t+1000 and t+3500 return false, true and false. Rejected calls do not reset the timer.
 */
package com.lorlezo.lib_model.util;

import java.util.Calendar;

public class OneClickUtil {
    /**
     * 用法：
     * 1.全局变量
     * new OneClickUtil("saveDraft", 3000)
     * 2.在方法不能快速调用：判断是否允许快速调用
     * if(!saveDraft.check()) {...}
     */
    public OneClickUtil(String methodName, long mills) {
        this.methodName = methodName;
        this.mills = mills;
    }

    public long mills;   //时间间隔（毫秒）
    private String methodName;
    private long lastClickTime = 0L;    //最后一次有效点击时间（毫秒）

    //方法名称
    public String getMethodName() {
        return methodName;
    }

    public boolean check() {
        long now = Calendar.getInstance().getTimeInMillis();    //毫秒
        if (now - lastClickTime > mills) {
            lastClickTime = now;
            return false;
        } else {
            return true;
        }
    }
}
