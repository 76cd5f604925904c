package com.lorlezo.lib_model.widget.highlight_text

/** One underlined (highlighted) range of a material text, kept as JSON per material. */
class SelectData(var start: Int = 0, var end: Int = 0, var content: String? = null)
