package com.lorlezo.lib_model.base.interfaces

/**
 * @description: 所有View的标记接口
 */
interface IView
