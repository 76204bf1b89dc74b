// Stand-in for the Easemob IM SDK (com.hyphenate.chat.EMMessageBody): the content of a message.
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
