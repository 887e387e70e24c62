/*
 * Sends a task's result over a Messenger: a message with `what` 3, the result in arg1, and the tag
 * in its Bundle under "tag".
 */
package com.firebase.jobdispatcher;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public final class MessengerCallbackProxy implements TaskCallback {
  public final Messenger messenger;
  public final String tag;

  public MessengerCallbackProxy(Messenger messenger, String tag) {
    this.messenger = messenger;
    this.tag = tag;
  }

  @Override
  public final void onResult(int result) {
    try {
      Messenger m = messenger;
      Message msg = Message.obtain();
      msg.what = 3;
      msg.arg1 = result;
      Bundle arg = new Bundle();
      arg.putString("tag", tag);
      msg.setData(arg);
      m.send(msg);
    } catch (RemoteException e) {
      throw new RuntimeException(e);
    }
  }
}
