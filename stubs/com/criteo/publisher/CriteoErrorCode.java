// Stand-in for the Criteo Publisher SDK's CriteoErrorCode (com.criteo.publisher, not served by a
// public registry).
package com.criteo.publisher;

public enum CriteoErrorCode {
    ERROR_CODE_INTERNAL_ERROR, ERROR_CODE_NETWORK_ERROR, ERROR_CODE_INVALID_REQUEST, ERROR_CODE_NO_FILL
}
