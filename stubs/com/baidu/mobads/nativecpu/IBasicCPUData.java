// Stand-in for the Baidu content SDK's item (com.baidu.mobads.nativecpu): one entry of a channel
// page as the stub server gives it.
package com.baidu.mobads.nativecpu;

import android.view.View;

public interface IBasicCPUData {

    String getTitle();

    String getAuthor();

    String getThumbUrl();

    /** Opens the item's page. */
    void handleClick(View view);

    /** Tells the SDK the item was shown. */
    void onImpression(View view);
}
