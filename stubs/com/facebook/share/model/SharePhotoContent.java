// Stand-in for the Facebook SDK's SharePhotoContent: pictures to share.
package com.facebook.share.model;

import java.util.ArrayList;
import java.util.List;

public final class SharePhotoContent extends ShareContent {
    private final List<SharePhoto> photos;

    private SharePhotoContent(List<SharePhoto> photos, ShareHashtag hashtag) {
        super(hashtag);
        this.photos = photos;
    }

    public List<SharePhoto> getPhotos() {
        return photos;
    }

    public static final class Builder {
        private final List<SharePhoto> photos = new ArrayList<>();
        private ShareHashtag hashtag;

        /**
         * A null list throws here, while the SDK's builder treats a null list as empty.
         */
        public Builder setPhotos(List<SharePhoto> photos) {
            this.photos.clear();
            this.photos.addAll(photos);
            return this;
        }

        public Builder setShareHashtag(ShareHashtag hashtag) {
            this.hashtag = hashtag;
            return this;
        }

        public SharePhotoContent build() {
            return new SharePhotoContent(new ArrayList<>(photos), hashtag);
        }
    }
}
