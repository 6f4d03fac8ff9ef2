// Stand-in for the AdGeneration SDK constants: the error codes handed to listeners.
package com.socdm.d.adgeneration;

public class ADGConsts {
    public enum ADGErrorCode {
        NO_AD, NETWORK_ERROR, UNKNOWN
    }
}
