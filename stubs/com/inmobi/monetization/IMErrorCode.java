// Stand-in for the InMobi SDK error code.
package com.inmobi.monetization;

public enum IMErrorCode {
    NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
}
