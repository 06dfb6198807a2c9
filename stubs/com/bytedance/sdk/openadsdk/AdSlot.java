/*
 * Plain stand-in for the Pangle ad SDK (an ad service that no registry serves and that is not
 * rebuilt here): it serves blank reward videos so that the app's ad callbacks run.
 */
package com.bytedance.sdk.openadsdk;

public class AdSlot {

    String codeId;
    String rewardName;
    int rewardAmount;

    public static class Builder {

        // A blank ad needs only the code id and the reward: the other settings are not kept.
        private final AdSlot slot = new AdSlot();

        public Builder setCodeId(String codeId) {
            slot.codeId = codeId;
            return this;
        }

        public Builder setUserID(String userID) {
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
            return this;
        }

        public Builder setExtraParam(String extraParam) {
            return this;
        }

        public Builder setExpressViewAcceptedSize(float width, float height) {
            return this;
        }

        public Builder setOrientation(int orientation) {
            return this;
        }

        public AdSlot build() {
            return slot;
        }
    }
}
