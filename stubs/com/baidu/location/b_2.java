// Stands in for the obfuscated location listener interface of the Baidu location SDK
// (com.baidu.location). No location service runs here, so no location is ever delivered and
// the listener needs no callback.
package com.baidu.location;

public interface b_2 {
}
