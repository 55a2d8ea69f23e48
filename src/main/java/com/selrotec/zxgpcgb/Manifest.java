/*
 * Declares the custom permission string this app uses for push messages.
 */
package com.selrotec.zxgpcgb;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.selrotec.zxgpcgb.permission.JPUSH_MESSAGE";
    }
}
