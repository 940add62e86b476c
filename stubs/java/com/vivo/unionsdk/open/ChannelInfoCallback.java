// Stand-in for vivo's union SDK.
package com.vivo.unionsdk.open;

public interface ChannelInfoCallback {
    void onReadResult(String clickId);
}
