// Stands in for the Baidu location SDK's LocationClientOption (com.baidu.location), with the
// obfuscated setters the legacy code calls: a(mode), a(coordinate type), a(scan span ms) and the
// boolean switches a, b, c, e, g, i, j, k. Nothing locates here, so the settings have no effect.
package com.baidu.location;

public class LocationClientOption {
    public enum LocationMode { Hight_Accuracy }

    public void a(LocationMode mode) {
    }

    public void a(String coorType) {
    }

    public void a(int scanSpan) {
    }

    public void a(boolean b) {
    }

    public void b(boolean b) {
    }

    public void c(boolean b) {
    }

    public void e(boolean b) {
    }

    public void g(boolean b) {
    }

    public void i(boolean b) {
    }

    public void j(boolean b) {
    }

    public void k(boolean b) {
    }
}
