package com.lorlezo.lib_model.bean.app

class JpushLinkBean
