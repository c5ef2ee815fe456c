package app.ui;

import com.fenlevo.neosdk.base.ProgressUtil;
import com.fenlevo.neosdk.module.guide.data.GuideCategory;

import java.util.ArrayList;
import java.util.List;

/**
 * Imports categories received from the API into the presenter and refreshes the adapter.
 */
public final class GuideCategoryLoader implements Runnable {
    public final ListCallbackHandler owner;
    public final List<GuideCategory> categories;

    /**
     * @param callbackHandler The list callback handler that leads to the presenter.
     * @param categories The categories returned by the API.
     */
    public GuideCategoryLoader(ListCallbackHandler callbackHandler, List<GuideCategory> categories) {
        this.owner = callbackHandler;
        this.categories = categories;
    }

    @Override
    public void run() {
        // The list is replaced on every run, so earlier categories are dropped.
        owner.presenter.host.categories = new ArrayList<>();
        // The adapter is touched only for a non-empty API list. The progress dialog closes either
        // way.
        if (categories != null && categories.size() > 0) {
            for (int i = 0; i < categories.size(); i++) {
                int cID = categories.get(i).getCategoryId();
                // Categories with id -1 or 0 are skipped
                if(cID == -1 || cID == 0) {
                    continue;
                }
                owner.presenter.host.categories.add(categories.get(i));
            }
            owner.presenter.host.adapter.addItems(owner.presenter.host.categories);
            owner.presenter.host.adapter.notifyDataSetChanged();
        }
        ProgressUtil.getInstance().closeProgressDialog();
    }
}
