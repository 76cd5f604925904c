package com.lorlezo.lib_model.bean

class Forum
