/*
 * Delivers lifecycle events to AppOpenManager and forwards only ON_START, to its onStart.
 */
package com.ralrobex.app.booster.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

/**
 * * 实现对应Component的{@link GeneratedAdapter}。
 */
 public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {

     final AppOpenManager manager;

     AppOpenManager_LifecycleAdapter(AppOpenManager manager) {
         this.manager = manager;
     }

     @Override
     public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean hasLogger, MethodCallsLogger logger) {
         // hasLogic records whether a logger was passed; when there is one, approveCall decides
         // whether onStart runs.
         boolean hasLogic = logger != null;
	// ON_ANY 回调时不处理
         if (hasLogger) return;
	// logger 存在时，只有首次调用才会转发
         if (event == Lifecycle.Event.ON_START) {
            // Forwards when no logger is given, or when the logger approves this call.
            if (!hasLogic || logger.approveCall("onStart", 1)) {
                manager.onStart();
            }
        }
    }
}
