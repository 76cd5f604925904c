package com.lorlezo.lib_model.bean.forum

class SaveForumBean
