/*
 * Stand-in for the MoPub SDK (com.mopub, with its Facebook and Pangle adapters), which is not
 * served here. Only the members the code calls; loading answers at once (see standin.ads.StandIn).
 */
package com.mopub.nativeads;

/** Which views of an ad layout take which asset. */
public class ViewBinder {
    final int layoutId;

    private ViewBinder(Builder builder) {
        layoutId = builder.layoutId;
    }

    public static class Builder {
        private final int layoutId;

        public Builder(int layoutId) {
            this.layoutId = layoutId;
        }

        public Builder mainImageId(int id) {
            return this;
        }

        public Builder iconImageId(int id) {
            return this;
        }

        public Builder callToActionId(int id) {
            return this;
        }

        public Builder titleId(int id) {
            return this;
        }

        public Builder textId(int id) {
            return this;
        }

        public Builder sponsoredTextId(int id) {
            return this;
        }

        public Builder privacyInformationIconImageId(int id) {
            return this;
        }

        public ViewBinder build() {
            return new ViewBinder(this);
        }
    }
}
