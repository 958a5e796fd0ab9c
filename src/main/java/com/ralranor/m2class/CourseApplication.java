/*
 * Initializes the Umeng common analytics library once when the application process starts, before
 * any activity is created, using the normal analytics scenario type.
 */
package com.ralranor.m2class;

import android.app.Application;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class CourseApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        /**
         * 初始化common库
         * 参数1:上下文
         * 参数2:【友盟+】 AppKey
         * 参数3:【友盟+】 Channel
         * 参数4:设备类型
         * 参数5:Push推送业务的secret
         */
        UMConfigure.init(this,"YOUR_UMENG_APPKEY","guanfang",MobclickAgent.EScenarioType.E_UM_NORMAL.toValue(),"");
    }
}
