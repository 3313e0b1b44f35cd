/*
 * Lets other objects observe this activity's create, start, stop and destroy callbacks without
 * subclassing it. Listeners go into the public list through addListener and removeListener. Each
 * lifecycle override calls super first, then notifies every listener in registration order,
 * passing this activity.
 */
package app.crop.base;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;

public abstract class LifecycleActivity extends Activity {

    public interface LifecycleListener {
        void onActivityCreated(LifecycleActivity activity);

        void onActivityStarted(LifecycleActivity activity);

        void onActivityDestroyed(LifecycleActivity activity);

        void onActivityStopped(LifecycleActivity activity);

    }

    /**
     * Implements all four callbacks as no-ops, so a listener can extend it and override only the
     * events it needs.
     */
    public static class EmptyLifecycleListener implements LifecycleListener {

        @Override
        public void onActivityCreated(LifecycleActivity activity) {

        }

        @Override
        public void onActivityStarted(LifecycleActivity activity) {

        }

        @Override
        public void onActivityDestroyed(LifecycleActivity activity) {

        }

        @Override
        public void onActivityStopped(LifecycleActivity activity) {

        }
    }

    public final ArrayList<LifecycleListener> listeners = new ArrayList<>();

    /**
     * 如果{@code listener}已经存在，则不做任何操作
     *
     * @param listener 添加Activity的生命周期监听器
     *                 - 如果已经存在，则无效果
     */
    public void addListener(LifecycleListener listener) {
        // contains compares with equals, so a listener equal to one already registered is skipped
        // and is not notified twice.
        if (listeners.contains(listener))
            return;

        listeners.add(listener);
    }

    /**
     * 取消关联的{@code listener}
     *
     * @param listener 删除的监听器
     */
    public void removeListener(LifecycleListener listener) {
        // Removes only the first equal entry; a listener that is not in the list is ignored.
        listeners.remove(listener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Listeners must not add or remove listeners from inside a callback, because changing the
        // ArrayList during this for-each loop throws ConcurrentModificationException.
        for (LifecycleListener listener : listeners)
            listener.onActivityCreated(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        for (LifecycleListener listener : listeners)
            listener.onActivityDestroyed(this);
    }

    @Override
    public void onStart() {
        super.onStart();

        for (LifecycleListener listener : listeners)
            listener.onActivityStarted(this);
    }


    @Override
    public void onStop() {
        super.onStop();

        for (LifecycleListener listener : listeners)
            listener.onActivityStopped(this);
    }
}
