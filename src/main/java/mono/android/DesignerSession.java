package mono.android;

/**
 * The session that the host process opened for one design target.
 */
public class DesignerSession {
    final String target;

    public DesignerSession(String target) {
        this.target = target;
    }

    public String getTarget() {
        return this.target;
    }
}
