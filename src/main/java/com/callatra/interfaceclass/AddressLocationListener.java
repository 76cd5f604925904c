package com.callatra.interfaceclass;

import com.baidu.location.b_2;

/**
 * The Baidu location listener of the register screen: it hands the located address on to an
 * AddressSelectListener. The location SDK stand-in locates nothing, so no address arrives.
 */
public class AddressLocationListener implements b_2 {
    private final AddressSelectListener listener;

    public AddressLocationListener(AddressSelectListener listener) {
        this.listener = listener;
    }

}
