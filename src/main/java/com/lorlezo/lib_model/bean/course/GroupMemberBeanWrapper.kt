package com.lorlezo.lib_model.bean.course

class GroupMemberBeanWrapper
