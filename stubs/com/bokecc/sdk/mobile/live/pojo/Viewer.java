// Stands in for the BokeCC live SDK's Viewer (com.bokecc.sdk.mobile.live.pojo); the app only passes it on.
package com.bokecc.sdk.mobile.live.pojo;

public class Viewer {
}
