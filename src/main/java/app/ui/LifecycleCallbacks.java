/*
 * Marker interface that adds no members to LifecycleObserver; implementers can be registered with
 * an androidx Lifecycle.
 */
package app.ui;

import androidx.lifecycle.LifecycleObserver;

public interface LifecycleCallbacks extends LifecycleObserver {
}
