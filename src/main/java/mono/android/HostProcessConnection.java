package mono.android;

/**
 * The connection to the host process that started this designer: one line a message on standard
 * output, which the host reads.
 */
public class HostProcessConnection {
    public static void logInfo(String message) {
        System.out.println("INFO " + message);
    }

    public static void reportIndirectRendering(String sessionId, long surfaceHandle) {
        System.out.println("RENDER " + sessionId + " " + surfaceHandle);
    }
}
