// Stand-in for the cocos2d-x engine's activity (the engine and its native game cannot run here):
// a plain Activity that AppActivity extends.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
}
