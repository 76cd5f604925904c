/*
 * Dispatches keyboard messages to listeners by code: 0 calls onShow, 1 calls onHide and then a
 * further keyboard step, and 2 records and reports an editor state.
 */
package com.unionpay.tsmservice.widget;

import android.os.Handler;
import android.os.Message;

final class UPSaftyKeyboard$1
  implements Handler.Callback
{
  final UPSaftyKeyboard keyboard;
  
  UPSaftyKeyboard$1(UPSaftyKeyboard paramUPSaftyKeyboard)
  {
    this.keyboard = paramUPSaftyKeyboard;
  }
  
  @Override
  public final boolean handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    default: 
      // Returning false lets the Handler fall back to its own handleMessage for unknown codes.
      return false;
    case 2: 
      if (this.keyboard.editorChangeListener != null)
      {
        // The state is stored only when a listener exists, so otherwise editorState keeps its old
        // value.
        this.keyboard.editorState = paramMessage.arg1;
        this.keyboard.editorChangeListener.onEditorChanged(this.keyboard.editorState);
      }
      return true;
    case 0: 
      if (this.keyboard.showListener != null) {
        this.keyboard.showListener.onShow();
      }
      return true;
    case 1: 
      break;
    }
    // message 1: keyboard hidden
    if (this.keyboard.hideListener != null) {
      this.keyboard.hideListener.onHide();
    }
    // Runs whether or not a hide listener is set.
    UPSaftyKeyboard.access$23100(this.keyboard);
    return true;
  }
}
