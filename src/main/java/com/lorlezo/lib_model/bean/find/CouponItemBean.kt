package com.lorlezo.lib_model.bean.find

class CouponItemBean
