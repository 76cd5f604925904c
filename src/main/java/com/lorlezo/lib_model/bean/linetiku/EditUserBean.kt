package com.lorlezo.lib_model.bean.linetiku

class EditUserBean
