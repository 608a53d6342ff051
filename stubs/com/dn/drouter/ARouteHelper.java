/*
 * Stand-in for the router library, which is not served: invoke calls the named method by
 * reflection on the receiver that its module bound for that class name. With none bound, the call
 * is logged and dropped.
 */
package com.dn.drouter;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class ARouteHelper {

    private static final String TAG = "ARouteHelper";
    private static final Map<String, Object> RECEIVERS = new HashMap<>();

    public static void bind(String className, Object receiver) {
        RECEIVERS.put(className, receiver);
    }

    public static void invoke(String className, String method, Object... args) {
        Object receiver = RECEIVERS.get(className);
        if (receiver == null) {
            Log.w(TAG, "no receiver bound for " + className + "." + method);
            return;
        }
        for (Method candidate : receiver.getClass().getMethods()) {
            if (candidate.getName().equals(method) && candidate.getParameterCount() == args.length) {
                try {
                    candidate.invoke(receiver, args);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(className + "." + method, e);
                }
                return;
            }
        }
        Log.w(TAG, className + " has no method " + method);
    }
}
