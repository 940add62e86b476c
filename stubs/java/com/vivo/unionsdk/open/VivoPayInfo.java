// Stand-in for vivo's union SDK.
package com.vivo.unionsdk.open;

/**
 * Setters discard their arguments and build() gives an empty object, unlike vivo's builder, which
 * keeps them.
 */
public class VivoPayInfo {
    public static class Builder {
        public Builder setAppId(String appId) {
            return this;
        }

        public Builder setCpOrderNo(String cpOrderNo) {
            return this;
        }

        public Builder setProductName(String productName) {
            return this;
        }

        public Builder setProductDesc(String productDesc) {
            return this;
        }

        public Builder setOrderAmount(String orderAmount) {
            return this;
        }

        public Builder setVivoSignature(String vivoSignature) {
            return this;
        }

        public Builder setNotifyUrl(String notifyUrl) {
            return this;
        }

        public Builder setExtUid(String extUid) {
            return this;
        }

        public VivoPayInfo build() {
            return new VivoPayInfo();
        }
    }
}
