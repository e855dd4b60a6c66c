// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMMessageBody.
// Base of the message bodies; the stand-in has text bodies only (EMTextMessageBody).
package com.hyphenate.chat;

public abstract class EMMessageBody {
}
