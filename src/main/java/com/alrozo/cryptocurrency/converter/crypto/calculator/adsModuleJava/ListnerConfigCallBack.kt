/*
 * Callback that reports a finished configuration with a possibly null config string.
 */
package com.alrozo.cryptocurrency.converter.crypto.calculator.adsModuleJava

interface ListnerConfigCallBack {
    fun onCompleteConfigration(config: String?)
}
