/*
 * Plain stand-in for the Pangle ad SDK (an ad service that no registry serves and that is not
 * rebuilt here): it serves blank reward videos so that the app's ad callbacks run.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;
    String userID;
    String rewardName;
    int rewardAmount;
    String mediaExtra;
    String extraParam;
    float expressViewWidth;
    float expressViewHeight;
    int orientation;

    public static class Builder {

        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
            slot.userID = userID;
            return this;
        }

        public Builder setRewardName(String rewardName) {
            slot.rewardName = rewardName;
            return this;
        }

        public Builder setRewardAmount(int rewardAmount) {
            slot.rewardAmount = rewardAmount;
            return this;
        }

        public Builder setMediaExtra(String mediaExtra) {
            slot.mediaExtra = mediaExtra;
            return this;
        }

        public Builder setExtraParam(String extraParam) {
            slot.extraParam = extraParam;
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            slot.expressViewWidth = width;
            slot.expressViewHeight = height;
            return this;
        }

        public Builder setOrientation(int orientation) {
            slot.orientation = orientation;
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
