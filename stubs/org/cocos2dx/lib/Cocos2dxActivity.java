// Stand-in for the Cocos2d-x engine, which is not rebuilt here: the game's activity base, a plain Activity.
package org.cocos2dx.lib;

import android.app.Activity;

/**
 * Empty here, unlike Cocos2d-x's, which creates the engine's GL view.
 */
public class Cocos2dxActivity extends Activity {
}
