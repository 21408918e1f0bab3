package com.aldevo.bdvsdk.repackage;

/**
 * The SDK code reads the application context under this name too: the same as AppContextProvider.
 */
public class AppContext extends AppContextProvider {
}
