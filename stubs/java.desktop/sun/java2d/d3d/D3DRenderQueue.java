/*
 * Stand-in for the Windows JDK's Direct3D render queue: no device reads the buffered operations,
 * so a flush empties the buffer, then runs the task.
 */
package sun.java2d.d3d;

import sun.java2d.pipe.RenderQueue;

public class D3DRenderQueue extends RenderQueue {
    private static final D3DRenderQueue instance = new D3DRenderQueue();

    public static D3DRenderQueue getInstance() {
        return instance;
    }

    public void flushNow() {
        this.buf.clear();
    }

    public void flushAndInvokeNow(Runnable task) {
        flushNow();
        task.run();
    }
}
