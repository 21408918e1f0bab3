// Stand-in for the Baidu content SDK's request parameters (com.baidu.mobads.nativecpu): the values
// the app sets, sent with each page request to the stub server.
package com.baidu.mobads.nativecpu;

public class CPUAdRequest {

    /**
     * The policy is kept but never sent or read in this stub, unlike the Baidu SDK, which uses it
     * to decide when to ask before an app download.
     */
    int downloadAppConfirmPolicy;
    String customUserId;

    CPUAdRequest(Builder builder) {
        downloadAppConfirmPolicy = builder.downloadAppConfirmPolicy;
        customUserId = builder.customUserId;
    }

    public static class Builder {
        int downloadAppConfirmPolicy;
        String customUserId;

        public Builder setDownloadAppConfirmPolicy(int policy) {
            downloadAppConfirmPolicy = policy;
            return this;
        }

        public Builder setCustomUserId(String userId) {
            customUserId = userId;
            return this;
        }

        public CPUAdRequest build() {
            return new CPUAdRequest(this);
        }
    }
}
