// Stand-in for the Cocos2d-x engine, which is not rebuilt here. There is no JS engine, so the script that the
// game would be told goes to Android's log under the tag "evalString".
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String script) {
        // Cocos2d-x's native evalString runs the script in its JS engine instead.
        Log.i("evalString", script);
    }
}
