/*
 * Callback that receives a single Boolean result, which may be null.
 */
package app.crop.callback;

public interface BooleanCallback {
    void onResult(Boolean result);
}
