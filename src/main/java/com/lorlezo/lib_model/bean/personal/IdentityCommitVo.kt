/*
 * Gathers identity details as nullable strings: school, school type and major fields on one side,
 * department and hospital fields on the other.
 */
package com.lorlezo.lib_model.bean.personal

/**
 * Every field defaults to null, so an instance can be built from any subset of named arguments.
 */
data class IdentityCommitVo(val identityType:String? = null,
                            //学校名称
                            val collegesRelName:String? = null,
                            //学校id
                            val collegesRelId:String? = null,
                            //专业id
                            val collegesRelMajorID:String? = null,
                            //专业名称
                            val collegesRelMajorName:String? = null,
                            //科室名称
                            val workRelDepartment:String? = null,
                            //科室Id
                            val workRelDepartmentID:String? = null,
                            //医院名称
                            val workHospital:String? = null,
                            //院校类型
                            val collegesRelType:String? = null
                            )
