// Stand-in for the Tencent ad SDK (com.qq.e): what an express ad view is bound to.
package com.qq.e.comm.pi;

/**
 * Only the pattern type; the SDK's also gives title and description.
 */
public interface AdData {

    /** 1: picture and text, 2: video. */
    int getAdPatternType();
}
