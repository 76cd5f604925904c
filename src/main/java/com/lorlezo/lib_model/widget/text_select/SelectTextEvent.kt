package com.lorlezo.lib_model.widget.text_select

/** Posted through SelectTextEventBus to close the text-selection pop-ups ("dismissAllPopDelayed", ...). */
class SelectTextEvent(var type: String)
