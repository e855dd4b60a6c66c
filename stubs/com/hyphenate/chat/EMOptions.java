// Stand-in for the Hyphenate (EaseMob) chat SDK: com.hyphenate.chat.EMOptions.
// Handed to EMClient.init(Context, EMOptions) by MyApplication. The in-process stand-in has no options.
package com.hyphenate.chat;

public class EMOptions {
}
