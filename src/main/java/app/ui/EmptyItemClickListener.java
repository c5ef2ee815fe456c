/*
 * An item-click listener that ignores every click, for places that require one.
 */
package app.ui;

import android.view.View;

import com.fenlevo.neosdk.ui.widget.interfaces.OnItemClickListener;

public final class EmptyItemClickListener implements OnItemClickListener {

    @Override
    public void onItemClick(View view, int position) {
    }
}
