// Stands in for AndroidAutoSize's me.jessyan.autosize.internal.CancelAdapt (not served): a marker interface
// by which a screen opts out of AutoSize's density scaling.
package me.jessyan.autosize.internal;

public interface CancelAdapt {
}
