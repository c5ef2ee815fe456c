// Stand-in for the Unity engine's UnityPlayer: the view the game's Activity shows. The engine is
// not in this repo; this plain view only takes the lifecycle calls UnitySdkActivity hands on.
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout {

    public UnityPlayer(Context context) {
        super(context);
    }

    public void resume() {
    }

    public void pause() {
    }

    public void destroy() {
    }

    public void configurationChanged(Configuration newConfig) {
    }
}
