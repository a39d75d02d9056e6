/*
 * Holds the app's custom permission names as string constants.
 */
package com.ixvenor.zlb;

public final class Manifest {


    public static final class permission {

        public static final String JPUSH_MESSAGE = "com.example.app.permission.JPUSH_MESSAGE";

        public static final String zlb = "getui.permission.GetuiService.com.example.app";

    }
}
