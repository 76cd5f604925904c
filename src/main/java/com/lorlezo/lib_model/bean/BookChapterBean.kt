package com.lorlezo.lib_model.bean

class BookChapterBean
