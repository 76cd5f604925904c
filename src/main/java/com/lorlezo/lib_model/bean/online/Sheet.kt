package com.lorlezo.lib_model.bean.online

class Sheet
