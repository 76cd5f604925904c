package com.lorlezo.lib_model.listener;

/** Told that something started (true) or stopped (false), e.g. a playing animation. */
public interface StateChangeListener {
    void state(boolean state);
}
