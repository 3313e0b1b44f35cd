/*
 * Empty marker interface; implementing it adds no methods, only a type.
 */
package app.gesture.listener;

public interface GestureMarker {
}
