package com.lorlezo.lib_model.bean.fushi

class AssessPointsDetails
