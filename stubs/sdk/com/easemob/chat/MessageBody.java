// Stand-in for Easemob's MessageBody: what a message carries.
package com.easemob.chat;

public abstract class MessageBody {
}
