package com.lorlezo.lib_model.bean

class PageInfo
