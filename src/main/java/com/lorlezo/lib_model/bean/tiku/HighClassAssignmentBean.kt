package com.lorlezo.lib_model.bean.tiku

class HighClassAssignmentBean
