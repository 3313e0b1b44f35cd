package app.gesture.listener;

/**
 * The interface checks no argument ranges; implementers get raw ints as passed.
 */
public interface GestureStepCallback {
    void onGestureStep(int count, int pos, int modeOrMaxLen);

    void onGesturePair(int keep, int delete);
}
