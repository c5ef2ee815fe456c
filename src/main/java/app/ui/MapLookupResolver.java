/*
 * Resolves a URI through the ShieldManager's cache: a non-empty cached value yields code 1 with
 * that value, while a null or empty entry yields code 0 with the URI unchanged.
 */
package app.ui;

import android.text.TextUtils;

public final class MapLookupResolver implements PathResolver{
    public final ShieldManager holder;

    public MapLookupResolver(ShieldManager holder) {
        this.holder = holder;
    }

    @Override
    public final CodeDataPair resolve(String uri) {
        String data = this.holder.cache.get(uri);
        if(TextUtils.isEmpty(data)){
            return new CodeDataPair(0,uri);
        }else {
            return new CodeDataPair(1,data);
        }
    }
}
