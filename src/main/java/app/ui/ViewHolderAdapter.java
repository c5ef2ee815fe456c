/*
 * Contract for creating a holder for a view type and then binding data to it at a position, with
 * both sides typed as Object.
 */
package app.ui;

import android.view.ViewGroup;

public interface ViewHolderAdapter {
    /**
     * 初始化ViewHodler
     */
    Object onCreateHolder(ViewGroup parent, int viewType);


    /**
     * 更新数据
     */
    void onBindView(Object holder, Object data, int position,int viewType);


}
