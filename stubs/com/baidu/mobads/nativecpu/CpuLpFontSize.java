// Stand-in for the Baidu content SDK's landing-page font size setting (com.baidu.mobads.nativecpu).
package com.baidu.mobads.nativecpu;

public enum CpuLpFontSize {
    REGULAR
}
