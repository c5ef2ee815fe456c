/*
 * Lifecycle ViewModel whose only state is a public, settable Context field.
 */
package app.ui;

import android.content.Context;

import androidx.lifecycle.ViewModel;

public class ContextViewModel extends ViewModel {
    public Context context;
}
