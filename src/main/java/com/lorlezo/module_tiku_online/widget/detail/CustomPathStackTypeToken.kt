/*
 * Lets Gson read and write a Stack of maps from strings to CustomPath lists.
 */
package com.lorlezo.module_tiku_online.widget.detail

import com.google.gson.reflect.TypeToken
import com.lorlezo.lib_model.bean.linetiku.CustomPath
import java.util.HashMap
import java.util.Stack

class CustomPathStackTypeToken : TypeToken<Stack<HashMap<String, List<CustomPath>>>>() {
}
