// Stand-in for the Cocos2d-x engine, which is not rebuilt here. There is no GL thread, so a task runs at once.
package org.cocos2dx.lib;

public class Cocos2dxHelper {
    public static void runOnGLThread(Runnable task) {
        // Cocos2d-x instead queues the task for its GL thread.
        task.run();
    }
}
