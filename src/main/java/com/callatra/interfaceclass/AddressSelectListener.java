package com.callatra.interfaceclass;

/** Hears the province, city and district the device was located in. */
public interface AddressSelectListener {
    void onAddressSelected(String province, String city, String district);
}
