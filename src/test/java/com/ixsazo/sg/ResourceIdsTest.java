/*
 * Compares the ids compiled into the R classes of androidx libraries and the SDK with the ids the
 * packaged resource table gives under the app package name, covering attr, id, anim and layout
 * entries.
 */
package com.ixsazo.sg;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The packaged resources carry the ids of the committed R classes (attr and anim included). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void committedIdsFindThePackagedResources() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // getIdentifier looks a resource up by name in the app package, so a different number
        // means the committed R constants and the packaged resources disagree.
        assertEquals(androidx.recyclerview.R.attr.layoutManager, res.getIdentifier("layoutManager", "attr", "com.ixsazo.sg"));
        assertEquals(androidx.lifecycle.runtime.R.id.view_tree_lifecycle_owner,
                res.getIdentifier("view_tree_lifecycle_owner", "id", "com.ixsazo.sg"));
        // The reverse check: the id maps back to its entry name.
        assertEquals("fastScrollEnabled", res.getResourceEntryName(androidx.recyclerview.R.attr.fastScrollEnabled));
        assertEquals(com.neo.neosdk.R.anim.progressbar, res.getIdentifier("progressbar", "anim", "com.ixsazo.sg"));
        assertEquals(com.neo.neosdk.R.attr.customText, res.getIdentifier("customText", "attr", "com.ixsazo.sg"));
        assertEquals(com.neo.neosdk.R.attr.banner_loop_time, res.getIdentifier("banner_loop_time", "attr", "com.ixsazo.sg"));
        assertEquals(com.neo.neosdk.R.layout.neo_ui_view_neobpay, res.getIdentifier("neo_ui_view_neobpay", "layout", "com.ixsazo.sg"));
    }
}
