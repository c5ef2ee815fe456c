// Stand-in for the Facebook SDK's ShareDialog. Showing it posts nothing anywhere: the share is
// reported done at once, through the callback registered here (on the main thread), with a post
// id made from the content and the time. A link must have a URL and photos must have a picture,
// or the callback hears an error. Each share shown is recorded in SHARED (a list the tests can
// read), e.g. "link https://game.example/sg#sg" or "photos:1#sg".
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public final class ShareDialog {
    public static final List<String> SHARED = Collections.synchronizedList(new ArrayList<>());

    private final Activity activity;
    private FacebookCallback<Sharer.Result> callback;

    public ShareDialog(Activity activity) {
        this.activity = activity;
    }

    public static boolean canShow(Class<? extends ShareContent> contentType) {
        return contentType == ShareLinkContent.class || contentType == SharePhotoContent.class;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback,
                                 int requestCode) {
        this.callback = callback;
    }

    public void show(ShareContent content) {
        String described = describe(content);
        FacebookCallback<Sharer.Result> target = callback;
        if (target == null) {
            return;
        }
        Handler main = new Handler(Looper.getMainLooper());
        if (described == null) {
            main.post(() -> target.onError(new FacebookException("Nothing to share in " + content)));
            return;
        }
        SHARED.add(described);
        String seed = activity.getPackageName() + "|" + described + "|" + System.currentTimeMillis();
        String postId = UUID.nameUUIDFromBytes(seed.getBytes(StandardCharsets.UTF_8)).toString();
        main.post(() -> target.onSuccess(new Sharer.Result(postId)));
    }

    private static String describe(ShareContent content) {
        String tag = content.getShareHashtag() == null ? "" : content.getShareHashtag().getHashtag();
        if (content instanceof ShareLinkContent) {
            ShareLinkContent link = (ShareLinkContent) content;
            return link.getContentUrl() == null ? null : "link " + link.getContentUrl() + tag;
        }
        if (content instanceof SharePhotoContent) {
            for (SharePhoto photo : ((SharePhotoContent) content).getPhotos()) {
                if (photo.getBitmap() != null) {
                    return "photos:" + ((SharePhotoContent) content).getPhotos().size() + tag;
                }
            }
        }
        return null;
    }
}
