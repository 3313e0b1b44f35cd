package app.gesture.listener;

/**
 * One abstract method, so a lambda can implement it.
 */
public interface ModeCallback {
    void onModeChanged(int mode);
}
