// Stands in for the BokeCC live SDK's DWLiveException (com.bokecc.sdk.mobile.live.Exception).
package com.bokecc.sdk.mobile.live.Exception;

public class DWLiveException extends Exception {
    public DWLiveException(String message) {
        super(message);
    }
}
